package com.lornelor.dxyshn.dxyshn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void tabsSwitchByTapAndBySwipe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.newmain_viewpager);
        assertTrue(home.findViewById(R.id.newstext).isSelected());

        home.findViewById(R.id.lin_03).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.tab_03).isSelected());
        assertTrue(!home.findViewById(R.id.tab_01).isSelected());

        pager.setCurrentItem(1);
        assertTrue(home.findViewById(R.id.wztext).isSelected());
        assertTrue(!home.findViewById(R.id.listentext).isSelected());
        assertEquals(home.getCurFrag(), ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1));
    }

    @Test
    public void newsTabLoadsTheChannelBarAndTheFirstChannelsList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout bar = home.getCurFrag().getView().findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        assertEquals("要闻", ((TextView) bar.getChildAt(0).findViewById(R.id.text)).getText().toString());
        View root = home.getWindow().getDecorView();
        TestBackend.waitUntil(() -> TestBackend.shownTexts(root).contains("夏粮收购工作全面启动 确保颗粒归仓"));
        ListView list = root.findViewById(R.id.listview);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TestBackend.waitUntil(() -> TestBackend.showsPicture(row.findViewById(R.id.muti_image_01), "http://img.cms.example/2019/05/yw04.jpg"));
    }

    @Test
    public void failedChannelLoadShowsRetryThatLoadsAgain() {
        server.backend.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View news = home.getCurFrag().getView();
        View error = news.findViewById(R.id.error_layout);
        TestBackend.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        server.before();
        error.findViewById(R.id.freshbtn).performClick();
        LinearLayout bar = news.findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5 && error.getVisibility() == View.GONE);
    }

    /** The view of the news tab's channel page at the position, or null while it has none. */
    private static View page(Fragment news, int position) {
        ViewPager pager = news.getView().findViewById(R.id.pager);
        return pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The channel page's list once it holds count articles. */
    private static ListView articles(Fragment news, int position, int count) {
        TestBackend.waitUntil(() -> {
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
        AnchorActivityTest.scrollToEnd(articles(news, 0, 10));
        articles(news, 0, 12);
        bar.getChildAt(3).findViewById(R.id.text).performClick();
        AnchorActivityTest.scrollToEnd(articles(news, 3, 10));
        articles(news, 3, 11);

        bar.getChildAt(0).findViewById(R.id.text).performClick();
        articles(news, 0, 10);
        bar.getChildAt(3).findViewById(R.id.text).performClick();
        articles(news, 3, 10);
    }

    @Test
    public void bannerWithTwoSlidesSwipesOnAndOpensTheSlideShown() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment news = home.getCurFrag();
        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        bar.getChildAt(1).findViewById(R.id.text).performClick();
        TestBackend.waitUntil(() -> page(news, 1) != null && ((ViewPager) page(news, 1).findViewById(R.id.pager)).getChildCount() == 2);
        ViewPager banner = page(news, 1).findViewById(R.id.pager);
        banner.setCurrentItem(1, false);
        banner.setCurrentItem(2, false);
        banner.getChildAt(1).performClick();
        NewsItem shown = shadowOf(home).getNextStartedActivity().getParcelableExtra("extra");
        assertEquals(((TextView) page(news, 1).findViewById(R.id.text_slider)).getText().toString(), shown.getTitle());
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndStartsTheInstaller() {
        server.backend.store().rows("version").get(0).addProperty("version", "2.0");
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog later = ShadowDialog.getLatestDialog();
        later.findViewById(R.id.pv_update_later).performClick();
        TestBackend.waitUntil(() -> !later.isShowing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != later);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.pv_update_now).performClick();
        TestBackend.waitUntil(() -> !update.isShowing());
        assertTrue(((ProgressBar) update.findViewById(R.id.pv_update_progress)).getProgress() > 50);
        File apk = new File(Environment.getExternalStorageDirectory(), "HNR.Android.apk");
        assertEquals(64 * 1024, apk.length());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
