/*
 * Tests the station lists of the listening tab and what a tapped station starts, under Robolectric
 * against the rule's backend. stations opens the listening tab, picks a station tab and waits for
 * the list on the pager's current page to get an adapter. tap sets the shadow connectivity
 * manager's active network, drains earlier started intents, clicks a row and returns the intent
 * that click started, or null. The started intents carry no extras, so the tests read what the tap
 * stored on MyApp: play_live, target_id and the station name. Some tests edit the backend's
 * "radios" rows before loading or refreshing, and toasts and dialogs show how each network state
 * is handled.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.activity.CNR_PlayerActivity;
import com.lornelor.dxyshn.dxyshn.activity.ListentoTvActivity;
import com.lornelor.dxyshn.dxyshn.activity.NetWorkPlaceActivity;
import com.lornelor.dxyshn.dxyshn.activity.NetworkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RadioStationsTest {
    @Rule
    public TestBackend server = new TestBackend();

    /** The station list of the tab on the home screen's listening tab, once loaded. */
    static ListView stations(HomeActivity home, int tab) {
        home.findViewById(R.id.lin_03).performClick();
        // The pager exists only once the listening tab has laid out its view.
        TestBackend.waitUntil(() -> home.findViewById(R.id.radio_viewpager) != null);
        home.findViewById(tab).performClick();
        ViewPager pager = home.findViewById(R.id.radio_viewpager);
        // The list is taken from the adapter item at the pager's current position, read after the
        // tab click.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.listview);
        // The adapter is set once the stations have loaded.
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the station on the network of the type (null: none); returns the screen it opens. */
    public static Intent tap(HomeActivity home, int tab, int row, Integer networkType) {
        // A null type leaves no active network; otherwise a connected, available network of that
        // type with subtype 0 is set.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(networkType == null
                ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        ListView list = stations(home, tab);
        // Empties the queue of started activities, so the intent returned below is the one this
        // click started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before
        }
        list.performItemClick(null, row, 0);
        // Runs main-thread work the click posted, such as a dialog or a delayed start.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * True if the texts TestBackend.shownTexts collects from the view include the value, compared
     * with equals.
     */
    private static boolean shows(Activity screen, int view, Object text) {
        return TestBackend.shownTexts(screen.findViewById(view)).contains(text);
    }

    @Test
    public void eachStationTabListsItsStations() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Parallel arrays: each tab id paired with the first station name its list should show.
        int[] tabs = {R.id.henan_radio, R.id.network_radio, R.id.cnr_radio, R.id.listen_radio, R.id.place_radio};
        String[] first = {"河南新闻广播", "豫见音乐台", "中国之声", "河南卫视", "南阳新闻广播"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(first[i], TestBackend.shownTexts(stations(home, tabs[i])).get(0));
        }
    }

    @Test
    public void tappedStationOpensItsPlayerFromAppState() {
        // The stations of the Henan and network tabs have no video stream; they play all the same.
        for (JsonObject row : server.backend.store().rows("radios")) {
            // matches needs the whole string to match, so only rows whose list is exactly
            // "province" or "network" get an empty video stream list.
            if (row.get("list").getAsString().matches("province|network")) {
                row.add("video_streams", new JsonArray());
            }
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Each case: tab, row, expected player class, then the play_live and target_id the tap
        // should leave on MyApp, and a text the player must show. For instance, row 0 of the Henan
        // tab should open NetworkActivity with play_live 0 and target_id 101.
        Object[][] cases = {
                {R.id.henan_radio, 0, NetworkActivity.class, 0, 101, "主持人：李明 王芳"},
                {R.id.network_radio, 0, NetWorkPlaceActivity.class, 1, 201, "二十四小时不间断华语流行音乐"},
                {R.id.network_radio, 2, NetworkActivity.class, 0, 203, "戏曲大观，越听越有味"},
                {R.id.cnr_radio, 1, CNR_PlayerActivity.class, 3, 1002, "财经资讯与服务"},
                {R.id.listen_radio, 0, ListentoTvActivity.class, 4, 301, "河南卫视直播伴音"},
                {R.id.place_radio, 2, NetWorkPlaceActivity.class, 1, 403, "郑州本地新闻资讯"}};
        for (Object[] c : cases) {
            Intent intent = tap(home, (Integer) c[0], (Integer) c[1], ConnectivityManager.TYPE_WIFI);
            assertEquals(((Class<?>) c[2]).getName(), intent.getComponent().getClassName());
            // The intent carries no extras, so the player must build its content from the app
            // state checked next.
            assertNull(intent.getExtras());
            assertEquals(c[3], app.getPlay_live());
            assertEquals(c[4], app.getTarget_id());
            Activity player = Robolectric.buildActivity((Class<? extends Activity>) c[2], intent).setup().get();
            // Waits until the content shows the case's text and the title shows the name the tap
            // stored.
            TestBackend.waitUntil(() -> shows(player, android.R.id.content, c[5]) && shows(player, R.id.textview_title, app.getThe_name()));
            ListView programmes = player.findViewById(R.id.program_listview);
            // Some players have no programme list and pass at once; where one exists it must reach
            // six rows.
            TestBackend.waitUntil(() -> programmes == null || programmes.getAdapter() != null && programmes.getAdapter().getCount() == 6);
        }
    }

    @Test
    public void aRefreshThatCannotBeReadKeepsTheShownStationsPlayable() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tabs = {R.id.henan_radio, R.id.network_radio};
        // Loads both tabs first, so each list shows stations before the data changes.
        for (int tab : tabs) {
            stations(home, tab);
        }
        for (JsonObject row : server.backend.store().rows("radios")) {
            // Every station row's "streams" becomes the string "none", which the refresh below
            // must fail to read.
            row.addProperty("streams", "none");
        }
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        for (int tab : tabs) {
            // The count is taken first so the wait can tell a new toast from older ones.
            int toasts = ShadowToast.shownToastCount();
            ((SwipeRefreshLayout.OnRefreshListener) refresh.get(stations(home, tab).getParent())).onRefresh();
            TestBackend.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
            // Row 0 still opens a screen after the failed refresh.
            assertNotNull(tap(home, tab, 0, ConnectivityManager.TYPE_WIFI));
        }
    }

    @Test
    public void stationTapsCheckTheNetworkFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // With no active network nothing is started and a toast explains why.
        assertNull(tap(home, R.id.henan_radio, 0, null));
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());

        // On mobile data the tap only shows a dialog; its positive button starts the player and
        // stores the station name.
        assertNull(tap(home, R.id.henan_radio, 1, ConnectivityManager.TYPE_MOBILE));
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("非WiFi状态", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("河南交通广播", app.getThe_name());

        // This tab uses the support library's dialog; its neutral button starts nothing and leaves
        // the name from the earlier confirmed tap.
        assertNull(tap(home, R.id.cnr_radio, 0, ConnectivityManager.TYPE_MOBILE));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("河南交通广播", app.getThe_name());
    }

    @Test
    public void stationTapOnEthernetPlaysAsOnWifi() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Ethernet counts like WiFi: no dialog, the player starts right away.
        Intent intent = tap(home, R.id.henan_radio, 0, ConnectivityManager.TYPE_ETHERNET);
        assertEquals(NetworkActivity.class.getName(), intent.getComponent().getClassName());
    }
}
