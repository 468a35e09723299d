/*
 * Drives the "mine" screen: it shows an avatar and nickname read from preferences when AppHelper
 * reports a login, and otherwise a default icon and a login prompt. Entries that need an account
 * go through checkLoginLaunch, which opens LoginActivity instead when the user is logged out.
 * EventBus subscriptions for login, icon and name events keep the header current, and logging out
 * posts the same login event that refreshes this screen.
 */
package com.lornelor.dxyshn.dxyshn.m_mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.HistoryActivity;
import com.lornelor.dxyshn.dxyshn.activity.MyAttentionsActivity;
import com.lornelor.dxyshn.dxyshn.activity.MyCollectsActivity;
import com.lornelor.dxyshn.dxyshn.activity.PersonalinfoActivity;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.EventBusIconBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusNameBean;
import com.lornelor.dxyshn.dxyshn.model.EventLogin;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.MainBaseActivity;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MineActivity extends MainBaseActivity implements View.OnClickListener {

    TextView logintext,tuichu;
    AvatarImageView avatarImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alreadyloginfragment_layout);
        StatusBarUtils.setWindowStatusBarColor(this); //设置状态沉浸
        SharePreferenceU.initPrefers(this);     //工具初始化
        // Matched by the unregister in onDestroy, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().register(this);  //事件通知注册
        intview();
    }

    private void intview(){

        logintext= (TextView) findViewById(R.id.logintext);
        logintext.setOnClickListener(this);
        avatarImageView= (AvatarImageView) findViewById(R.id.head);
        avatarImageView.setOnClickListener(this);

        tuichu = (TextView) findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);

        findViewById(R.id.my_comments_act).setOnClickListener(this);
        findViewById(R.id.my_collects_act).setOnClickListener(this);
        findViewById(R.id.my_Attentions_act).setOnClickListener(this);
        findViewById(R.id.my_msg_act).setOnClickListener(this);

        findViewById(R.id.alogin_rela_01).setOnClickListener(this);
        findViewById(R.id.alogin_rela_02).setOnClickListener(this);
        findViewById(R.id.alogin_rela_04).setOnClickListener(this);
        findViewById(R.id.alogin_rela_05).setOnClickListener(this);

        setLoginState();

    }

    /**
     * Reads the avatar and nickname from the USER_ICON and USER_NICKNAME preferences; an empty
     * icon path falls back to the default drawable. The logout entry is shown only while logged in
     * and hidden otherwise.
     */
    private void setLoginState(){
        if(AppHelper.isLogined()){
            String headpath = SharePreferenceU.read("USER_ICON", "");
            if(TextUtils.isEmpty(headpath)){
                avatarImageView.setImageResource(R.drawable.deficon);
            }else{
                ImageLoader.getInstance().displayImage(headpath, avatarImageView);
            }

            String username = SharePreferenceU.read("USER_NICKNAME", "");
            logintext.setText(username);
            if(tuichu.getVisibility() == View.GONE) tuichu.setVisibility(View.VISIBLE);
        }else{
            avatarImageView.setImageResource(R.drawable.deficon);
            logintext.setText("登录/注册");
            if(tuichu.getVisibility() == View.VISIBLE) tuichu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //事件通知反注册
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);   //统计页面
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            //登录后栏目
            case R.id.alogin_rela_01: //浏览记录
                checkLoginLaunch(HistoryActivity.class);
                break;
            case R.id.alogin_rela_02: //意见反馈
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.alogin_rela_04: //个人信息
                checkLoginLaunch(PersonalinfoActivity.class);
                break;
            case R.id.alogin_rela_05: //清除缓存
                // Clears both the memory cache and the disk cache of the image loader.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                toast("已清除");
                break;

            case R.id.tuichu:
            {
                // Clears the stored session, then posts EventLogin("no"). This activity's own
                // syncLoginState receives it and redraws the header in its logged-out form.
                AppHelper.cleanLoginState();
                EventBus.getDefault().post(new EventLogin("no"));
            }

            break;
            case R.id.logintext:
                // Opens login only when logged out; while logged in, tapping the name or avatar
                // does nothing.
                if(!AppHelper.isLogined()) startActivity(new Intent(MineActivity.this, LoginActivity.class));
                break;
            case R.id.head:
                if(!AppHelper.isLogined()) startActivity(new Intent(MineActivity.this, LoginActivity.class));
                break;

            //登录后栏目
            case R.id.my_comments_act:
             toast("暂无评论");
                break;
            case R.id.my_collects_act:
                checkLoginLaunch(MyCollectsActivity.class);
                break;
            case R.id.my_Attentions_act:
                checkLoginLaunch(MyAttentionsActivity.class);
                break;
            case R.id.my_msg_act:
                toast("暂无消息");
                //消息提醒
                break;
        }
    }

    /**
     * Opens clazz only when logged in; otherwise it sends the user to LoginActivity.
     */
    private void checkLoginLaunch(Class<? extends Activity> clazz){
        if(AppHelper.isLogined()) {
            startActivity(new Intent(MineActivity.this, clazz));
        }else{
            startActivity(new Intent(MineActivity.this, LoginActivity.class));
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void syncLoginState(EventLogin event) {

        LogUtils.i("jflkdsjaoie",event.getIsLogind()+"");

        setLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void syncIcon(EventBusIconBean event) {

        ImageLoader.getInstance().displayImage(event.getIcon(), avatarImageView);
    }

        @Subscribe(sticky = true)
    public void syncName(EventBusNameBean event) {
        logintext.setText(event.getName());
    }

}
