/*
 * Tests the services tab and the screens it opens, running HomeActivity under Robolectric against
 * the rule's backend. openServices builds the home screen, clicks the fourth tab and keeps the
 * activity in the home field, which later steps read to get the next started intent. Data arrives
 * asynchronously, so each check first polls with TestBackend.waitUntil. Some tests change the
 * backend's store or the "backend.url" system property, and they do it before openServices so the
 * tab loads the changed data. Started intents are built into DocActivity,
 * ServerFunctionExtendActivity or LifeDynamicActivity to check titles, loaded addresses, paging
 * and refresh.
 */
package com.lornelor.dxyshn.dxyshn.m_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.activity.ServerFunctionExtendActivity;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragTest {
    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Set by openServices; each test reads it only after that call.
     */
    private HomeActivity home;

    /** The services tab, opened from the home screen's fourth tab. */
    private View openServices() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lin_04).performClick();
        // Read after the click, when the current fragment is the services tab.
        View services = home.getCurFrag().getView();
        // Waits only for the view to exist; its text is filled later.
        TestBackend.waitUntil(() -> services.findViewById(R.id.weathertext) != null);
        return services;
    }

    /**
     * Reads the grid's laid-out child views, not its adapter, so only tiles that were laid out are
     * counted; each child must hold a TextView with id text.
     */
    private static List<String> tileTexts(GridView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    /** Starts the page of the intent and checks its title and the address it loads. */
    private static void assertDocPage(Intent intent, String title, String url) {
        // setup() runs onCreate, where the page is loaded; the WebView shadow records the last
        // address passed to it.
        DocActivity doc = Robolectric.buildActivity(DocActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) doc.findViewById(R.id.doc_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) doc.findViewById(R.id.WebView)).getLastLoadedUrl());
    }

    @Test
    public void weatherShowsTextTemperatureLunarDateAndRestriction() {
        View services = openServices();
        TextView weather = services.findViewById(R.id.weathertext);
        // The weather text stays empty until the weather response arrives.
        TestBackend.waitUntil(() -> weather.getText().length() > 0);
        assertEquals("多云18~29℃", weather.getText().toString());
        assertEquals("四月十六  星期一", ((TextView) services.findViewById(R.id.lunar_weektext)).getText().toString());
        assertEquals("今日限行尾号：1和6", ((TextView) services.findViewById(R.id.restrictiontext)).getText().toString());
    }

    @Test
    public void failedLoadShowsTheRetryWhichLoadsTheWeather() {
        // Points the app at an address where the connection fails, so the load ends in the error
        // layout.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        View services = openServices();
        View error = services.findViewById(R.id.error_layout);
        TestBackend.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        TextView weather = services.findViewById(R.id.weathertext);
        // A failed load leaves the weather text empty.
        assertEquals("", weather.getText().toString());

        // Restores the rule's backend address before retry is tapped, so the reload reaches it.
        System.setProperty("backend.url", server.backend.url());
        error.findViewById(R.id.freshbtn).performClick();
        // Waits for both the weather text and the error layout turning GONE.
        TestBackend.waitUntil(() -> weather.getText().length() > 0 && error.getVisibility() == View.GONE);
        assertEquals("多云18~29℃", weather.getText().toString());
    }

    @Test
    public void elevenTilesAndMoreATileOpensItsPage() {
        GridView grid = openServices().findViewById(R.id.gridview);
        // The grid is filled after the response, so this waits for the first tile's label.
        TestBackend.waitUntil(() -> "公交查询".equals(tileTexts(grid).get(0)));
        // Index 11 is the twelfth tile: eleven services, then "更多".
        assertEquals("更多", tileTexts(grid).get(11));
        grid.getChildAt(0).performClick();
        // The title and address come from the backend row of the first service.
        assertDocPage(shadowOf(home).getNextStartedActivity(), "公交查询", "http://h5.service.example/bus");
    }

    @Test
    public void withSixServicesMoreFollowsTheLastAndIsLabelled() {
        // Drops every group with sort above 8, leaving six service tiles, so "更多" moves to index
        // 6.
        for (JsonObject group : server.backend.store().rows("kvGroups")) {
            if (group.get("sort").getAsInt() > 8) {
                server.backend.store().remove("kvGroups", group);
            }
        }
        GridView grid = openServices().findViewById(R.id.gridview);
        // Seven children: six services plus "更多".
        TestBackend.waitUntil(() -> grid.getChildCount() == 7);
        assertEquals("更多", tileTexts(grid).get(6));
    }

    @Test
    public void moreListsAllButTheRemovedServicesAndItsTilesOpenTheirPages() {
        GridView grid = openServices().findViewById(R.id.gridview);
        TestBackend.waitUntil(() -> "更多".equals(tileTexts(grid).get(11)));
        grid.getChildAt(11).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ServerFunctionExtendActivity more = Robolectric.buildActivity(ServerFunctionExtendActivity.class, intent).setup().get();
        GridView all = more.findViewById(R.id.gridview);
        List<String> tiles = tileTexts(all);
        // Thirteen tiles, the last at index 12; two named services are left out of this page.
        assertEquals(13, tiles.size());
        assertEquals("天气预警", tiles.get(12));
        assertFalse(tiles.contains("违章查询") || tiles.contains("火车票"));

        all.getChildAt(12).performClick();
        assertDocPage(shadowOf(more).getNextStartedActivity(), "天气预警", "http://h5.service.example/yujing");
    }

    @Test
    public void lifeNewsShowsTheFirstFourAndATapOpensTheArticle() {
        View services = openServices();
        ListView list = services.findViewById(R.id.listview);
        // The adapter count includes header views, so this waits for exactly four news rows.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 4);
        // Scrolls to the first news row so its texts are laid out before TestBackend.shownTexts
        // reads them.
        list.setSelection(list.getHeaderViewsCount());
        TestBackend.waitUntil(() -> TestBackend.shownTexts(list).contains("5月21日部分区域计划停电通知"));
        // The row also shows its source in brackets.
        assertTrue(TestBackend.shownTexts(list).contains("【南阳日报】"));

        // Position getHeaderViewsCount() is the first news row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        NewsItem item = shadowOf(home).getNextStartedActivity().getParcelableExtra("extra");
        assertEquals("5月21日部分区域计划停电通知", item.getTitle());
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    private static void scrollToBottom(ListView list) {
        // Jumps to the last row and lets pending work run, then flings down and advances the clock
        // two seconds so the fling ends and any load it triggers can run.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.fling(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A pull: the spinner shows, the layout's listener runs (a drag runs it as the spinner's undrawn animation ends). */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // setRefreshing(true) does not notify the listener, so the private mListener field is read
        // by reflection and called by hand.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void allLifeNewsPageByTenRefreshAndOpen() throws Exception {
        openServices().findViewById(R.id.moretext).performClick();
        LifeDynamicActivity life = Robolectric.buildActivity(LifeDynamicActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = life.findViewById(R.id.listview);
        // The first page holds ten rows; the next scroll brings the remaining two, 12 in all, and
        // a scroll after that only shows the all-loaded toast.
        TestBackend.waitUntil(() -> list.getCount() == 10);
        scrollToBottom(list);
        TestBackend.waitUntil(() -> list.getCount() == 12);
        scrollToBottom(list);
        assertEquals("已加载完全部数据", ShadowToast.getTextOfLatestToast());

        SwipeRefreshLayout swipe = life.findViewById(R.id.swiperefreshlayout);
        pullToRefresh(swipe);
        // A refresh goes back to the first page of ten and ends with the spinner off.
        TestBackend.waitUntil(() -> list.getCount() == 10 && !swipe.isRefreshing());
        // Position 9 is the tenth row of the refreshed page.
        list.performItemClick(null, 9, 0);
        NewsItem item = shadowOf(life).getNextStartedActivity().getParcelableExtra("extra");
        assertEquals("市民卡充值网点增至四十个", item.getTitle());
    }
}
