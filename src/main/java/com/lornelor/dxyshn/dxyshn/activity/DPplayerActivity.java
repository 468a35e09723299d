/*
 * Shows the on-demand sound player: a rotating cover, play/pause button, progress bar, anchor
 * details and sharing. The static play method fetches a sound's anchor, copies the sound and
 * anchor into MyApp's shared player state, then opens this screen. onCreate reads only that state,
 * so the screen looks the same however it was opened. Playback is driven through MyApp calls. The
 * screen follows EventBusPlayBean events to switch the button and animation, and polls MyApp's
 * duration and position every second. tuodong keeps that polling from moving the bar during a
 * drag.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.EventBusNotificationBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusPlayBean;
import com.lornelor.dxyshn.dxyshn.model.YinpinBean;
import com.lornelor.dxyshn.dxyshn.model.YinpinzhuboBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/*
 * 点播声音的播放页（play_live 5）：旋转的封面、播放/暂停、进度条、主播信息和分享。
 * 数据全部取自MyApp（调用方传的"item"不需要），从迷你播放器无参数打开也一样。
 */
public class DPplayerActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    AvatarImageView record_inside_imageView, compere_icon;
    ImageView the_back, fenxiang, imageview_pause;
    TextView the_title, the_compere;
    SeekBar progressbar;
    /**
     * Drives the per-second progress refresh. It is created in onCreate and cancelled in
     * onDestroy, because its task touches this screen's views.
     */
    Timer time1;
    boolean tuodong = false;//正在拖动进度条时不刷新进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpplayer_sound);
        MyApp myApp = (MyApp) getApplication();
        record_inside_imageView = (AvatarImageView) findViewById(R.id.record_inside);
        compere_icon = (AvatarImageView) findViewById(R.id.compere_icon);
        the_back = (ImageView) findViewById(R.id.the_back);
        fenxiang = (ImageView) findViewById(R.id.fenxiang);
        imageview_pause = (ImageView) findViewById(R.id.imageview_02);
        the_title = (TextView) findViewById(R.id.the_title);
        the_compere = (TextView) findViewById(R.id.compere_text);
        progressbar = (SeekBar) findViewById(R.id.progressbar);
        the_back.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        imageview_pause.setOnClickListener(this);
        progressbar.setOnSeekBarChangeListener(this);

        the_title.setText(myApp.getThe_name());
        the_compere.setText(myApp.getCompere());
        ImageLoader.getInstance().displayImage(myApp.getImageurl(), record_inside_imageView);
        // 主播没有头像时用默认头像
        if (myApp.getCompere_icon() == null || myApp.getCompere_icon().equals("")) {
            compere_icon.setImageResource(R.drawable.deficon);
        } else {
            ImageLoader.getInstance().displayImage(myApp.getCompere_icon(), compere_icon);
        }
        // The initial button and animation come from MyApp.getPosue. Later changes arrive through
        // updateDz.
        setplay(myApp.getPosue());

        // 每秒用PlayerService写到MyApp的总时长和进度刷新进度条
        time1 = new Timer();
        // Timer tasks run off the main thread, so view updates are posted with runOnUiThread. Max
        // is set on every tick, not once, so a total duration that MyApp learns later is picked
        // up.
        time1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!tuodong) {
                            progressbar.setMax(((MyApp) getApplication()).getZongshichang());
                            progressbar.setProgress(((MyApp) getApplication()).getShichang());
                        }
                    }
                });
            }
        }, 0, 1000);

        // updateDz is sticky, so a play state posted with postSticky before this screen registered
        // is delivered at registration.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new EventBusNotificationBean(1));
        //创建服务
        myApp.createservice();
    }

    /**
     * Plays a sound as an audio row of AnchorActivity does: the sound's anchor is fetched first,
     * then the player state goes into MyApp (play_live 5) and this screen is opened.
     */
    public static void play(final Activity from, final YinpinBean.ListBean sound) {
        // Sends a POST with the sound id in the query string. A network error does nothing, and
        // any exception while parsing or filling MyApp is caught. In both cases the user stays on
        // the calling screen.
        OkHttpUtils.post().url(Constant.main_url + Constant.yinpinhuoquzhubo + sound.getId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    YinpinzhuboBean yinpinzhuboBean = GSON.toObject(response, YinpinzhuboBean.class);
                    MyApp myApp = (MyApp) from.getApplication();
                    // Every field is set before startActivity because onCreate reads MyApp, not
                    // the intent. A non-numeric id makes parseInt throw, so nothing opens.
                    myApp.setTarget_id(Integer.parseInt(sound.getId()));
                    myApp.setThe_name(sound.getTitle());
                    myApp.setDescription(sound.getChannel());
                    myApp.setPlay_live(5);
                    myApp.setCompere(yinpinzhuboBean.getUsername());
                    myApp.setImageurl(sound.getSrc());
                    myApp.setUrl(sound.getPlaylist());
                    myApp.setCompere_icon(yinpinzhuboBean.getUsericon());
                    myApp.setCompere_desc(yinpinzhuboBean.getUserdesc());
                    myApp.setChannelId(sound.getAlbumId());
                    myApp.setSharestring(sound.getSharepath());
                    Intent intent = new Intent(from, DPplayerActivity.class);
                    intent.putExtra("item", GSON.toJson(sound));
                    from.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * posue 0：正在播放，显示暂停键，封面旋转；1：已暂停，显示继续键，封面停下。
     */
    private void setplay(int posue) {
        // Values other than 0 or 1 leave the button and animation unchanged.
        if (posue == 0) {
            imageview_pause.setImageResource(R.drawable.the_pause);
            initround();
        } else if (posue == 1) {
            imageview_pause.setImageResource(R.drawable.thecontinue);
            record_inside_imageView.clearAnimation();
        }
    }

    private void initround() {
        // Each call starts a fresh rotation. setplay(1) stops it with clearAnimation.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotating);
        record_inside_imageView.startAnimation(anim);
    }

    /*
     * 播放状态变化（本页、通知栏或播放结束）时更新按钮和封面
     * */
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean bean) {
        setplay(bean.getPlay());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.the_back:
                finish();
                break;
            case R.id.fenxiang:
                showShare();
                break;
            // The button image is not changed here. It only follows the play state delivered to
            // updateDz.
            case R.id.imageview_02:
                ((MyApp) getApplication()).playerpause();
                break;
        }
    }

    /**
     * 执行分享
     */
    private void showShare() {
        // Declared final because the share callback below reads it.
        final MyApp myApp = (MyApp) getApplication();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(myApp.getThe_name());
        oks.setTitleUrl(myApp.getSharestring());
        oks.setText(myApp.getDescription());
        oks.setImageUrl(myApp.getImageurl());
        oks.setUrl(myApp.getSharestring());
        oks.setComment(myApp.getDescription());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(myApp.getSharestring());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 新浪微博把链接放进正文
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("分享声音" + myApp.getSharestring());
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(myApp.getImageurl());
                }
            }
        });
        oks.show(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The screen refresh is held off by tuodong, and MyApp's own timer is stopped for the
        // length of the drag.
        tuodong = true;
        ((MyApp) getApplication()).stoptimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 只有取得了总时长才能跳转；停掉的进度计时总要重新开始
        if (((MyApp) getApplication()).getZongshichang() > 0) {
            ((MyApp) getApplication()).setShichang(seekBar.getProgress());
            ((MyApp) getApplication()).seekbar();
        }
        ((MyApp) getApplication()).starttime();
        // Cleared last, so the next tick redraws with the position just set.
        tuodong = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancelling, the timer keeps posting updates for a destroyed screen.
        time1.cancel();
        // Pairs with the register in onCreate, so the bus keeps no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so analytics can time this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // setToDefaults sets fontScale to 1, so text ignores the system font size. This runs on
        // every resource lookup.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
