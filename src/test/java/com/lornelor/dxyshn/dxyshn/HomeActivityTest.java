/*
 * Robolectric tests of the home screen run under the TestBackend rule. They cover tab switching,
 * the news tab's channel bar and lists, retry after failures, paging, answers that arrive after
 * the screen closes, rows with missing media, the banner and the update dialog. Tests edit the
 * backend's stored rows before launching HomeActivity. The helpers below poll until a channel
 * page's list holds an expected number of articles, which is how paging results are checked.
 */
package com.lornelor.dxyshn.dxyshn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void tabsSwitchByTapAndBySwipe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.newmain_viewpager);
        assertTrue(home.findViewById(R.id.newstext).isSelected());

        // Tapping the third tab's container moves the pager to index 2 and selects only that tab's
        // views.
        home.findViewById(R.id.lin_03).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.tab_03).isSelected());
        assertTrue(!home.findViewById(R.id.tab_01).isSelected());

        // Setting the pager directly takes the place of a swipe: the tab selection must follow the
        // page change, and getCurFrag must be the adapter's item for that page.
        pager.setCurrentItem(1);
        assertTrue(home.findViewById(R.id.wztext).isSelected());
        assertTrue(!home.findViewById(R.id.listentext).isSelected());
        assertEquals(home.getCurFrag(), ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1));
    }

    @Test
    public void newsTabLoadsTheChannelBarAndTheFirstChannelsList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout bar = home.getCurFrag().getView().findViewById(R.id.lin_01);
        // Five channel-bar entries mean the channel list has answered; after that, the first
        // channel's articles and its first row's image are awaited.
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        assertEquals("要闻", ((TextView) bar.getChildAt(0).findViewById(R.id.text)).getText().toString());
        View root = home.getWindow().getDecorView();
        TestBackend.waitUntil(() -> TestBackend.shownTexts(root).contains("夏粮收购工作全面启动 确保颗粒归仓"));
        ListView list = root.findViewById(R.id.listview);
        // Position getHeaderViewsCount() is the first article row, because the adapter's positions
        // count the header views too.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TestBackend.waitUntil(() -> TestBackend.showsPicture(row.findViewById(R.id.muti_image_01), "http://img.cms.example/2019/05/yw04.jpg"));
    }

    @Test
    public void failedChannelLoadShowsRetryThatLoadsAgain() {
        // Stopping the backend before launch makes the channel request fail, so the error panel
        // appears.
        server.backend.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View news = home.getCurFrag().getView();
        View error = news.findViewById(R.id.error_layout);
        TestBackend.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        // Calling the rule's before() again makes the backend reachable again, so the retry tap
        // loads the bar and hides the panel.
        server.before();
        error.findViewById(R.id.freshbtn).performClick();
        LinearLayout bar = news.findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5 && error.getVisibility() == View.GONE);
    }

    /** The view of the news tab's channel page at the position, or null while it has none. */
    private static View page(Fragment news, int position) {
        ViewPager pager = news.getView().findViewById(R.id.pager);
        // The pager has no adapter until the channels have loaded.
        return pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The channel page's list once it holds count articles. */
    private static ListView articles(Fragment news, int position, int count) {
        TestBackend.waitUntil(() -> {
            // page() is called on every poll because the channel page may not exist yet; header
            // views are left out of the count.
            ListView list = page(news, position) == null ? null : page(news, position).findViewById(R.id.listview);
            return list != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == count;
        });
        return page(news, position).findViewById(R.id.listview);
    }

    /** Adds copies of the channel's first article that is no 焦点 story, under new ids. */
    private void addArticles(String channelId, int count) {
        JsonObject article = server.backend.store().rows("articles").stream()
                .filter(a -> a.get("channelId").getAsString().equals(channelId) && !a.toString().contains("焦点")).findFirst().get();
        for (int i = 0; i < count; i++) {
            JsonObject copy = article.deepCopy();
            // Each copy gets the source id with the loop index appended, so a count of 5 adds
            // suffixes 0 to 4.
            copy.addProperty("id", article.get("id").getAsString() + i);
            server.backend.store().add("articles", copy);
        }
    }

    @Test
    public void channelsShowEachArticleOnceWhenSwitchedBackTo() {
        addArticles("1122801327445680128", 5);
        addArticles("1122801819210448896", 6);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment news = home.getCurFrag();
        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        // With 5 extra articles, channel 0 first shows 10, and scrolling to the end loads the
        // other 2, for 12. Channel 3, with 6 extra, goes from 10 to 11.
        AnchorActivityTest.scrollToEnd(articles(news, 0, 10));
        articles(news, 0, 12);
        bar.getChildAt(3).findViewById(R.id.text).performClick();
        AnchorActivityTest.scrollToEnd(articles(news, 3, 10));
        articles(news, 3, 11);

        // Back on each channel, the wait ends only at exactly 10 articles, the first page, so
        // earlier pages are not added to the list a second time.
        bar.getChildAt(0).findViewById(R.id.text).performClick();
        articles(news, 0, 10);
        bar.getChildAt(3).findViewById(R.id.text).performClick();
        articles(news, 3, 10);
    }

    /** Lets every request in flight answer on the main thread. */
    private static void settle() {
        // OkHttp's dispatcher counts running and queued calls; once both are zero, idling the main
        // looper runs the callbacks those calls posted.
        TestBackend.waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount()
                + OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the channel's list to its end, lets the next page answer, and returns the list once it holds count articles. */
    private static ListView nextPage(Fragment news, int position, int count) {
        AnchorActivityTest.scrollToEnd(page(news, position).findViewById(R.id.listview));
        settle();
        return articles(news, position, count);
    }

    @Test
    public void channelsAskAgainForANextPageThatFailedOrCameBackEmpty() {
        // These additions bring channels 0, 3 and 2 to exactly 10 articles each, one full first
        // page, so their next page is empty.
        addArticles("1122801327445680128", 3);
        addArticles("1122801819210448896", 5);
        addArticles("1122801612003442688", 4);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment news = home.getCurFrag();
        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        int[] channels = {0, 3, 2};
        String[] ids = {"1122801327445680128", "1122801819210448896", "1122801612003442688"};
        for (int i = 0; i < channels.length; i++) {
            bar.getChildAt(channels[i]).findViewById(R.id.text).performClick();
            articles(news, channels[i], 10);
            // An empty next page leaves the list at 10; after 10 more articles are added,
            // scrolling again must request that same page and reach 20.
            nextPage(news, channels[i], 10);
            addArticles(ids[i], 10);
            nextPage(news, channels[i], 20);
            if (channels[i] != 2) {
                // 政务号 shows its retry panel on a failure, which asks for the same page.
                System.setProperty("backend.url", "http://127.0.0.1:1");
                // With requests failing, the list stays at 20. After the URL is restored and 3
                // articles are added, the same page is requested again and the list reaches 23.
                nextPage(news, channels[i], 20);
                System.setProperty("backend.url", server.backend.url());
                addArticles(ids[i], 3);
                nextPage(news, channels[i], 23);
            }
        }
    }

    @Test
    public void channelAnswersAfterTheHomeScreenClosedAreDropped() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Fragment news = controller.get().getCurFrag();
        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        bar.getChildAt(3).findViewById(R.id.text).performClick();
        // Waits until channel 3 shows its 5 articles and channel 2's page holds its 6, before
        // channel 2 is selected.
        articles(news, 3, 5);
        articles(news, 2, 6);
        bar.getChildAt(2).findViewById(R.id.text).performClick();
        // With requests failing, the next-page scroll on channel 2 shows its retry panel, which is
        // checked below.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        nextPage(news, 2, 6);
        View error = page(news, 2).findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        // A backend that takes connections but never answers, until the screen has closed.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Port 0 asks the system for any free port. The retry tap and the channel 3 scroll
            // both start requests here that are still open when the activity is paused, stopped
            // and destroyed.
            System.setProperty("backend.url", "http://127.0.0.1:" + silent.getLocalPort());
            error.findViewById(R.id.freshbtn).performClick();
            bar.getChildAt(3).findViewById(R.id.text).performClick();
            AnchorActivityTest.scrollToEnd(page(news, 3).findViewById(R.id.listview));
            controller.pause().stop().destroy();
        }
        // The socket has closed by now, so settle waits for those calls to end and runs their
        // callbacks; the test passes only if handling answers for the destroyed screen throws
        // nothing.
        settle();
    }

    @Test
    public void articlesWithoutCoversOrAttachmentsShowTheirRows() {
        JsonObject grid = server.backend.store().rows("articles").stream()
                .filter(a -> a.get("channelId").getAsString().equals("1122801327445680128") && !a.toString().contains("焦点")).findFirst().get().deepCopy();
        grid.addProperty("id", "1130100000000999001");
        grid.addProperty("title", "没有封面的图集");
        grid.addProperty("publishDate", "2019-05-21 08:00:00");
        // The copy gets show style 3 and no coverImagesList. Channel 0 then holds 8 articles, and
        // the assertion below expects this copy as the first row, with an empty image grid.
        grid.addProperty("articleShowStyle", "3");
        grid.remove("coverImagesList");
        server.backend.store().add("articles", grid);
        JsonObject video = server.backend.store().rows("articles").stream()
                .filter(a -> a.get("channelId").getAsString().equals("1122801819210448896")).findFirst().get().deepCopy();
        video.addProperty("id", "1130100000000999002");
        video.addProperty("title", "没有附件的视频");
        video.addProperty("publishDate", "2019-05-21 08:00:00");
        // The video copy keeps its attachments key but with an empty list; channel 3 then holds 6
        // articles and must show its title.
        video.add("articleAttachmentsList", new JsonArray());
        server.backend.store().add("articles", video);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment news = home.getCurFrag();
        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        ListView list = articles(news, 0, 8);
        assertEquals(0, ((android.widget.GridView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.gridview)).getCount());
        bar.getChildAt(3).findViewById(R.id.text).performClick();
        articles(news, 3, 6);
        View root = home.getWindow().getDecorView();
        TestBackend.waitUntil(() -> TestBackend.shownTexts(root).contains("没有附件的视频"));
    }

    @Test
    public void bannerWithTwoSlidesSwipesOnAndOpensTheSlideShown() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment news = home.getCurFrag();
        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        bar.getChildAt(1).findViewById(R.id.text).performClick();
        // Two child views in the banner pager mean both slides are present.
        TestBackend.waitUntil(() -> page(news, 1) != null && ((ViewPager) page(news, 1).findViewById(R.id.pager)).getChildCount() == 2);
        ViewPager banner = page(news, 1).findViewById(R.id.pager);
        // The banner is moved to item 1 and then 2 without animation. A click on its second child
        // must open the slide whose caption text_slider shows, passed as the NewsItem extra.
        banner.setCurrentItem(1, false);
        banner.setCurrentItem(2, false);
        banner.getChildAt(1).performClick();
        NewsItem shown = shadowOf(home).getNextStartedActivity().getParcelableExtra("extra");
        assertEquals(((TextView) page(news, 1).findViewById(R.id.text_slider)).getText().toString(), shown.getTitle());
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndStartsTheInstaller() {
        // Raising the stored version to 2.0 makes the launch check offer an update dialog.
        server.backend.store().rows("version").get(0).addProperty("version", "2.0");
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.pv_update_later).performClick();
        TestBackend.waitUntil(() -> !later.isShowing());

        // A new launch must show a new dialog, so choosing later does not stop the offer on the
        // next start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != later);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.pv_update_now).performClick();
        TestBackend.waitUntil(() -> !update.isShowing());
        // The bar must be past 50, and the download must have written 65536 bytes to the file on
        // external storage, by the time the dialog closes.
        assertTrue(((ProgressBar) update.findViewById(R.id.pv_update_progress)).getProgress() > 50);
        File apk = new File(Environment.getExternalStorageDirectory(), "HNR.Android.apk");
        assertEquals(64 * 1024, apk.length());
        // The next started activity must be the install request for that same file.
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
