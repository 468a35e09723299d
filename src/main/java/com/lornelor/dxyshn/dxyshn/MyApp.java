/*
 * Application object that starts the push, analytics, feedback, image-loading and compression
 * libraries, and keeps process-wide playback state that screens share through getters and setters.
 * Playback control runs through createservice, playerpause, seekbar, stoptimer and starttime.
 * These talk to the player service by broadcasting action "posue" with a command string under
 * extra "1", and post EventBusPlayBean with 0 after play or resume and 1 after pause.
 * service_exist, url, lasturl and posue together decide whether the service is started or
 * redirected. A static activity stack, filled by addActivity, supports finishing one activity, all
 * of one class, or all of them.
 */
package com.lornelor.dxyshn.dxyshn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.lornelor.dxyshn.dxyshn.activity.PlayerActivity;
import com.lornelor.dxyshn.dxyshn.activity.PlayerService;
import com.lornelor.dxyshn.dxyshn.channel.SQLHelper;
import com.lornelor.dxyshn.dxyshn.keepalive.DaemonService;
import com.lornelor.dxyshn.dxyshn.model.EventBusPlayBean;
import com.mob.MobApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.commonsdk.UMConfigure;
import com.zxy.tiny.Tiny;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Stack;

public class MyApp extends MobApplication {
    private static final String TAG = "JPush";
    /**
     * Set in onCreate; null before the application has been created.
     */
    public static MyApp myApp;
    /**
     * Screen density factor read once at startup; for example, 2.0 on a screen at twice the
     * baseline density.
     */
    public float density;
    /**
     * Created by addActivity on first use. The lookup and finish methods need at least one
     * addActivity call first, and currentActivity and finishActivity() also need a non-empty
     * stack.
     */
    private static Stack<Activity> activityStack;
    /**
     * Set to 1 once createservice has started PlayerService; intentpayer and HomeActivity's back
     * key both check it.
     */
    int service_exist=0;
    /**
     * lasturl is the stream most recently handed to the service; createservice compares it with
     * url.
     */
    String url,lasturl="";//视频地址
    String imageurl;//视频封面
    /**
     * Pause flag: 0 is playing and 1 is paused. playerpause flips it, and createservice resets it
     * to 0 whenever it plays a stream.
     */
    int posue=0;
    int seekbar;
    int zongshichang;
    int shichang;
    int play_live=0;
    String description="";
    String channelId;

    public String getVideo_streams() {
        return video_streams;
    }

    public void setVideo_streams(String video_streams) {
        this.video_streams = video_streams;
    }

    String video_streams="";

    String compere,compere_desc,compere_icon,live_title,liveurl;
    String the_title,the_name,tel;
    int target_id;
    /**
     * Intent last used to start PlayerService.
     */
    Intent service;
    String sharestring;

    public String getSharestring() {
        return sharestring;
    }

    public void setSharestring(String sharestring) {
        this.sharestring = sharestring;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCompere_desc() {
        return compere_desc;
    }

    public void setCompere_desc(String compere_desc) {
        this.compere_desc = compere_desc;
    }

    public String getCompere_icon() {
        return compere_icon;
    }

    public void setCompere_icon(String compere_icon) {
        this.compere_icon = compere_icon;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public int getService_exist() {
        return service_exist;
    }

    public void setService_exist(int service_exist) {
        this.service_exist = service_exist;
    }

    public int getSeekbar() {
        return seekbar;
    }

    public void setSeekbar(int seekbar) {
        this.seekbar = seekbar;
    }

    public int getZongshichang() {
        return zongshichang;
    }

    public void setZongshichang(int zongshichang) {
        this.zongshichang = zongshichang;
    }

    public int getShichang() {
        return shichang;
    }

    public void setShichang(int shichang) {
        this.shichang = shichang;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public String getThe_title() {
        return the_title;
    }

    public void setThe_title(String the_title) {
        this.the_title = the_title;
    }

    public String getThe_name() {
        return the_name;
    }

    public void setThe_name(String the_name) {
        this.the_name = the_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getPlay_live() {
        return play_live;
    }

    public void setPlay_live(int play_live) {
        this.play_live = play_live;
    }

    public int getPosue() {
        return posue;
    }

    public void setPosue(int posue) {
        this.posue = posue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    private SQLHelper sqlHelper;

    @Override
    public void onCreate() {
        Log.d(TAG, "[ExampleApplication] onCreate");
        super.onCreate();
        // Static instance for getMyApp, available from this point on.
        myApp = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        AppHelper.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        // Images are cached in memory and on disk by default.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Three loader threads, a disk cache of 90*1024*1024 = 94,371,840 bytes, and LIFO order,
        // so the most recently requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3) //线程池内加载的数量
                .diskCacheSize(90 * 1024 * 1024) //磁盘缓存SD卡(90M)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
        Tiny.getInstance().init(this);
    }



    public static MyApp getMyApp() {
        return myApp;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // The stack is static, so every caller shares the same one.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }
    /**
     * 获取当前Activity
     */
    public Activity currentActivity() {
        // Top of the stack, the most recently added activity; throws on an empty stack.
        Activity activity = activityStack.lastElement();
        return activity;
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // null is ignored; otherwise the activity leaves the stack before it finishes.
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the stack; every instance of
        // the class is finished.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Finishes activities in the order they were added, then empties the stack in one step.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }
    /**
     * 退出应用程序
     */
    public void exit() {
        // Exceptions, such as a stack that was never created, are swallowed, so exit never throws.
        try {
            finishAllActivity();
        } catch (Exception e) {
        }
    }

    public void createservice() {
        // With the service running, only a new url is sent, as an existservice command carrying
        // the stream; the same url does nothing, so the current stream keeps playing.
        if (service_exist == 1) {
            if (!lasturl.equals(url)) {
                Intent i = new Intent("posue");
                //跳转到新页面并且停止当前视频
                i.putExtra("1", "existservice");
                i.putExtra("2", url);
                //判断当前视频为上一个视频
                lasturl = url;
                setPosue(0);
                sendBroadcast(i);
                EventBus.getDefault().post(new EventBusPlayBean(0));
            }
        } else {
            // First play: marks the service as started, passes the stream as extra "stream", and
            // starts DaemonService alongside it.
            service_exist = 1;
            service= new Intent(this, PlayerService.class);
            service.putExtra("stream", url);
            setPosue(0);
            lasturl = url;
            startService(service);
            startService(new Intent(this, DaemonService.class));
            EventBus.getDefault().post(new EventBusPlayBean(0));
        }
    }
    public void playerpause(){
        // Toggles state: posue 0 sends pause and sets 1; posue 1 sends continue and sets 0. Any
        // other value does nothing.
        if (posue ==0){
            Intent i = new Intent("posue");
            i.putExtra("1","posue");
            sendBroadcast(i);
            Log.e("playerpause: ", "进入playerpause0");
            EventBus.getDefault().post(new EventBusPlayBean(1));
            setPosue(1);
        }else if (posue ==1){
            Intent i = new Intent("posue");
            i.putExtra("1","continue");
            sendBroadcast(i);
            Log.e("playerpause: ", "进入playerpause1");
            EventBus.getDefault().post(new EventBusPlayBean(0));
            setPosue(0);
        }
    }
    public void intentpayer(Context context){
        // Opens the player only after the service exists. NEW_TASK is needed because this starts
        // an activity from the application context, and the exclude flag keeps the player out of
        // recents.
        if (service_exist == 1) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("image", imageurl);
            intent.putExtra("stream", url);
            startActivity(intent);
        }
    }
    public void seekbar(){
        // Sends only the seekbar command; no position travels in the intent.
        Intent i = new Intent("posue");
        i.putExtra("1","seekbar");
        sendBroadcast(i);
    }
    public void stoptimer(){
        // Broadcasts the timer command to the service.
        Intent i = new Intent("posue");
        i.putExtra("1","timer");
        sendBroadcast(i);
    }
    public void starttime(){
        // Broadcasts the timerstart command to the service.
        Intent i = new Intent("posue");
        i.putExtra("1","timerstart");
        sendBroadcast(i);
    }

    /**
     * 获取SQLHelper实例
     */
    public SQLHelper getSQLHelper() {
        // Created on the first call and reused afterwards.
        if (null == sqlHelper) sqlHelper = new SQLHelper(this);
        return sqlHelper;
    }



    public void showTip(String message){



    }




}
