package com.lornelor.dxyshn.dxyshn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
