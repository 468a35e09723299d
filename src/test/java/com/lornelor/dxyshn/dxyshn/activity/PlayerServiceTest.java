/*
 * Robolectric tests for audio playback: a network station opened from the home screen, the
 * PlayerService that plays it, the player screen, and MediaPlayService. Streams are faked with
 * ShadowMediaPlayer media info, and the main looper is run by hand through idle() and idleFor, so
 * playback time moves only when a test advances the clock. open() taps a station on the shared
 * home activity and builds its screen. startService() then runs the first started service and
 * records each MediaPlayer created afterwards in player, and the @After method destroys that
 * service. Several tests also check that EventBus logged no subscriber errors.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.keepalive.DaemonService;
import com.lornelor.dxyshn.dxyshn.m_vradio.RadioStationsTest;
import com.lornelor.dxyshn.dxyshn.model.EventBusContinue;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    @Rule
    public TestBackend server = new TestBackend();

    /**
     * The newest MediaPlayer, set by the create listener; after a station change it points at the
     * new player, so a test that needs the old one saves it in a local first.
     */
    private MediaPlayer player;
    private ServiceController<PlayerService> service;
    private MyApp app;
    /**
     * Kept across open() calls, so each station is tapped on the same home activity.
     */
    private HomeActivity home;

    /** Taps the network station on the home screen's listening tab and opens its player screen. */
    private NetWorkPlaceActivity open(int row) {
        app = (MyApp) RuntimeEnvironment.getApplication();
        home = home != null ? home : Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = RadioStationsTest.tap(home, R.id.network_radio, row, ConnectivityManager.TYPE_WIFI);
        // Registered after the tap and before the screen is built, for the URL the app holds at
        // that moment: a 3600000 ms (one hour) stream with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.getUrl()), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        NetWorkPlaceActivity screen = Robolectric.buildActivity(NetWorkPlaceActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Runs the playback service the app started, as the system would. */
    private void startService() {
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        // The create listener is set first so the service's player is captured; index 0 of the
        // started services is used here, while index 1 is DaemonService.
        service = Robolectric.buildService(PlayerService.class, shadowOf(app).getAllStartedServices().get(0)).create().startCommand(0, 1);
        idle();
    }

    /** Stops the service's position timer. */
    @After
    public void stopService() {
        // Tests that destroy the service themselves set this field to null, so it is not destroyed
        // twice.
        if (service != null) {
            service.destroy();
        }
    }

    private static void idle() {
        // Runs the main looper's tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, used to tell play and pause icons apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The errors EventBus logged, each for a subscriber method that threw. */
    static List<String> subscriberFailures() {
        return ShadowLog.getLogsForTag(EventBus.TAG).stream().filter(log -> log.type == Log.ERROR).map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void stationPlaysInTheBackgroundSwitchesAndKeepsEachChannelsVolume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        open(0);
        assertEquals(DaemonService.class.getName(), shadowOf(app).getAllStartedServices().get(1).getComponent().getClassName());
        assertEquals(List.of(), subscriberFailures());
        startService();
        MediaPlayer first = player;
        // A second start command replaces the player: the first one must reach END and a new one
        // must be playing.
        service.startCommand(0, 2);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource("http://live.radio.example/net1.m3u8"), shadowOf(player).getDataSource());
        // Volume 3 is set for station 0 and announced with the volume broadcast; station 1 gets 9
        // below, and reopening station 0 must restore 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));

        open(1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Opening a second station while the service runs sends a broadcast whose extra "1" is
        // existservice, and the running player switches to the new source.
        assertEquals("existservice", sent.get(sent.size() - 1).getStringExtra("1"));
        assertEquals(DataSource.toDataSource("http://live.radio.example/net2.m3u8"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));

        open(0);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Three station opens still leave only the two services started by the first one.
        assertEquals(2, shadowOf(app).getAllStartedServices().size());

        service.destroy();
        service = null;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aStreamThatFailsToLoadLeavesTheNextStationPlayable() {
        open(0);
        // The exception is added for station 0's URL after open() registered it, so the service's
        // player fails to load and never plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app.getUrl()), new IOException("unreachable"));
        startService();
        assertFalse(player.isPlaying());
        // A volume change after the failed load must not keep the next station from playing.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        open(1);
        assertTrue(player.isPlaying());
    }

    @Test
    public void pauseButtonPausesResumesAndReloadsAnEndedStream() {
        ImageView button = open(0).findViewById(R.id.posue_player);
        startService();
        // newpause is shown while playing and new_pause while paused.
        assertEquals(R.drawable.newpause, icon(button));
        click(button);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.new_pause, icon(button));
        click(button);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.newpause, icon(button));

        // 3600001 ms is one millisecond past the stream's duration, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600001));
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.new_pause, icon(button));
        click(button);
        assertTrue(player.isPlaying());
        // Tapping after the end plays from the start again: the position stays under one minute.
        assertTrue(player.getCurrentPosition() < 60000);
    }

    @Test
    public void sleepTimerPausesPlaybackWhenItFires() {
        NetWorkPlaceActivity screen = open(0);
        startService();
        // On this screen, the_comment opens the sleep timer dialog.
        screen.findViewById(R.id.the_comment).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        click(timer.findViewById(R.id.pv_timer_30));
        assertFalse(timer.isShowing());
        assertEquals("30分钟之后将暂停", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm must be about 30 minutes (1800000 ms) from now, with 5000 ms allowed for time
        // spent by the test.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 30 * 60000) < 5000);
        alarms.fireAlarm(alarm);
        idle();
        assertFalse(player.isPlaying());

        // A timer that fires while paused leaves playback paused.
        screen.findViewById(R.id.the_comment).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pv_timer_15));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertFalse(player.isPlaying());
        assertEquals(1, app.getPosue());
    }

    @Test
    public void playerScreenSeeksPausesAndOpensMyComments() {
        open(0);
        startService();
        app.intentpayer(home);
        // Posted sticky before PlayerActivity is built, so the activity receives it when it
        // registers; it is removed afterwards because the default EventBus is shared beyond this
        // test.
        EventBus.getDefault().postSticky(new EventBusContinue(1));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        EventBus.getDefault().removeAllStickyEvents();
        assertEquals(List.of(), subscriberFailures());
        PlayerActivity screen = controller.get();
        SeekBar bar = screen.findViewById(R.id.progressbar);
        // The bar's max is filled in later from the one-hour duration.
        TestBackend.waitUntil(() -> bar.getMax() == 3600000);
        // Start and stop tracking are called directly around setting progress to 600000 ms (ten
        // minutes), as a drag on the bar would.
        screen.onStartTrackingTouch(bar);
        idle();
        bar.setProgress(600000);
        // The clock is read just before the seek to bound how far playback may have moved past
        // 600000.
        long seekedAt = SystemClock.uptimeMillis();
        screen.onStopTrackingTouch(bar);
        idle();
        // A loaded machine may see Robolectric's clock step on while the looper idles, and playback runs on with it.
        long position = player.getCurrentPosition();
        assertTrue(position >= 600000 && position <= 600000 + SystemClock.uptimeMillis() - seekedAt);

        ImageView pause = screen.findViewById(R.id.imageview_02);
        click(pause);
        assertFalse(player.isPlaying());
        // On this screen, thecontinue is the icon shown while paused.
        assertEquals(R.drawable.thecontinue, icon(pause));

        // Logs in before the tap; the comments screen opened next must then show this comment
        // text.
        TestBackend.logIn("100000", "南阳老王");
        screen.findViewById(R.id.the_comment).performClick();
        MyCommentsActivity mine = Robolectric.buildActivity(MyCommentsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TestBackend.waitUntil(() -> TestBackend.shownTexts(mine.findViewById(R.id.listview)).contains("步道修得不错，周末带家人去爬山"));
        controller.destroy();
    }

    @Test
    public void mediaPlayServicePlaysItsMp3FromTheConfiguredHost() throws Exception {
        // With EMULATE, calls made in an invalid player state are handled as on a real device
        // rather than ignored or failing the test.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            player = created;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // Every source gets a 240000 ms (four minute) duration and a 500 ms preparation delay, so
        // playback starts only after the clock moves 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(240000, 500));
        ServiceController<MediaPlayService> media = Robolectric.buildService(MediaPlayService.class).create().startCommand(0, 1);
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.isPlaying());
        // DataSource keeps its string in a private field, which is read by reflection to check the
        // URL.
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        String url = (String) source.get(shadowOf(player).getDataSource());
        // The song must come from the backend's /cache/ path and be an mp3 URL with a query
        // string.
        assertTrue(url, url.startsWith(server.backend.url() + "/cache/") && url.contains(".mp3?"));

        // Started again once the song has ended, it plays it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(240001));
        assertFalse(player.isPlaying());
        // The start command with startId 2 prepares the song again, so playback waits another 500
        // ms.
        media.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.isPlaying());
    }
}
