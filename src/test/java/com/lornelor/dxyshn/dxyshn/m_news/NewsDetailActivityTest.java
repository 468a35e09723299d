/*
 * Robolectric tests for the article detail screen, opened with the same intent the news tab builds
 * when a row is tapped. The open helper builds NewsDetailActivity and waits until its web view has
 * been given HTML through loadDataWithBaseURL, which the tests treat as the page being ready.
 * Collect, praise and follow state is read from view tags: null while loading, then Boolean. The
 * backend store's "articles" and "channels" tables map an article to its channel code.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.activity.NetWorkPlaceActivity;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.model.local.DbManager;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.m_vradio.RadioStationsTest;
import com.lornelor.dxyshn.dxyshn.personview.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    /** Taps the first row of the news tab's first channel and returns the intent it starts. */
    private Intent openFirstArticleFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View news = home.getCurFrag().getView();
        // The news list fills asynchronously, and the wait needs more adapter items than header
        // views, so at least one real article row exists.
        TestBackend.waitUntil(() -> {
            ListView list = news.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
        });
        ListView list = news.findViewById(R.id.listview);
        // Adapter positions count header views first, so the first article sits at the header
        // count; for example, with one header it is at position 1.
        int position = list.getHeaderViewsCount();
        // A null view is accepted because the item-click path here uses only the position and id.
        list.performItemClick(null, position, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private static NewsDetailActivity open(Intent intent) {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        MyWebView web = detail.myWebView;
        // The body is loaded into the web view with loadDataWithBaseURL; until that call happens
        // the detail screen is not ready for the asserts.
        TestBackend.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    @Test
    public void articleOpensWithBodyRelatedListAndHistory() {
        Intent intent = openFirstArticleFromHome();
        NewsItem item = intent.getParcelableExtra("extra");
        assertEquals("夏粮收购工作全面启动 确保颗粒归仓", item.getTitle());
        NewsDetailActivity detail = open(intent);
        assertEquals(item.getTitle(), ((TextView) detail.web_header_layout.findViewById(R.id.titletext_header)).getText().toString());
        assertEquals(item.getOrigin(), ((TextView) detail.findViewById(R.id.nametext)).getText().toString());
        assertTrue(shadowOf(detail.myWebView).getLastLoadDataWithBaseURL().data.contains("夏粮收购"));

        ListView related = detail.web_header_layout.findViewById(R.id.relatednewsList);
        // Related articles load after the body, so the test waits for the list before clicking its
        // first row.
        TestBackend.waitUntil(() -> related.getAdapter().getCount() > 0);
        related.performItemClick(null, 0, 0);
        NewsItem next = shadowOf(detail).getNextStartedActivity().getParcelableExtra("extra");
        // The related row must open a different article from the one being shown.
        assertTrue(!next.getId().equals(item.getId()));

        // The history write happens in the background; getViewsHis(1, 10) reads the first page of
        // ten, newest first, so the opened article is at index 0.
        TestBackend.waitUntil(() -> !DbManager.getInstance(RuntimeEnvironment.getApplication()).getViewsHis(1, 10).isEmpty());
        assertEquals(item.getId(), DbManager.getInstance(RuntimeEnvironment.getApplication()).getViewsHis(1, 10).get(0).getId());
    }

    @Test
    public void bannerAndSourceFeedOpenTheirArticles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment news = home.getCurFrag();
        // Channel pages are child fragments made lazily, so page() may return null until the "yw"
        // page exists and its banner pager has children.
        TestBackend.waitUntil(() -> page(news, "yw") != null && ((ViewPager) page(news, "yw").findViewById(R.id.pager)).getChildCount() > 0);
        ((ViewPager) page(news, "yw").findViewById(R.id.pager)).getChildAt(0).performClick();
        NewsItem banner = shadowOf(home).getNextStartedActivity().getParcelableExtra("extra");
        assertTrue(banner.getTitle(), banner.getTitle().length() > 0);

        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        // The third tab in the channel bar switches the news tab to the "dxh" channel page.
        bar.getChildAt(2).findViewById(R.id.text).performClick();
        TestBackend.waitUntil(() -> page(news, "dxh") != null
                && ((ListView) page(news, "dxh").findViewById(R.id.listview)).getAdapter().getCount() > 1);
        ((ListView) page(news, "dxh").findViewById(R.id.listview)).performItemClick(null, 1, 0);
        NewsItem source = shadowOf(home).getNextStartedActivity().getParcelableExtra("extra");
        // The opened article's id is traced through the backend tables back to a channel code,
        // which must be the tapped channel's.
        assertEquals("dxh", channelCodeOf(source.getId()));
    }

    private static View page(Fragment news, String code) {
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            // Each channel page holds its channel as a NewsTitleBean.ResultBean under the "extra"
            // argument; pages are matched by channel code.
            if (code.equals(((NewsTitleBean.ResultBean) page.getArguments().getParcelable("extra")).getChannelCode())) {
                return page.getView();
            }
        }
        // Returns null when no page for the code exists yet; callers retry through waitUntil.
        return null;
    }

    private String channelCodeOf(String articleId) {
        // findFirst().get() throws NoSuchElementException if the article id or channel id is not
        // in the store.
        String channelId = server.backend.store().rows("articles").stream()
                .filter(a -> a.get("id").getAsString().equals(articleId)).findFirst().get().get("channelId").getAsString();
        return server.backend.store().rows("channels").stream()
                .filter(c -> c.get("channelId").getAsString().equals(channelId)).findFirst().get().get("channelCode").getAsString();
    }

    @Test
    public void commentsPostOnlyWhenLoggedInAndNotEmpty() {
        Intent intent = openFirstArticleFromHome();
        NewsDetailActivity detail = open(intent);
        TextView edit = detail.findViewById(R.id.edit_text);
        edit.setText("说得好");
        // A send with no login is refused with a toast before any request is made.
        detail.findViewById(R.id.sendtext).performClick();
        assertEquals("请先进行登录", ShadowToast.getTextOfLatestToast());

        TestBackend.logIn("u-comment", "评论员");
        // Whitespace only counts as empty, so it gets the "请评论" prompt rather than being posted.
        edit.setText("  ");
        detail.findViewById(R.id.sendtext).performClick();
        assertEquals("请评论", ShadowToast.getTextOfLatestToast());

        edit.setText("说得好");
        detail.findViewById(R.id.sendtext).performClick();
        TestBackend.waitUntil(() -> detail.commentsAdap.getCount() == 1);
        assertEquals("说得好", ((com.lornelor.dxyshn.dxyshn.model.mybeans.Comments.ResultBean.ListBean) detail.commentsAdap.getItem(0)).getContent());
        // After a successful post the adapter holds the new comment and the input box is emptied.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void likeCollectAndFollowToggleAndSurviveReopening() {
        TestBackend.logIn("u-like", "读者");
        Intent intent = openFirstArticleFromHome();
        NewsDetailActivity detail = open(intent);
        ImageView collect = detail.findViewById(R.id.collectimg);
        ImageView praise = detail.findViewById(R.id.praiseimg);
        View follow = detail.web_header_layout.findViewById(R.id.gzcontainer_header);
        // The tags stay null until the server's state for this article and user is loaded; then
        // each becomes a Boolean.
        TestBackend.waitUntil(() -> collect.getTag() != null && praise.getTag() != null && follow.getTag() != null);
        assertEquals(false, collect.getTag());

        collect.performClick();
        praise.performClick();
        TestBackend.waitUntil(() -> Boolean.TRUE.equals(collect.getTag()) && Boolean.TRUE.equals(praise.getTag()));
        follow.performClick();
        TestBackend.waitUntil(() -> Boolean.TRUE.equals(follow.getTag()));

        // A second screen built from the same intent reloads the state from the backend, so TRUE
        // tags show that collect and follow were stored on the server.
        NewsDetailActivity again = open(intent);
        ImageView collect2 = again.findViewById(R.id.collectimg);
        View follow2 = again.web_header_layout.findViewById(R.id.gzcontainer_header);
        TestBackend.waitUntil(() -> Boolean.TRUE.equals(collect2.getTag()) && Boolean.TRUE.equals(follow2.getTag()));
        assertEquals("已关注", ((TextView) again.web_header_layout.findViewById(R.id.gztext_header)).getText().toString());

        collect2.performClick();
        TestBackend.waitUntil(() -> Boolean.FALSE.equals(collect2.getTag()));
        assertEquals(false, open(intent).findViewById(R.id.collectimg).getTag() == Boolean.TRUE);
    }

    @Test
    public void shareOpensTheShareSheetAndLongPressSavesThePicture() {
        NewsDetailActivity detail = open(openFirstArticleFromHome());
        detail.findViewById(R.id.shareimg).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("夏粮收购工作全面启动"));

        String html = shadowOf(detail.myWebView).getLastLoadDataWithBaseURL().data;
        // The picture URL is the text between the first occurrence of `<img src="`, which is ten
        // characters long and hence the +10, and the first `"/>`.
        String picture = html.substring(html.indexOf("<img src=\"") + 10, html.indexOf("\"/>"));
        // A faked hit-test result of IMAGE_TYPE makes the long-press handler treat the press as
        // being on that picture.
        shadowOf(detail.myWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        shadowOf((View) detail.myWebView).getOnLongClickListener().onLongClick(detail.myWebView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_gallery).performClick();
        // Saving to the gallery runs asynchronously and ends in a content-resolver insert whose
        // URI contains "images".
        TestBackend.waitUntil(() -> !shadowOf(detail.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getUri().toString().contains("images"));
    }

    @Test
    public void commentBoxInTheBottomBarOpensTheKeyboard() {
        NewsDetailActivity detail = open(openFirstArticleFromHome());
        View edit = detail.findViewById(R.id.edit_text);
        assertTrue(edit.isShown());
        long now = SystemClock.uptimeMillis();
        // A down and up at (5, 5) forms a tap inside the comment box, which must bring up the soft
        // keyboard.
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shadowOf(detail.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void miniPlayerOpensThePlayingStation() {
        NewsDetailActivity detail = open(openFirstArticleFromHome());
        detail.findViewById(R.id.play_01).performClick();
        // With nothing playing, the mini player only shows a toast.
        assertEquals("暂无音频播放", ShadowToast.getTextOfLatestToast());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Building the station screen from the intent that RadioStationsTest.tap captures from the
        // network radio row gives the player a station to return to.
        Robolectric.buildActivity(NetWorkPlaceActivity.class,
                RadioStationsTest.tap(home, R.id.network_radio, 0, ConnectivityManager.TYPE_WIFI)).setup();
        detail.findViewById(R.id.play_01).performClick();
        assertEquals(NetWorkPlaceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
