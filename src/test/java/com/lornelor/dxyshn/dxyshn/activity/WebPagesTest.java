/*
 * Robolectric tests for the app's web-backed pages, each started with the same item extra whose
 * link is the page to load. The doc page must show its name extra and load the link. The ad page
 * must also turn a two-finger spread into a saved text zoom and go home from its back button. Both
 * pages must open a video only when some app can play it. The topic page must keep like, collect,
 * follow and vote as separate actions and share a text built from the item. A services page must
 * scroll to the section of each tapped category.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The title and desc, joined with the link, make up the topic page's share text checked below.
     */
    private static final String ITEM = "{\"title\":\"端午话题\",\"desc\":\"说说你家的粽子\",\"link\":\"http://h5.topic.example/duanwu\"}";

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("item", ITEM);
    }

    /** A touch event of fingers at the given x positions. */
    private static MotionEvent event(int action, float... xs) {
        // Each pointer gets only an x coordinate; y stays 0 because the pinch is measured along x.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
        }
        long t = SystemClock.uptimeMillis();
        // Pointer ids are fixed at {0, 1}, so at most two xs may be passed. The arguments after
        // coords are meta state 0, x and y precision 1, and zeros for device, edge flags, source
        // and flags.
        return MotionEvent.obtain(t, t, action, xs.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void docPageLoadsTheItemsLinkUnderTheGivenName() {
        DocActivity doc = Robolectric.buildActivity(DocActivity.class, intent(DocActivity.class).putExtra("name", "市县部门")).setup().get();
        assertEquals("市县部门", ((TextView) doc.findViewById(R.id.doc_title)).getText().toString());
        // The page keeps its WebView in a field, whose shadow records the last loadUrl call.
        assertEquals("http://h5.topic.example/duanwu", shadowOf(doc.web).getLastLoadedUrl());
    }

    @Test
    public void adPageLoadsTheLinkKeepsItsTextZoomAndGoesBackHome() {
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, intent(ADActivity.class)).setup().get();
        assertEquals("http://h5.topic.example/duanwu", shadowOf(ad.web).getLastLoadedUrl());
        assertEquals(100, ad.web.getSettings().getTextZoom());
        // The second finger's index, 1, is shifted into the action's pointer-index bits; OR-ing it
        // with POINTER_DOWN or POINTER_UP marks that finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The fingers start 50 px apart (100 and 150) and end 150 px apart (100 and 250); the page
        // turns this spread into a zoom step from 100 to 110.
        ad.web.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        ad.web.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | second, 100, 150));
        ad.web.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 250));
        ad.web.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | second, 100, 250));
        assertEquals(110, ad.web.getSettings().getTextZoom());

        // A newly built page starts at 110, so the zoom outlives the activity that set it.
        ADActivity again = Robolectric.buildActivity(ADActivity.class, intent(ADActivity.class)).setup().get();
        assertEquals(110, again.web.getSettings().getTextZoom());
        again.findViewById(R.id.backimg).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void pagesOpenTheirVideoInAPlayerWhenTheDeviceHasOne() {
        // With checkActivities on, Robolectric starts only intents the package manager can
        // resolve. These first calls show that both pages start nothing, and raise nothing, while
        // no player exists.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent play = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://video.example/duanwu.mp4"), "video/*");
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, intent(ADActivity.class)).setup().get();
        DocActivity doc = Robolectric.buildActivity(DocActivity.class, intent(DocActivity.class)).setup().get();
        ad.intivideo("http://video.example/duanwu.mp4");
        doc.intivideo("http://video.example/duanwu.mp4");
        assertNull(shadowOf(ad).getNextStartedActivity());

        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "com.example.player.PlayActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(play, player);
        ad.intivideo("http://video.example/duanwu.mp4");
        assertEquals(play.getData(), shadowOf(ad).getNextStartedActivity().getData());
        doc.intivideo("http://video.example/duanwu.mp4");
        assertEquals(play.getData(), shadowOf(doc).getNextStartedActivity().getData());
    }

    @Test
    public void topicPageKeepsLikeCollectFollowAndVoteApartAndShares() {
        HuaTiActivity topic = Robolectric.buildActivity(HuaTiActivity.class, intent(HuaTiActivity.class)).setup().get();
        assertEquals("http://h5.topic.example/duanwu", shadowOf((WebView) topic.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("端午话题", ((TextView) topic.findViewById(R.id.nametext)).getText().toString());

        // Like, follow and collect each answer with their own success toast; the second follow tap
        // then answers with its cancel toast, so follow toggles on its own.
        topic.findViewById(R.id.praiseimg).performClick();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        topic.findViewById(R.id.gzcontainer_header).performClick();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        topic.findViewById(R.id.collectimg).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        topic.findViewById(R.id.gzcontainer_header).performClick();
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());

        topic.findViewById(R.id.button_zhong).performClick();
        // Idling the main looper runs the work the vote posted, so the thanks text is on screen
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.shownTexts(topic.findViewById(R.id.dianji_zhong)).contains("感谢参与"));

        topic.findViewById(R.id.shareimg).performClick();
        // Sharing starts a chooser, and the real send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(topic).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("端午话题 说说你家的粽子 http://h5.topic.example/duanwu", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A second passes and the screen draws (a smooth scroll advances as it is drawn). */
    private static void settle(View root) {
        // Moves the main looper's clock one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bitmap takes the root's laid-out size, so the window must already be measured; a
        // zero width or height would make createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void categoriesScrollToTheirSections() {
        ServerFunctionExtend2Activity page = Robolectric.buildActivity(ServerFunctionExtend2Activity.class).setup().get();
        View root = page.getWindow().getDecorView();
        ScrollView scroll = page.findViewById(R.id.server_scroller);
        TextView medical = page.findViewById(R.id.yiliao_text);
        // The medical tap scrolls until that section's top meets the scroll position, turns its
        // label red and greys the recommend label.
        page.findViewById(R.id.re_yiliao).performClick();
        settle(root);
        assertEquals(page.findViewById(R.id.server_yiliao).getTop(), scroll.getScrollY());
        assertEquals(Color.parseColor("#e60000"), medical.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) page.findViewById(R.id.recommend_tuijian)).getCurrentTextColor());

        // After the education tap the scroll ends at 0 and the medical label is grey again.
        page.findViewById(R.id.re_jiaoyu).performClick();
        settle(root);
        assertEquals(0, scroll.getScrollY());
        assertEquals(Color.parseColor("#666666"), medical.getCurrentTextColor());
    }
}
