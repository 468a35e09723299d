/*
 * Covers the older home screens against the TestBackend rule: the splash, MainActivity with its
 * banner pager and tab fragments, the account page, the events and activity lists, and screens
 * that only inflate a layout. Fragments are shown in a bare AppCompatActivity through host().
 * Lists are read through loaded(), which waits for a given number of data rows. Tapped links are
 * checked through opens(), which consumes the last started intent and expects a DocActivity that
 * loads the link. Tests change the backend's store before building a screen to shape the answers
 * it gets, and answered() waits until okhttp has no running call. cancelled() checks that a
 * screen's timer was stopped when the screen was destroyed.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.fragment.ActivityFragment;
import com.lornelor.dxyshn.dxyshn.fragment.MainSonFragment_02;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    @Rule
    public TestBackend server = new TestBackend();

    /** Shows the fragment with its arguments in a plain activity, as a pager of its screen would. */
    static AppCompatActivity host(Fragment fragment, Bundle args) {
        // Arguments must be set before the fragment is added. commitNow attaches it synchronously,
        // and idle runs whatever its creation posted to the main looper.
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The list's rows once its adapter holds count of them. */
    static ListView loaded(View root, int id, int count) {
        ListView list = root.findViewById(id);
        // Header and footer rows are subtracted, so count is the number of data rows only. For
        // example, six rows plus one header gives getCount 7 and still matches count 6.
        TestBackend.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return list;
    }

    /** Opens the page that the activity started last, as DocActivity, and checks the address it loads. */
    static void opens(Activity from, String link) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DocActivity.class.getName(), next.getComponent().getClassName());
        // The page is built from the consumed intent, and its web view's last loaded URL must
        // equal the link.
        DocActivity doc = Robolectric.buildActivity(DocActivity.class, next).setup().get();
        assertEquals(link, shadowOf(doc.web).getLastLoadedUrl());
    }

    /** Stops a scroll with the last row shown, which loads the next page. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is read from AbsListView's private mOnScrollListener field, and the stop is
        // handed to it directly, as a finished fling would report it.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Runs the main looper until every request sent has been answered and its answer handled. */
    static void answered() {
        // Zero running calls on the shared dispatcher means every request finished. The last idle
        // then delivers answers that were posted to the main looper after the last check.
        TestBackend.waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the timer was cancelled: it then takes no task. */
    static void cancelled(Timer timer) {
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so the
        // assertion passes only if cancel was called.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    static String rowText(ListView list, int position, int id) {
        // With no view to recycle, getView inflates a fresh row, so the text comes from the
        // adapter's data, whatever is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensOldHomeWithBannerPagesAndPushMessages() throws Exception {
        ActivityController<AdvertisementActivity> left = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        // A splash left with back and destroyed must not start anything, even after three seconds
        // of waiting.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Thread.sleep(3000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        AdvertisementActivity splash = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // A splash left alone finishes itself. The MainActivity is built from the intent it
        // started.
        TestBackend.waitUntil(splash::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        TestBackend.waitUntil(() -> main.viewPager.getChildCount() > 0);
        assertEquals("黄河文化月开幕", main.textView.getText().toString());
        // One dot per banner page, three in the seed.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.dotslinner)).getChildCount());
        main.viewPager.getChildAt(0).performClick();
        opens(main, "http://h5.example/banner/m1.html");

        // Index 0 of fragmentList is the first tab's fragment. Its list holds two rows, and row 1
        // opens its own link.
        ListView news = loaded(main.fragmentList.get(0).getView(), R.id.listview, 2);
        news.performItemClick(null, 1, 0);
        opens(main, "http://h5.example/main/2.html");

        // Tapping the second title switches viewPager_list to index 1. That tab's list holds six
        // rows.
        main.findViewById(R.id.title_text_02).performClick();
        assertEquals(1, main.viewPager_list.getCurrentItem());
        ListView zhengzhou = loaded(main.fragmentList.get(1).getView(), R.id.listview, 6);
        assertEquals("郑州发布高温预警", rowText(zhengzhou, 0, R.id.mutil_title));

        // A broadcast with MESSAGE_RECEIVED_ACTION shows its KEY_MESSAGE text as a toast, prefixed
        // with "message : " and ending in a newline.
        main.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "今晚有雨"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("message : 今晚有雨\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldHomeWithoutBannersKeepsItsTabWhenTheBannerTimerTicksAndStopsItWhenLeft() {
        // With the backend stopped, the banner request fails, so the home has no banner pages.
        server.backend.stop();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        answered();
        // Message 100 stands for a banner timer tick. With no banners it must leave the tab pager
        // at index 0.
        main.mhandler.sendEmptyMessage(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.viewPager_list.getCurrentItem());
        // Destroying the activity must cancel its timer.
        controller.pause().stop().destroy();
        cancelled(main.time);
    }

    @Test
    public void zhongyuanhaoAccountOpensFromZhengzhouPageWithItsArticles() throws Exception {
        AppCompatActivity main = host(new MainSonFragment_02(), null);
        // The added fragment is the host's only fragment, so get(0) is the MainSonFragment_02.
        ListView zhengzhou = loaded(main.getSupportFragmentManager().getFragments().get(0).getView(), R.id.listview, 6);
        // Row 3 holds the account strip. Each poll makes a fresh getView, so the wait sees strip
        // data that arrives after the list has loaded.
        Callable<ViewGroup> strip = () -> zhengzhou.getAdapter().getView(3, null, zhengzhou).findViewById(R.id.recomend_container);
        TestBackend.waitUntil(() -> strip.call().getChildCount() == 2);
        strip.call().getChildAt(0).performClick();

        ZYH_XqActivity account = Robolectric.buildActivity(ZYH_XqActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("河南社保", ((TextView) account.findViewById(R.id.xq_name)).getText().toString());
        ListView articles = loaded(account.getWindow().getDecorView(), R.id.xq_listview, 2);
        assertEquals("医保异地结算指南", rowText(articles, 1, R.id.item_text));
        articles.performItemClick(null, 1, 0);
        opens(account, "http://h5.example/zyh/1-2.html");

        // The follow button toggles. The first tap follows and the second unfollows, each with its
        // own toast.
        account.findViewById(R.id.xq_guanzu).performClick();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        account.findViewById(R.id.xq_guanzu).performClick();
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zhengzhouFourthNewsRowShowsBelowTheStripAndOpens() {
        // The row is edited in the backend's store before the fragment asks for it, so it arrives
        // with one IMG picture at a relative path. The check below expects that path prefixed with
        // Constant.main_cloud.
        server.backend.store().rows("oldNews").stream().filter(row -> row.get("title").getAsString().equals("二七广场夜市开张"))
                .findFirst().get().add("images", JsonParser.parseString("[{\"url\":\"/pic/1.jpg\",\"category\":\"IMG\"}]"));
        AppCompatActivity main = host(new MainSonFragment_02(), null);
        ListView zhengzhou = loaded(main.getSupportFragmentManager().getFragments().get(0).getView(), R.id.listview, 6);
        View onePicture = zhengzhou.getAdapter().getView(1, null, zhengzhou);
        TestBackend.waitUntil(() -> TestBackend.showsPicture(onePicture.findViewById(R.id.muti_image_01), Constant.main_cloud + "/pic/1.jpg"));
        // Binding row 0 into row 1's recycled view must drop the old picture, so a reused row
        // never shows a previous row's image.
        View noPicture = zhengzhou.getAdapter().getView(0, onePicture, zhengzhou);
        assertFalse(TestBackend.showsPicture(noPicture.findViewById(R.id.muti_image_01), Constant.main_cloud + "/pic/1.jpg"));
        // The strip takes position 3, so the fourth news row sits at position 4 and opens its own
        // link.
        assertEquals("郑东新区新增公园", rowText(zhengzhou, 4, R.id.mutil_title));
        zhengzhou.performItemClick(null, 4, 0);
        opens(main, "http://h5.example/zz/4.html");
    }

    @Test
    public void zhongyuanhaoFollowIsKeptWhenTheAccountIsReopened() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZYH_XqActivity.class)
                .putExtra("item", server.backend.store().rows("zhongyuanhao").get(0).toString());
        // Following in one instance and then opening a fresh instance from the same intent must
        // show the followed background. So the follow outlives the activity, and the next tap
        // unfollows.
        Robolectric.buildActivity(ZYH_XqActivity.class, intent).setup().get().findViewById(R.id.xq_guanzu).performClick();
        ZYH_XqActivity again = Robolectric.buildActivity(ZYH_XqActivity.class, intent).setup().get();
        assertEquals(R.drawable.hui_yuanjiao, shadowOf(again.findViewById(R.id.xq_guanzu).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.xq_guanzu).performClick();
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsShowBannerStateByDateAndOpenTheirPage() {
        ActivityController<New_MainActivity> controller = Robolectric.buildActivity(New_MainActivity.class).setup();
        New_MainActivity events = controller.get();
        ListView list = loaded(events.getWindow().getDecorView(), R.id.listview, 3);
        // Tapping row 0 starts no activity.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(events).getNextStartedActivity());
        // The label on each row's top view is chosen from that event's dates, so the seed's rows 1
        // to 3 get three different states.
        assertEquals("报名中", rowText(list, 1, R.id.top));
        assertEquals("进行中", rowText(list, 2, R.id.top));
        assertEquals("已结束", rowText(list, 3, R.id.top));
        list.performItemClick(null, 2, 0);
        opens(events, "http://h5.example/ev/2.html");
        controller.pause().stop().destroy();
        // Leaving the events screen must cancel its timer.
        cancelled(events.time);

        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        TestBackend.waitUntil(() -> active.viewPager.getChildCount() > 0);
        assertEquals("寻找最美河南人", active.textView.getText().toString());
        active.viewPager.getChildAt(0).performClick();
        opens(active, "http://h5.example/banner/a1.html");
        ListView activeList = loaded(active.getWindow().getDecorView(), R.id.listview, 3);
        // Opening row 3 and then row 1 records both in shared preferences. pages counts two, main1
        // holds the first opened item and main2 the second.
        activeList.performItemClick(null, 3, 0);
        activeList.performItemClick(null, 1, 0);
        assertEquals(2, SharePreferenceU.read("pages", 0));
        assertTrue(SharePreferenceU.read("main1", "").contains("少儿绘画大赛"));
        assertTrue(SharePreferenceU.read("main2", "").contains("全民健步走"));

        ActivityFragment fragment = new ActivityFragment();
        AppCompatActivity host = host(fragment, null);
        ListView huodong = loaded(fragment.getView(), R.id.listview, 3);
        // The fragment version uses the same date rules, so row 2 shows the ended state.
        assertEquals("已结束", rowText(huodong, 2, R.id.text_jinxingzhong));
        huodong.performItemClick(null, 0, 0);
        opens(host, "http://h5.example/ev/1.html");

        // With every banner removed and three events added, the first page holds five rows.
        // Scrolling to the end fetches the rest, after which getCount, which also counts header
        // and footer rows, is 7.
        for (JsonObject banner : server.backend.store().rows("banners")) {
            server.backend.store().remove("banners", banner);
        }
        for (int i = 4; i <= 6; i++) {
            // Each added event carries its index in its title, its dates and its link.
            server.backend.store().add("events", JsonParser.parseString(String.format("{title:'活动%d',src:'',createtime:'2035-06-0%d',"
                    + "starttime:'2035-06-0%d',endtime:'2035-06-30',link:'http://h5.example/ev/%d.html'}", i, i, i, i)).getAsJsonObject());
        }
        New_MainActivity bare = Robolectric.buildActivity(New_MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> bare.viewPager.getAdapter() != null);
        ListView pages = loaded(bare.getWindow().getDecorView(), R.id.listview, 5);
        scrollToEnd(pages);
        shadowOf(pages).getOnScrollListener().onScrollStateChanged(pages, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        answered();
        assertEquals(7, pages.getCount());
    }

    @Test
    public void eventsBannerWithTwoSlidesSwipesOnAndOpensTheSlideShown() {
        // Removing banner 7 leaves two slides.
        server.backend.store().remove("banners", server.backend.store().rows("banners").stream()
                .filter(b -> b.get("id").getAsString().equals("7")).findFirst().get());
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        TestBackend.waitUntil(() -> active.viewPager.getChildCount() == 2);
        ImageView first = ((NewMainViewpagerAdapter) active.viewPager.getAdapter()).getViewList().get(0);
        TestBackend.waitUntil(() -> TestBackend.showsPicture(first, "http://img.example/banner/a1.jpg"));
        // After stepping to item 2 without animation, the view at child 1 must show the first
        // slide's picture and open its link, so the slides repeat as the pager moves on.
        active.viewPager.setCurrentItem(1, false);
        active.viewPager.setCurrentItem(2, false);
        assertTrue(TestBackend.showsPicture((ImageView) active.viewPager.getChildAt(1), "http://img.example/banner/a1.jpg"));
        active.viewPager.getChildAt(1).performClick();
        opens(active, "http://h5.example/banner/a1.html");
        // At item 3, the first slide's own view still shows its picture.
        active.viewPager.setCurrentItem(3, false);
        assertTrue(TestBackend.showsPicture(first, "http://img.example/banner/a1.jpg"));
    }

    @Test
    public void screensThatOnlyShowTheirLayoutOpen() {
        // Each listed screen only has to inflate its layout and show it.
        for (Class<? extends Activity> screen : Arrays.asList(AboutActivity.class, AnchorMainActivity.class,
                ChangeinformationActivity.class, ChosenActivity.class, NewDPZJActivity.class, NewVideoPlayerActivity.class,
                NewsActivity.class, PayDemoActivity.class, PodcastSonActivity.class, ProgramActivity.class,
                SelectorActivity.class, SettingActivity.class, VodActivity.class, WebVideoPlayerActivity.class)) {
            assertTrue(screen.getSimpleName(), Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView().isShown());
        }
        // clickCommit is called directly with a null view, so it must not depend on the view it is
        // given.
        Robolectric.buildActivity(SettingActivity.class).setup().get().clickCommit(null);
    }
}
