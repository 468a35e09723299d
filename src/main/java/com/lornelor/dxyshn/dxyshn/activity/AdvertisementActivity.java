/*
 * Shows a countdown caption and opens MainActivity when it runs out, using a Timer task that runs
 * at once and then every second.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertisementActivity extends Activity {
    TextView textView;
    int time = 3;
    Timer time2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        textView = (TextView) findViewById(R.id.adver_text);
        initime();

    }

    private void initime() {
        time2 = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // With time starting at 3, the third tick, about 2 seconds in, sees 1 and opens
                // MainActivity. cancel() stops later runs, but this run still goes on to post a
                // message and decrement.
                if (time == 1) {
                    startActivity(new Intent(AdvertisementActivity.this, MainActivity.class));
                    finish();
                    // 跳转后停止倒计时
                    cancel();

                }
                // The caption is updated through the handler because the timer thread must not
                // touch views.
                mhandler.sendEmptyMessage(1);
                time--;
            }
        };

        time2.schedule(timerTask, 0, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the countdown ends opens nothing.
        time2.cancel();
    }

    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            textView.setText(time + "s后跳转");
        }
    };
}
