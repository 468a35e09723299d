/*
 * Drives the news tab under Robolectric against the rule's backend to check which stream each
 * player screen hands to its media player. tapFirstOfChannel opens the home screen, switches the
 * channel bar to a tab, taps the first loaded row and returns the intent that tap started. That
 * intent then builds VideoPlayActivity or LivePlayActivity, and playedStream fires the video
 * view's surface callbacks so a player is created and given its source. Each test registers media
 * info for the expected stream before it builds the player screen, so the shadow player has an
 * entry for the source the screen sets. The last test calls the detail screen's page-facing
 * methods directly and checks started activities, the app's pause flag and the last broadcast.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    /**
     * Supplies the backend the app loads from in each test; liveItemPlaysItsStreamField edits its
     * store directly.
     */
    @Rule
    public TestBackend server = new TestBackend();

    /** Opens the news channel with the code and taps its first row. */
    private Intent tapFirstOfChannel(int tab, String code) {
        // setup() runs create, start and resume, so the current fragment already has a view to
        // search.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // No tab is clicked before this, so the current fragment is taken to be the news page.
        Fragment news = home.getCurFrag();
        LinearLayout bar = news.getView().findViewById(R.id.lin_01);
        // Waits for five channel entries; the tab indexes 3 and 4 used by the tests fall inside
        // that range.
        TestBackend.waitUntil(() -> bar.getChildCount() == 5);
        bar.getChildAt(tab).findViewById(R.id.text).performClick();
        // Child pages are made as the tab changes and fill their lists asynchronously, so this
        // polls until the page for the code exists, has a view and has at least one adapter row.
        TestBackend.waitUntil(() -> list(news, code) != null && list(news, code).getAdapter().getCount() > 0);
        // Position getHeaderViewsCount() is the first data row, past any header views; the view
        // and id passed are null and 0.
        list(news, code).performItemClick(null, list(news, code).getHeaderViewsCount(), 0);
        // The next activity the home screen started, or null if the tap started none.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Scans the child fragments for the page whose "extra" channel has the code and that has a
     * view; it returns null until such a page exists, which the wait above treats as not ready.
     */
    private static ListView list(Fragment news, String code) {
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            // Each child fragment is read as carrying a ResultBean under "extra"; a page without
            // arguments would throw here.
            NewsTitleBean.ResultBean channel = page.getArguments().getParcelable("extra");
            if (code.equals(channel.getChannelCode()) && page.getView() != null) {
                return page.getView().findViewById(R.id.listview);
            }
        }
        return null;
    }

    /** Lets the video view's surface appear and returns the stream the player was given. */
    private static String playedStream(View root) {
        List<MediaPlayer> players = new ArrayList<>();
        // The static listener records each MediaPlayer created from here on, so the players seen
        // are the ones the surface callbacks create. It stays set after this method returns.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SurfaceView surface = find(root);
        // Robolectric creates no real surface, so surfaceCreated is called by hand on every
        // registered callback to make the view open its player.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Uses the last player created; if none was created the list is empty and get throws,
        // failing the test.
        return shadowOf(players.get(players.size() - 1)).getDataSource().toString();
    }

    /**
     * Depth-first search in child order; returns the first SurfaceView found, or null if the tree
     * has none.
     */
    private static SurfaceView find(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newsVideoPlaysItsSecondAttachment() {
        // Index 3 is the fourth channel entry, whose page has code "sp".
        Intent intent = tapFirstOfChannel(3, "sp");
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        NewsItem item = intent.getParcelableExtra("extra");
        // The expected stream is the URL of the second attachment, at index 1.
        String stream = item.getArticleAttachmentsList().get(1).getUrl();
        // Media info with a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(stream)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The shadow exposes a DataSource, so both sides are built from the same Uri and compared
        // as strings.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(stream)).toString(),
                playedStream(video.findViewById(R.id.videoview)));
    }

    @Test
    public void liveItemPlaysItsStreamField() {
        Intent intent = tapFirstOfChannel(4, "zb");
        assertEquals(LivePlayActivity.class.getName(), intent.getComponent().getClassName());
        NewsItem item = intent.getParcelableExtra("extra");
        // The live stream comes from the fourth ext field, at index 3, not from an attachment.
        String stream = item.getExtFieldsList().get(3).getFieldValue();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(stream)),
                new ShadowMediaPlayer.MediaInfo(-1, 0));
        LivePlayActivity live = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(stream)).toString(),
                playedStream(live.findViewById(R.id.videoview)));

        // A live item with fewer fields than the stream's and no attachment list still opens.
        JsonObject row = server.backend.store().rows("articles").stream()
                .filter(a -> a.get("id").getAsString().equals(item.getId())).findFirst().get();
        // Trims the ext fields to two entries, so index 3 no longer exists.
        while (row.getAsJsonArray("extFieldsList").size() > 2) {
            row.getAsJsonArray("extFieldsList").remove(2);
        }
        row.remove("articleAttachmentsList");
        // A new home screen loads the edited row; the case passes if building the live screen
        // throws nothing.
        Robolectric.buildActivity(LivePlayActivity.class, tapFirstOfChannel(4, "zb")).setup();
    }

    @Test
    public void articlePageBridgeOpensVideosAndPausesTheRadio() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The item is built by hand and passed as "extra", so the detail screen opens without
        // loading a list.
        NewsItem item = new NewsItem();
        item.setId("1130100000000007919");
        item.setTitle("全省高质量发展推进会召开 部署下一阶段重点任务");
        item.setOrigin("河南日报");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(app, NewsDetailActivity.class).putExtra("extra", item)).setup().get();
        detail.intivideo("http://video.example/a.mp4");
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals("video/*", view.getType());
        assertEquals("http://video.example/a.mp4", view.getDataString());
        // A file address starts nothing.
        detail.intivideo("file:///sdcard/Movies/a.mp4");
        assertNull(shadowOf(detail).getNextStartedActivity());
        // With activity checking on, starting an intent no activity resolves throws
        // ActivityNotFoundException; the null that follows shows the http case then records no
        // start and does not fail the test.
        shadowOf(app).checkActivities(true);
        detail.intivideo("http://video.example/a.mp4");
        assertNull(shadowOf(detail).getNextStartedActivity());

        // With the service flag at 1 and the pause flag at 0, a "play" message sets the flag to 1
        // and sends a broadcast whose extra "1" is "posue"; only the latest broadcast is checked.
        app.setService_exist(1);
        app.setPosue(0);
        detail.shwoToast("play");
        assertEquals(1, app.getPosue());
        assertEquals("posue", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getStringExtra("1"));
    }
}
