/*
 * Robolectric tests for SearchActivity, which keeps two fragments in one container: searchPreFrag
 * holds the search history and searchResultFrag shows paged results from the backend. A search is
 * run by putting a query in the search field and clicking the title's right text; clearImg goes
 * back to the history fragment. The tests check which fragment is visible, the history entries,
 * the paging, and that a new query restarts at page one.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void searchFromServicesFindsArticlesKeepsHistoryAndClearsIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lin_04).performClick();
        View services = home.getCurFrag().getView();
        TestBackend.waitUntil(() -> services.findViewById(R.id.searchview) != null);
        services.findViewById(R.id.searchview).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        search.findViewById(R.id.titlerightText).performClick();
        // An empty query is rejected with a toast before any request is made.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        EditText field = search.findViewById(R.id.searchText);
        field.setText("调水");
        search.findViewById(R.id.titlerightText).performClick();
        ListView results = search.searchResultFrag.getView().findViewById(R.id.listview);
        // Exactly one seeded article matches "调水", and opening it must show an article whose title
        // contains the query.
        TestBackend.waitUntil(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        NewsItem item = shadowOf(search).getNextStartedActivity().getParcelableExtra("extra");
        assertTrue(item.getTitle().contains("调水"));

        search.findViewById(R.id.clearImg).performClick();
        ListView history = search.searchPreFrag.getView().findViewById(R.id.searchhistorylist);
        TestBackend.waitUntil(() -> history.getAdapter().getCount() == 1);
        // Tapping a history entry fills the field with that query and runs the search again,
        // showing the result fragment.
        history.performItemClick(null, 0, 0);
        assertEquals("调水", field.getText().toString());
        TestBackend.waitUntil(() -> search.searchResultFrag.isVisible() && results.getAdapter().getCount() == 1);

        search.findViewById(R.id.clearImg).performClick();
        search.searchPreFrag.getView().findViewById(R.id.clear_historyText).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // When the history is empty, its whole record section is hidden.
        assertEquals(View.GONE, search.searchPreFrag.getView().findViewById(R.id.ll_history_record).getVisibility());

        field.setText("没有这条新闻");
        search.findViewById(R.id.titlerightText).performClick();
        TestBackend.waitUntil(() -> "无搜索信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newSearchAfterPagingStartsFromItsFirstPage() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.searchText);
        field.setText("市");
        search.findViewById(R.id.titlerightText).performClick();
        ListView results = search.searchResultFrag.getView().findViewById(R.id.listview);
        TestBackend.waitUntil(() -> results.getAdapter().getCount() == 10);
        // Port 1 on localhost refuses connections, so the next-page request from this scroll
        // fails.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        AnchorActivityTest.scrollToEnd(results);
        // Waits for OkHttp to finish the failed call and then drains the main looper so the
        // failure callback runs before the property is restored.
        TestBackend.waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("backend.url", server.backend.url());
        AnchorActivityTest.scrollToEnd(results);
        // Reaching 12 after the retry shows that the failed page was requested again and not
        // skipped.
        TestBackend.waitUntil(() -> results.getAdapter().getCount() == 12);

        search.findViewById(R.id.clearImg).performClick();
        field.setText("公积金");
        search.findViewById(R.id.titlerightText).performClick();
        // The new query shows only its own three results, so paging restarts from page one instead
        // of adding to the old list.
        TestBackend.waitUntil(() -> results.getAdapter().getCount() == 3);
    }

    @Test
    public void recreatedSearchKeepsOneOfEachView() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // recreate() destroys the activity and builds it again, which brings back the fragments it
        // had added.
        controller.recreate();
        SearchActivity search = controller.get();
        ViewGroup container = search.findViewById(R.id.frag_container);
        // Exactly two children means each fragment's view is in the container once after
        // recreation, not added a second time.
        assertEquals(2, container.getChildCount());
        assertEquals(View.VISIBLE, search.searchPreFrag.getView().getVisibility());
        ((EditText) search.findViewById(R.id.searchText)).setText("调水");
        search.findViewById(R.id.titlerightText).performClick();
        ListView results = search.searchResultFrag.getView().findViewById(R.id.listview);
        TestBackend.waitUntil(() -> search.searchResultFrag.isVisible() && results.getAdapter().getCount() == 1);
        // After a search the result fragment shows and the history fragment is hidden.
        assertEquals(View.GONE, search.searchPreFrag.getView().getVisibility());
    }
}
