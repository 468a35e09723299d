/*
 * Player screen for a single stream. onCreate fills the name, title and cover from the application
 * object and the launching intent, sets the controls to the playing or paused look from the
 * application's pause flag, and asks the application to create its service. When play_live is not
 * 0, a one-second poll copies the application's position and total length into the seek bar.
 * Clicks and seek-bar drags change the application's fields and call its player methods. A sticky
 * EventBusContinue event with value 1 restarts the rotating cover. onDestroy cancels the poll and
 * unregisters from the bus.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.EventBusContinue;
import com.lornelor.dxyshn.dxyshn.model.EventBusNotificationBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both listeners itself, so onClick and the seek-bar callbacks below handle every
 * control wired in onCreate.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    AvatarImageView record_inside_imageView;
    ImageView imageView_fin2;
    SeekBar progressbar;
    /**
     * Created only when play_live is not 0, so it stays null otherwise; onDestroy checks for that.
     */
    Timer time1;
    ImageView finger;
    TextView the_name, the_title;
    ImageView the_out_back, imageview_01, imageview_03, the_out_comment, imageview_pause;
    LinearLayout the_out_phone, the_out_progressbar;
    /**
     * time() posts to this handler, so mHandler must run before any time() call.
     */
    Handler handler;
    List<ActivityManager.RunningServiceInfo> serviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate: ", "和俄呵呵呵呵呵");
        setContentView(R.layout.activity_player);
        EventBus.getDefault().post(new EventBusNotificationBean(1));
        mHandler();
        //旋转的圆
        record_inside_imageView = (AvatarImageView) findViewById(R.id.record_inside);
        imageview_pause = (ImageView) findViewById(R.id.imageview_02);
        imageview_pause.setOnClickListener(this);
        imageView_fin2 = (ImageView) findViewById(R.id.finger_id2);

        the_name = (TextView) findViewById(R.id.the_name);
        the_title = (TextView) findViewById(R.id.the_title);
        the_name.setText(((MyApp) getApplication()).getThe_name());
        the_title.setText(((MyApp) getApplication()).getThe_title());

        the_out_back = (ImageView) findViewById(R.id.the_back);
        progressbar = (SeekBar) findViewById(R.id.progressbar);
        progressbar.setOnSeekBarChangeListener(this);
        the_out_back.setOnClickListener(this);
        the_out_comment = (ImageView) findViewById(R.id.the_comment);
        the_out_comment.setOnClickListener(this);

        imageview_01 = (ImageView) findViewById(R.id.imageview_01);
        imageview_03 = (ImageView) findViewById(R.id.imageview_03);
        imageview_01.setOnClickListener(this);
        imageview_03.setOnClickListener(this);
        the_out_progressbar = (LinearLayout) findViewById(R.id.the_out_progressbar);
        // A play_live of 0 hides the two side buttons and the progress row and starts no poll; any
        // other value starts the one-second poll.
        if (((MyApp) getApplication()).getPlay_live() == 0) {
            imageview_01.setVisibility(View.GONE);
            imageview_03.setVisibility(View.GONE);
            the_out_progressbar.setVisibility(View.GONE);
        } else if (((MyApp) getApplication()).getPlay_live() != 0) {
            Log.e(" 呵呵呵呵呵呵呵呵呵呵呵", ((MyApp) getApplication()).getZongshichang() + "");
            time1 = new Timer();
            // schedule用于开启定时器,参数是定时去执行的timerTask逻辑
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    int jilushichang = ((MyApp) getApplication()).getShichang();
                    Log.e("h哈哈哈哈", ((MyApp) getApplication()).getZongshichang() + "");
                    Log.e("run:哈哈 ", ((MyApp) getApplication()).getShichang() + "");
                    // Max is read again on every tick, so a changed total is picked up; e.g. a
                    // total of 300 and a recorded 120 put the thumb at 40%.
                    progressbar.setMax(((MyApp) getApplication()).getZongshichang());
                    progressbar.setProgress(jilushichang);
                    Log.e("run: ", progressbar.getProgress() + "");
                }
            };
            // Zero delay and a 1000 ms period, so the first update comes at once.
            time1.schedule(timerTask, 0, 1000);
        }
        finger = (ImageView) findViewById(R.id.finger_id);
        // Registered once the views updateDz sets exist, since a sticky event reaches it at once.
        EventBus.getDefault().register(this);
        // The "image" extra becomes the cover and is stored on the application with the "stream"
        // extra.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image"), record_inside_imageView);
        ((MyApp) getApplication()).setUrl(getIntent().getStringExtra("stream"));
        ((MyApp) getApplication()).setImageurl(getIntent().getStringExtra("image"));
        // Flag 0 gives the playing look: rotating cover, first finger, pause icon. Flag 1 gives
        // the paused look. Any other value leaves the views as inflated.
        if (((MyApp) getApplication()).getPosue() == 0) {
            time();
            finger.setVisibility(View.VISIBLE);
            Log.e("呵呵呵", "hhahha" + ((MyApp) getApplication()).getPosue());
            imageView_fin2.setVisibility(View.GONE);
            imageview_pause.setImageResource(R.drawable.the_pause);
        } else if (((MyApp) getApplication()).getPosue() == 1) {

            finger.setVisibility(View.GONE);
            Log.e("呵呵呵", "hhahha" + ((MyApp) getApplication()).getPosue());
            imageView_fin2.setVisibility(View.VISIBLE);
            imageview_pause.setImageResource(R.drawable.thecontinue);
        }
        ((MyApp) getApplication()).createservice();
    }

    //修改更新界面
    @Subscribe(sticky = true)
    public void updateDz(EventBusContinue eventBusDZ) {
        // Only value 1 restarts the playing look; other values are ignored. As a sticky
        // subscriber, this also receives the last posted event as soon as register runs.
        if (eventBusDZ.getAnInt() == 1) {
            time();
            finger.setVisibility(View.VISIBLE);
            Log.e("呵呵呵", "hhahha" + ((MyApp) getApplication()).getPosue());
            imageView_fin2.setVisibility(View.GONE);
            imageview_pause.setImageResource(R.drawable.the_pause);
        }
    }

    /**
     * Starts the rotation after a 200 ms delay by posting through handler, so initround runs on
     * the looper thread where handler was created in onCreate.
     */
    private void time() {
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                // arg1 1 is the only value handleMessage acts on.
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }, 200);
    }

    private void mHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    int playlive = ((MyApp) getApplication()).getPlay_live();
                    initround();
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initround() {
        final Animation anim;
        // A fresh animation is loaded on each call, and startAnimation replaces any animation
        // already running on the cover.
        anim = AnimationUtils.loadAnimation(this, R.anim.rotating);
        record_inside_imageView.startAnimation(anim);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.the_back:
                finish();
                break;
            case R.id.the_comment:
                Intent intent = new Intent(this, MyCommentsActivity.class);
                startActivity(intent);
                break;
            // Both side buttons do the same thing: set the flag to 0, then call playerpause.
            case R.id.imageview_01:
                ((MyApp) getApplication()).setPosue(0);
                ((MyApp) getApplication()).playerpause();
                break;
            case R.id.imageview_02:
                // The look is switched from the flag's current value before playerpause is called;
                // this method never changes the flag itself.
                if (((MyApp) getApplication()).getPosue() == 0) {
                    imageview_pause.setImageResource(R.drawable.thecontinue);
                    record_inside_imageView.clearAnimation();
                    finger.setVisibility(View.GONE);
                    imageView_fin2.setVisibility(View.VISIBLE);
                } else if (((MyApp) getApplication()).getPosue() == 1) {
                    imageview_pause.setImageResource(R.drawable.the_pause);
                    finger.setVisibility(View.VISIBLE);
                    imageView_fin2.setVisibility(View.GONE);
                    initround();
                }
                Log.e("onClick: ", "进入了R.id.imageview_02");
                ((MyApp) getApplication()).playerpause();
                break;
            case R.id.imageview_03:
                ((MyApp) getApplication()).setPosue(0);
                ((MyApp) getApplication()).playerpause();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when play_live was 0, because the poll was never created.
        if (time1 != null) {
            time1.cancel();
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only logs; the two values read below are not used.
        Log.e("onProgress哈哈1 ", seekBar.getProgress() + "");
        Log.e("onProgress哈哈2 ", seekBar.getMax() + "");
        int jindu = seekBar.getProgress();
        int zhongdu = seekBar.getMax();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // stoptimer here and starttime in onStopTrackingTouch bracket the user's drag.
        Log.e("onStopngTouch:1213 ", "呵呵呵");
        ((MyApp) getApplication()).stoptimer();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The drag is applied only while the total is above the recorded position; e.g. with a
        // total of 300 and a recorded 300, the drag is ignored and the application's timer stays
        // stopped.
        if (((MyApp) getApplication()).getZongshichang() > ((MyApp) getApplication()).getShichang()) {
            int jindu = seekBar.getProgress();
            // Order matters: the new position is stored in shichang before seekbar() and
            // starttime() are called.
            progressbar.setProgress(jindu);
            ((MyApp) getApplication()).setShichang(jindu);
            ((MyApp) getApplication()).seekbar();
            ((MyApp) getApplication()).starttime();
        }
    }

    //重置进度并暂停，停止计时器与动画
    public void resetAndPause() {//恢复按钮的效果
        ((MyApp) getApplication()).stoptimer();
        ((MyApp) getApplication()).setShichang(0);
        ((MyApp) getApplication()).setPosue(1);
        ((MyApp) getApplication()).playerpause();
        // The views are reset after the application state, giving the same paused look as flag 1
        // in onCreate.
        progressbar.setProgress(0);
        imageview_pause.setImageResource(R.drawable.thecontinue);
        record_inside_imageView.clearAnimation();
        finger.setVisibility(View.GONE);
        imageView_fin2.setVisibility(View.VISIBLE);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // A default Configuration is applied on each call, so the font scale returns to its
        // default whatever the system setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
