/*
 * Shows the item held by the MyApp application object (image, name and description) and lets the
 * user toggle playback, set a delayed-pause alarm, or go back. Login state and play state arrive
 * as sticky EventBus events and update the islogin field and the pause icon; the registration made
 * in onCreate is undone in onDestroy. The pause icon is set from MyApp's posue value at start and
 * on each click, and again by every EventBusPlayBean post. The timer dialog reports back through
 * the Handler built in intihandler, which schedules the alarm.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.NewworkListviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.CommentBeen;
import com.lornelor.dxyshn.dxyshn.model.EventBusNotificationBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusPlayBean;
import com.lornelor.dxyshn.dxyshn.model.EventLogin;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.Mydiglog;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/*
* 直播的详情页
* */
public class NetWorkPlaceActivity extends AppCompatActivity implements View.OnClickListener {
    int page=1;
    Handler handler;
    int pages=1;
    String type="live";
    AvatarImageView imageview_logo;
    ImageView imageView_back,imageView_person,imageView_pause;
    TextView textView_title,textView_content;
    NewworkListviewAdapter newworklistviewadapter;
    String islogin;
    List<CommentBeen.Listbean> commentbeen_listbeen;
    Mydiglog mydiglog;
    TextView maintltle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_place);
        title();
        intihandler();
        // Posted before register below, so this activity does not receive it; only other
        // subscribers of EventBusNotificationBean see it.
        EventBus.getDefault().post(new EventBusNotificationBean(1));
        //存储初始化
        SharePreferenceU.initPrefers(this);
        // Read after initPrefers so storage is ready; this is only a starting value, since the
        // sticky EventLogin delivered on register overwrites it.
        islogin=SharePreferenceU.read("islogin","no");//初始化登录状态

        //创建服务
        ((MyApp)getApplication()).createservice();
        //初始化
        intiview();
        // Registering delivers the latest sticky EventLogin and EventBusPlayBean to updateSc and
        // updateDz right away, as well as later posts, so it follows intiview.
        EventBus.getDefault().register(this);


    }

    private void title(){
        try {
            Window window=getWindow();
            // setStatusBarColor exists only from API 21, so older devices keep the default status
            // bar; the flag is needed for the color to be drawn.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP){
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#CC0000"));//改变状态栏的颜色
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 接收登录状态的变化
     */
    @Subscribe(sticky = true)
    public void updateSc(EventLogin bean ){
        islogin=bean.getIsLogind();
    }


    /*初始化控件
   */
    private void intiview() {
        imageView_back= (ImageView) findViewById(R.id.backimg);
        imageView_back.setOnClickListener(this);
        imageView_person=(ImageView) findViewById(R.id.the_comment);
        imageView_person.setOnClickListener(this);
        imageview_logo = (AvatarImageView) findViewById(R.id.imageview_player);
        imageView_pause= (ImageView) findViewById(R.id.posue_player);
        imageView_pause.setOnClickListener(this);
        textView_content= (TextView) findViewById(R.id.content_01);
        maintltle= (TextView) findViewById(R.id.textview_title);
        Log.e("intiview:呵呵呵",((MyApp)getApplication()).getUrl());
        ImageLoader.getInstance().displayImage(((MyApp)getApplication()).getImageurl(),imageview_logo);
        // Concatenating with an empty string turns any value into a String, so a null description
        // shows as the text null.
        textView_content.setText(""+((MyApp)getApplication()).getDescription());
        maintltle.setText(((MyApp)getApplication()).getThe_name());

        //暂停初始化
        if(((MyApp)getApplication()).getPosue()==0) {
            imageView_pause.setImageResource(R.drawable.newpause);

        }else if(((MyApp)getApplication()).getPosue()==1) {
            imageView_pause.setImageResource(R.drawable.new_pause);
        }

    }

    private void intihandler(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 tells which dialog action was taken; mydiglog is the dialog most recently
                // created in inticlick, which is handed this Handler.
                if (msg.arg1 == Mydiglog.MSG_CANCEL) {//点击空白处消失
                    mydiglog.dismiss();

                }else if(msg.arg1==Mydiglog.MSG_TIMER){//消失确定定时
                    mydiglog.dismiss();
                    // Cancelling a PendingIntent with the same action and request code 0 removes
                    // any earlier alarm, so only one delayed pause is pending; FLAG_UPDATE_CURRENT
                    // reuses that PendingIntent.
                    Intent alarmIntent = new Intent("pw.msdx.ACTION_SEND");

                    PendingIntent sender= PendingIntent.getBroadcast(NetWorkPlaceActivity.this, 0, alarmIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am;
                    am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
                    am.cancel(sender);
                    // arg2 is in minutes; for example arg2 = 15 gives 15 * 1000 * 60 = 900000 ms
                    // after now, and RTC_WAKEUP fires the broadcast even if the device is asleep.
                    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + msg.arg2 * 1000*60, sender);
                    Toast.makeText(NetWorkPlaceActivity.this, msg.arg2+"分钟之后将暂停", Toast.LENGTH_SHORT).show();
                }
            }
        };

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.the_comment:
                inticlick();
                break;
            case R.id.backimg:
                finish();
                break;
            // The icon is flipped from the posue value read before playerpause runs, so it shows
            // the state after the toggle; e.g. posue 0 becomes new_pause, the icon intiview shows
            // for 1.
            case R.id.posue_player:
                /*
               * 播放器播放逻辑
               * */
                if(((MyApp)getApplication()).getPosue()==0) {
                    imageView_pause.setImageResource(R.drawable.new_pause);

                }else if(((MyApp)getApplication()).getPosue()==1) {
                    imageView_pause.setImageResource(R.drawable.newpause);
                }
                Log.e("onClick: ","进入了R.id.imageview_02");
                ((MyApp)getApplication()).playerpause();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除订阅

    }

    //自定义定时的弹出框
    private void inticlick(){
        // A new dialog is made on each tap and stored in mydiglog, the one the handler dismisses.
        mydiglog=new Mydiglog(NetWorkPlaceActivity.this,handler);
        mydiglog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydiglog.show();
        //获取屏幕宽、高用
        WindowManager windowManager=getWindowManager();
        Display display=windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = mydiglog.getWindow().getAttributes();// 获取对话框当前的参数值
        // 70% of the display width, e.g. 1080 px gives 756; set after show so it applies to the
        // shown window.
        layoutParams.width = (int)(display.getWidth()*0.7);
        mydiglog.getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so Umeng analytics can time this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //使app的里的字体不会因为用户设置的字体大小而发生变化
    @Override
    public Resources getResources() {
        // Runs on every call, resetting the Resources to a default Configuration whose font scale
        // is 1.0 before returning them.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    /*
    * 播放按钮的在播放界面的变化UI
    * */
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean bean ){
        // Values other than 0 or 1 leave the icon as it is; as a sticky subscriber this also runs
        // at register time with the last posted play state.
        if(bean.getPlay()==1){
            imageView_pause.setImageResource(R.drawable.new_pause);
        }else if(bean.getPlay()==0){
            imageView_pause.setImageResource(R.drawable.newpause);
        }
    }



}
