/*
 * Plays a stream in the background with IjkMediaPlayer, taking the URL, channel id and play mode
 * from MyApp and writing duration and position back to it. onCreate takes a partial wake lock and
 * a Wi-Fi lock and registers three broadcast receivers. onStartCommand builds the player, and
 * onPrepared restores the channel's saved volume and starts playback. Other components steer
 * playback with a command in the string extra "1", and volume-change broadcasts save the level
 * under the key that onPrepared reads. The shifouchucuo flag, set on completion and cleared on
 * prepare, decides whether "continue" resumes the player or reloads the URL through mhandler.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.model.EventBusContinue;
import com.lornelor.dxyshn.dxyshn.pysh.MuteVolumeManager;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener{
    /**
     * Assigned only in initManager; its volume callback sets the player's left and right volume.
     */
    MuteVolumeManager volumeManager;
    /**
     * Null until the first onStartCommand, and replaced on each later one; the receivers and the
     * focus callback all act on whichever instance is current.
     */
    IjkMediaPlayer mediaPlayer1;
    AudioManager mAudioManager;
    /**
     * Assigned from the extra thread started in onCreate, so it can still be null just after
     * onCreate returns.
     */
    HandlerThread mHandlerThread;
    /**
     * Position-sync timer; it is cancelled in onPrepared before a new one is made, and also on the
     * "continue", "timer" and "existservice" commands and in onDestroy.
     */
    Timer time1;
    private PowerManager.WakeLock mWakeLock;
    PowerManager.WakeLock wakeLock;
    WifiManager.WifiLock wifilock;
    private IntentFilter intentFilter;
    private NetChangReceiver netChangReceiver;
    /**
     * Set only when a focus loss paused a playing player; the gain branch checks it so that it
     * calls playerpause only after a pause this service caused.
     */
    Boolean mPausedByTransientLossOfFocus = false;
    Boolean isDownload = false;
    int loadedKb;
    int totalKbRead;
    String stream;

    private AlarmManager mAlarmManager;
    private PendingIntent mShutdownIntent;
    private static final String SHUTDOWN = "com.wm.remusic.shutdown";


    private boolean usingAndroidPlayer = false;
    private boolean usingMediaCodec = false;
    /**
     * Set in onStartCommand to a third of the music stream's maximum, rounded down; with a maximum
     * of 15, 15 * 0.33 = 4.95 gives 4.
     */
    int defaultVolume = 0;
    private boolean usingMediaCodecAutoRotate = false;
    private boolean usingOpenSLES = false;
    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceU.initPrefers(this);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Built on a separate thread, so starting this HandlerThread does not run on the
                // caller's thread.
                mHandlerThread = new HandlerThread("MusicPlayerHandler",
                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
                mHandlerThread.start();
            }
        }.start();
        // 要接收的Action
        intentFilter = new IntentFilter();
        // NetChangReceiver only receives broadcasts with this action; which command to run comes
        // from the extra "1", not from the action.
        intentFilter.addAction("posue");
        netChangReceiver = new NetChangReceiver();
        //后台播放
        PowerManager pm = (PowerManager) getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                .getName());
        // Without reference counting, a single release in onDestroy drops the lock however many
        // times it was acquired.
        mWakeLock.setReferenceCounted(false);
        // The 30000 ms timeout lets the lock lapse by itself after 30 seconds; while playing, the
        // player keeps its own wake lock through setWakeMode.
        mWakeLock.acquire(30000);
        // The full Wi-Fi lock keeps the radio on for streaming until onDestroy releases it.
        wifilock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "mywifilock");
        wifilock.acquire();
        Log.e("wifi锁", "运行了没");
        Log.e("onStartCommand:哈哈哈123 ", "123");
        // 注册自定义动态广播消息。
        registerReceiver(netChangReceiver, intentFilter);
        inticlickreceiver();
    }
    /**
     * Registers SendReceiver for the ACTION_SEND broadcast and ScreenBroadcastReceiver for
     * screen-off and volume changes; both receivers are local variables.
     */
    private void inticlickreceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pw.msdx.ACTION_SEND");

        final PlayerService.SendReceiver sendReceiver = new PlayerService.SendReceiver();
        Log.e("onStartCommand:哈哈哈123 ", "123");
        registerReceiver(sendReceiver, intentFilter);
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        // The volume-change action is given as a literal string because the SDK offers no public
        // constant for it.
        screenStatusIF.addAction("android.media.VOLUME_CHANGED_ACTION");

        PlayerService.ScreenBroadcastReceiver mScreenReceiver1 = new PlayerService.ScreenBroadcastReceiver();
        Log.e("是否注册的上", "123");
        registerReceiver(mScreenReceiver1, screenStatusIF);

    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // Screen-on and user-present are not in the filter, so only the screen-off and volume
            // branches can run, and only the volume branch has any effect.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                if (mediaPlayer1.isPlaying()){
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁

            } else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                // 保存当前频道的音量
                int index = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Play mode 5 keeps one shared volume under "podcast5"; any other mode stores it
                // under "henan" plus the target id, so each channel remembers its own level.
                // onPrepared must read the same key for the level to come back.
                if (((MyApp)getApplication()).getPlay_live() == 5){
                    SharePreferenceU.write("podcast5",index);
                }else {
                    SharePreferenceU.write("henan"+((MyApp)getApplication()).getTarget_id(),index);
                }
            }
        }
    }
    public class SendReceiver extends BroadcastReceiver {
        public static final String ACTION_SEND = "pw.msdx.ACTION_SEND";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SEND.equals(action)) {
               // The pause request is passed to MyApp only when getPosue() returns 0; for any
               // other value the broadcast is ignored.
               if (((MyApp)getApplication()).getPosue() ==0){
                   (((MyApp)getApplication())).playerpause();
               }
            }
        }
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId) {
        // Each start command releases the previous player and builds a new one for the current
        // MyApp URL. Preparation is asynchronous, so playback starts in onPrepared. A URL that
        // can't be loaded leaves the player idle with its listeners set, so another URL can follow.
        try {
            if (mediaPlayer1 != null) {
                // The previous player is released before a new one is built, so only one native
                // player exists at a time.
                mediaPlayer1.release();
            }
            mediaPlayer1 = new IjkMediaPlayer();
            // The player holds its own partial wake lock while it plays.
            mediaPlayer1.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);

            try {
                mediaPlayer1.setDataSource(((MyApp) getApplication()).getUrl());
                mediaPlayer1.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(this,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN); //设置获取长久音频焦点

            //分配音量
            int max =  mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            defaultVolume = (int)(max * 0.33);

            /**
             * 准备完成后恢复保存的音量并开始播放，每秒同步一次时长和进度。
             */
            mediaPlayer1.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    if (((MyApp)getApplication()).getPlay_live() == 5){
                        // Integer.MAX_VALUE serves as a not-saved marker: the volume is changed
                        // only when a level was stored for this channel, so on a channel's first
                        // play the system volume stays as it is.
                        if (SharePreferenceU.read("podcast5",Integer.MAX_VALUE) != Integer.MAX_VALUE){
                            // FLAG_PLAY_SOUND plays the system feedback tone when the volume is
                            // set.
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,SharePreferenceU.read("podcast5",defaultVolume),AudioManager.FLAG_PLAY_SOUND);
                        }
                    }else {
                        if (SharePreferenceU.read("henan"+((MyApp)getApplication()).getTarget_id(),Integer.MAX_VALUE) != Integer.MAX_VALUE){
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,SharePreferenceU.read("henan"+((MyApp)getApplication()).getTarget_id(),defaultVolume),AudioManager.FLAG_PLAY_SOUND);
                        }
                    }

                    mediaPlayer1.start();

                    // When a duration is reported, the timer keeps MyApp's total length and
                    // position current; a duration of 0 writes both values once instead.
                    if (mediaPlayer1.getDuration() != 0){
                        if (time1 != null){
                            time1.cancel();
                        }
                        time1 = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                ((MyApp)getApplication()).setZongshichang((int) mediaPlayer1.getDuration());
                                ((MyApp)getApplication()).setShichang((int) mediaPlayer1.getCurrentPosition());
                            }
                        };
                        // Runs immediately and then every 1000 ms on the Timer's own thread, not
                        // on the main thread.
                        time1.schedule(task,0,1000);
                    }else {
                        ((MyApp)getApplication()).setZongshichang((int) mediaPlayer1.getDuration());
                        ((MyApp)getApplication()).setShichang((int) mediaPlayer1.getCurrentPosition());
                    }
                    // Cleared after a successful prepare, so the next "continue" calls start()
                    // instead of reloading the source.
                    shifouchucuo = false;
                }
            });
            /**
             * 当视频播放的时候发生问题的时候
             */
            mediaPlayer1.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    // Returning false tells the player that the error was not handled here.
                    return false; // 调用系统的回调方法
                }
            });
            /**
             * 设置视频播放完成监听器
             */
            mediaPlayer1.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    // Marks that playback has ended, so a later "continue" goes through mhandler
                    // to reload the URL instead of calling start().
                    shifouchucuo = true;
                    ((MyApp)getApplication()).playerpause();
                }
            });
            url =  ((MyApp) getApplication()).getUrl();
        } catch (Exception e) {
            // 初始化失败时跳过其余设置
        }

        return super.onStartCommand(intent,flags,startId);
    }
    String url;
    /**
     * Created in a field initializer with no looper argument, so it runs on the thread that builds
     * the service. It handles every message the same way, whatever its what value.
     */
    Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                EventBus.getDefault().post(new EventBusContinue(1));
                // reset() returns the used player to the idle state, which setDataSource requires;
                // the URL is read again from MyApp, so it can differ from the last one loaded.
                mediaPlayer1.reset();
                mediaPlayer1.setDataSource(((MyApp) getApplication()).getUrl());
                Log.e("handleMessage: ","异常1");
                mediaPlayer1.prepareAsync();
            }catch (Exception e){
                e.printStackTrace();
            }
            url =  ((MyApp) getApplication()).getUrl();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and the locks taken in onCreate and stops the position timer.
        mWakeLock.release();
        if (time1 != null){
            time1.cancel();
        }
        if (mediaPlayer1 != null) {
            mediaPlayer1.release();
        }
        wifilock.release();
    }

    /**
     * True after completion and false after a successful prepare; NetChangReceiver reads it to
     * choose between start() and a reload.
     */
    Boolean shifouchucuo = false;
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                // make sure we were the ones that paused playback:
                if (!mediaPlayer1.isPlaying() && mPausedByTransientLossOfFocus) {
                    mPausedByTransientLossOfFocus = false;
                    ((MyApp) getApplication()).playerpause();
                }
                break;
            // A permanent loss also sets the flag, so a later gain can also bring back playback
            // that a permanent loss paused.
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback

                if (mediaPlayer1.isPlaying()) {
                    mPausedByTransientLossOfFocus = true;
                    ((MyApp) getApplication()).playerpause();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (mediaPlayer1.isPlaying()) {
                    mPausedByTransientLossOfFocus = true;
                    ((MyApp) getApplication()).playerpause();
                }

                break;

            // Handled like a transient loss, except that the player is also paused here directly
            // before MyApp is told.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time; playback is paused here as well

                if (mediaPlayer1.isPlaying()) {
                    mPausedByTransientLossOfFocus = true;
                    mediaPlayer1.pause();
                    ((MyApp) getApplication()).playerpause();
                }
                break;
        }

    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null leaves the service start-only; clients cannot bind to it.
        return null;
    }
    /**
     *  接收消息的方法
     */
    class NetChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast with action "posue" must carry the string extra "1"; the checks are
            // separate ifs, and at most one value can match.
            if (intent.getStringExtra("1").equals("posue")) {
                mediaPlayer1.pause();
            }
            if (intent.getStringExtra("1").equals("continue")) {
                // After completion, the timer is stopped and the URL is reloaded through mhandler;
                // otherwise the prepared player simply resumes.
                if (shifouchucuo){
                    if (time1 != null){
                        time1.cancel();
                    }
                    Message message = new Message();
                    message.what = 1;
                    mhandler.sendMessage(message);
                }else {
                    mediaPlayer1.start();
                }

            }
            if (intent.getStringExtra("1").equals("seekbar")) {
                // Seeks to MyApp's stored position, so the sender must set that position before it
                // broadcasts "seekbar".
                mediaPlayer1.seekTo(((MyApp)getApplication()).getShichang());

            }
            if (intent.getStringExtra("1").equals("timer")) {
                if (time1 != null){
                    time1.cancel();
                }
            }
            if (intent.getStringExtra("1").equals("timerstart")) {
                // Unlike the timer in onPrepared, this one updates only the position, not the
                // total duration.
                time1 = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        ((MyApp)getApplication()).setShichang((int) mediaPlayer1.getCurrentPosition());
                    }
                };
                time1.schedule(task,0,1000);
            }
            if (intent.getStringExtra("1").equals("existservice")) {
                if (time1 != null){
                    time1.cancel();
                }
                // Takes the same reload path as "continue" after completion, without checking
                // shifouchucuo first.
                Message message = new Message();
                message.what = 1;
                mhandler.sendMessage(message);
            }

        }
    }
    /**
     * 设置wifi 始终不睡眠
     */
    private void setWifiNeverSleep() {
        // Reads the current Wi-Fi sleep policy, writes WIFI_SLEEP_POLICY_NEVER to System settings
        // below API 17 or to Global settings from API 17 on, then reads and prints the value
        // again.
        int value = Settings.System.getInt(getContentResolver(), "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        System.out.println("---> 修改前的Wifi休眠策略值 WIFI_SLEEP_POLICY=" + value);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.System.putInt(getContentResolver(), "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_NEVER);
        } else {
            Settings.Global.putInt(getContentResolver(), "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
        value = Settings.System.getInt(getContentResolver(), "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        System.out.println("---> 修改后的Wifi休眠策略值 WIFI_SLEEP_POLICY=" + value);
    }

    /**
     * 音量变化时同步播放器音量
     */
    private void initManager() {
        // The listener copies each volume change to both player channels; the mute and unmute
        // completion callbacks take no action, and the player must exist when a change arrives.
        volumeManager = new MuteVolumeManager();
        volumeManager.setVolumeListenter(new MuteVolumeManager.VolumeListenter() {
            @Override
            public void onVolumeChange(float volume) {
                mediaPlayer1.setVolume(volume, volume);
            }

            @Override
            public void onCompleteMute(float volume) {
            }

            @Override
            public void onCompleteUnMute(float volume) {
            }
        });
    }
}
