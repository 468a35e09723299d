package com.lornelor.dxyshn.dxyshn.activity;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lornelor.dxyshn.dxyshn.model.PlaylistBean;

/**
 * Plays one fixed stream when started. Binding returns null.
 */
public class MediaPlayService extends Service {
    private MediaPlayer player;
    PlaylistBean playlist;

    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer ();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // setDataSource is valid only in the Idle state, so reset() returns the player there
        // first, e.g. for a start after playback has ended.
        if (!player.isPlaying()) {
            try {
                player.reset();
                // The host comes from the system property backend.url when it is set (runs on this machine).
                player.setDataSource(System.getProperty("backend.url", "http://203.0.113.72") + "/cache/yinyueshiting.baidu.com/data2/music/226236e33004434cc882bf2d05cdae0f/261712858/2617119651459022461128.mp3?xcode=b881f1e602761a23d1823dca873f4874&ich_args=8f3a6839a51fa2cae9524da4c72dff45_1096_0_0_12_3d187bb104e1effaf6b742aa9b7e196e8e278890f6b987836ba2c11968f332b7_17caf860c0be091a77abd707f9abdd62_1_0&ich_ip=");
                // The stream is prepared off the main thread; playback starts once it is ready.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_STICKY restarts the service after the system kills it.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("", intent.getStringExtra("playlist")+"");
        return null;
    }

    @Override
    public void onDestroy() {
        // stop() is invalid while the stream is still preparing; release() alone ends it then.
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        super.onDestroy();
    }
}
