/*
 * Plays one live session full-width in portrait. The session comes in as JSON in the "context"
 * extra and is parsed once into live. Its title, remark, start time and state icon fill the
 * header. The VideoView gets the logo as its background and a stream URL built from the room id.
 * It starts at once and is released in onDestroy.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.LiveBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.widgets.VideoView;

/*
 * 竖屏直播页："context"是视频专辑里一场直播（LiveBean.DataBean）的JSON。
 * 直播间没有单独的播放地址字段，流地址由直播间号live_roomid拼出。
 */
public class PortraitPlayerActivity extends AppCompatActivity {
    VideoView videoView;
    ImageView backimg, live_state;
    TextView main_title, live_remark, start_time;
    LiveBean.DataBean live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar color before the layout is inflated.
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.activity_portrait_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕长亮
        // Every header field and the stream address below are read from this parsed object.
        live = GSON.toObject(getIntent().getStringExtra("context"), LiveBean.DataBean.class);
        backimg = (ImageView) findViewById(R.id.backimg);
        main_title = (TextView) findViewById(R.id.main_title);
        videoView = (VideoView) findViewById(R.id.videoview);
        live_state = (ImageView) findViewById(R.id.live_state);
        live_remark = (TextView) findViewById(R.id.live_remark);
        start_time = (TextView) findViewById(R.id.start_time);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        main_title.setText(live.getLive_title());
        live_remark.setText(live.getLive_remark());
        start_time.setText(live.getStart_time());
        // 与列表一致："1"是直播中，其余是回看
        if ("1".equals(live.getLive_state())) {
            live_state.setImageResource(R.drawable.zhibozhong);
        } else {
            live_state.setImageResource(R.drawable.huikan);
        }
        // The logo is set before playback starts, so it shows until video frames arrive.
        videoView.set_back(live.getLogo());
        // The room id is appended directly after the two Constant parts, with no separator added
        // here.
        videoView.setpath(Constant.main_url + Constant.zhibo_stream + live.getLive_roomid());
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player together with the activity.
        videoView.ondestroy();
    }
}
