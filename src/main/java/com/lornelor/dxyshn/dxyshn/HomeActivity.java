/*
 * Hosts a four-page ViewPager of fragments with a matching bottom tab bar, and runs app-wide
 * startup work. onCreate wires the views, builds the fragment list and adapter, selects page 0 and
 * starts a signed version check. Tab clicks and swipes both lead into selectTab, which keeps the
 * icons, labels, pager and curFragment in step. When the server reports a newer version, an update
 * dialog opens; its handler messages either dismiss it or start an APK download that launches the
 * installer and ends the process when done. Storage permissions are re-checked on every resume,
 * and the back key either sends the task home while playback runs or needs two presses within five
 * seconds to exit.
 */
package com.lornelor.dxyshn.dxyshn;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.adapter.DPViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.m_news.MNewsFrag;
import com.lornelor.dxyshn.dxyshn.m_service.ServiceFrag;
import com.lornelor.dxyshn.dxyshn.m_share.utils.PermissionUtil;
import com.lornelor.dxyshn.dxyshn.m_vradio.VradioFrag;
import com.lornelor.dxyshn.dxyshn.m_wz.WzFrag;
import com.lornelor.dxyshn.dxyshn.model.EventBusPauseBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusUpApp;
import com.lornelor.dxyshn.dxyshn.model.VersionBean;
import com.lornelor.dxyshn.dxyshn.personview.AlerDialog;
import com.lornelor.dxyshn.dxyshn.personview.MydialogUpApp;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Also acts as the click listener for the four tab containers lin_01 to lin_04.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    List<Fragment> fragments;
    DPViewpagerAdapter dpadapter;
    ViewPager pager;
    ImageView tab_01,tab_02,tab_03,tab_04;
    TextView tvNews,tvWz,tvListen,tvService;
    /**
     * Index of the tab shown now; -1 until the first selectTab call, so that call always applies.
     */
    int lastSelectPos = -1;
    /**
     * The fragment at lastSelectPos, returned by getCurFrag.
     */
    Fragment curFragment;
    ScrollView scrollview;
    MydialogUpApp mydialogUpApp;
    /**
     * Filled by gotouploda before the update dialog exists; intidialog reads the download URL from
     * it.
     */
    VersionBean version;
    /**
     * Back-press state: 0 means no recent press, 1 means a press within the last five seconds.
     * onKeyDown sets it and the timer task clears it.
     */
    int click = 0;
    /**
     * Holds the pending reset task, so a new back press can cancel the old one before scheduling
     * another.
     */
    Timer timer;

    /**
     * Receives the update dialog's button messages, because gotouploda hands this handler to the
     * dialog. On update, the dialog stays open and becomes cancellable by an outside touch while
     * the download reports progress.
     */
    Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MydialogUpApp.MSG_LATER:
                    mydialogUpApp.dismiss();
                    break;
                case MydialogUpApp.MSG_UPDATE:
                    mydialogUpApp.setCanceledOnTouchOutside(true);
                    intidialog();
                    break;
            }
        }
    };
    /**
     * Storage permissions checked in onResume; the APK download writes to external storage.
     */
    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.activity_new_main2);
        // Order matters: iniview finds the pager and tab views that inidata and selectTab use, and
        // selectTab needs the fragment list that inidata builds.
        iniview();
        inidata();
        selectTab(0);
        // Runs once per activity creation and completes asynchronously.
        gotouploda();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the settings screen or a dialog checks again;
        // any entry returned leads to a new request.
        if (PermissionUtil.checkPermissionArray(this, permissions).length != 0) {
            PermissionUtil.requestPermissionsWrapper(this, permissions, 0);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> pers = new ArrayList<>();
        // Walks the results in step with permissions. A denied entry either triggers a full
        // re-request and stops, or shows a dialog; with both permissions permanently denied, the
        // loop shows one dialog per permission.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                pers.add(permissions[i]);
                // True when the user denied without choosing never ask again, so asking again can
                // still bring up the system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    if (permissions != null || permissions.length != 0) {
                        PermissionUtil.requestPermissionsWrapper(this, permissions, 0);
                        return;
                    }
                } else {
                    // The positive button opens this app's system settings page and finishes the
                    // activity; the negative button just finishes it. Either way the user leaves
                    // this screen.
                    new AlerDialog(HomeActivity.this, "请授予读写手机存储权限,否则应用可能无法正常使用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 0);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                }
            }
        }
    }


    /**
     * Pages in tab order: 0 MNewsFrag, 1 WzFrag, 2 VradioFrag, 3 ServiceFrag. These indexes must
     * match the cases in selectTab and onClick.
     */
    private void inidata(){
        fragments = new ArrayList<>();
        fragments.add(new MNewsFrag());
        fragments.add(new WzFrag());
        fragments.add(new VradioFrag());
        fragments.add(new ServiceFrag());
        dpadapter = new DPViewpagerAdapter(getSupportFragmentManager(),fragments);
        pager.setAdapter(dpadapter);
        pager.setOffscreenPageLimit(0);
        // Swipes reach selectTab through onPageSelected, so the tab bar follows the pager.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Must run first; every later setup step uses the fields set here.
     */
    private void iniview(){
        pager = (ViewPager) findViewById(R.id.newmain_viewpager);
        pager.setOffscreenPageLimit(0);
        tab_01 = (ImageView) findViewById(R.id.tab_01);
        tab_02 = (ImageView) findViewById(R.id.tab_02);
        tab_03 = (ImageView) findViewById(R.id.tab_03);
        tab_04 = (ImageView) findViewById(R.id.tab_04);
        tvNews = (TextView) findViewById(R.id.newstext);
        tvWz = (TextView) findViewById(R.id.wztext);
        tvListen = (TextView) findViewById(R.id.listentext);
        tvService = (TextView) findViewById(R.id.servicetext);
        scrollview = (ScrollView) findViewById(R.id.listveiw);
        findViewById(R.id.lin_01).setOnClickListener(this);
        findViewById(R.id.lin_02).setOnClickListener(this);
        findViewById(R.id.lin_03).setOnClickListener(this);
        findViewById(R.id.lin_04).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab container maps to its page index, 0 to 3.
        switch (v.getId()){
            case R.id.lin_01:
                selectTab(0);
                break;
            case R.id.lin_02:
                selectTab(1);
                break;
            case R.id.lin_03:
                selectTab(2);
                break;
            case R.id.lin_04:
                selectTab(3);
                break;
        }
    }
    /**
     * 切换当前看到的fragment
     *
     * @param position
     */
    public void selectTab(final int position) {
        // Calling again for the tab already shown does nothing. All eight selected states are
        // cleared before one icon and label pair is set; for example, position 2 selects tab_03
        // and tvListen.
        if (lastSelectPos != position) {
            tvNews.setSelected(false);
            tvWz.setSelected(false);
            tvListen.setSelected(false);
            tvService.setSelected(false);
            tab_01.setSelected(false);
            tab_02.setSelected(false);
            tab_03.setSelected(false);
            tab_04.setSelected(false);

            switch (position) {
                case 0:
                    tab_01.setSelected(true);
                    tvNews.setSelected(true);
                    break;
                case 1:
                    tab_02.setSelected(true);
                    tvWz.setSelected(true);
                    break;
                case 2:
                    tab_03.setSelected(true);
                    tvListen.setSelected(true);
                    break;
                case 3:
                    tab_04.setSelected(true);
                    tvService.setSelected(true);
                    break;
            }
            // false switches pages without the scroll animation. A position outside 0 to 3 throws
            // from fragments.get after the views have been updated.
            pager.setCurrentItem(position,false);
            curFragment = fragments.get(position);
            lastSelectPos = position;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Tells EventBus subscribers that this host screen is pausing.
        EventBus.getDefault().post(new EventBusPauseBean(true));
    }

    private void gotouploda(){
        // Posts to the signed version endpoint. onError is empty, so a failed check shows nothing.
        OkHttpUtils
                .post()
                .url(Constant.main_url+ auth(Constant.verson))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            version= GSON.toObject(response,VersionBean.class);
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            int code = packageInfo.versionCode;
                            String versionName = packageInfo.versionName;
                            // Both versions are compared as floats. For example, installed "1.2"
                            // against server "1.3" gives 1.2 < 1.3, so the dialog appears; a name
                            // that is not a number throws and lands in the catch toast.
                            float v1 = Float.parseFloat(versionName);
                            float v2 = Float.parseFloat(version.getVersion());
                            boolean  flag=v1>=v2;
                            if (!flag) {
                                // The dialog gets mhandler so its buttons reach handleMessage, and
                                // it cannot be dismissed by an outside touch until the user picks
                                // update.
                                mydialogUpApp = new MydialogUpApp(HomeActivity.this, R.style.loadingDialogStyle,mhandler);
                                mydialogUpApp.show();
                                mydialogUpApp.setCanceledOnTouchOutside(false);
                            }
                        }catch (Exception e){
                            Toast.makeText(HomeActivity.this,"数据加载错误",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void intidialog(){
        // Downloads the APK at version.getUrl() to the root of external storage as
        // HNR.Android.apk, the same path the installer intent reads.
        OkHttpUtils.get().url(version.getUrl()).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "HNR.Android.apk")//apk本地储存路径
                {
                    @Override
                    public void onResponse(File response, int id) {}
                    // 设置弹窗进度
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress runs from 0 to 1, and the installer starts only at exactly 1.
                        // Other values are posted as whole percentages for the dialog; for
                        // example, 0.456 becomes 45.
                        if (progress==1){
                            //安装应用
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "HNR.Android.apk")), "application/vnd.android.package-archive");
                            mydialogUpApp.dismiss();
                            startActivity(intent);
                            //杀死自身进程
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }else
                            EventBus.getDefault().post(new EventBusUpApp((int)(progress*100)));
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {}
                });
    }


    /**
     * Appends timestamp, appID and a SHA-1 token to url. The token is the hex digest of the URL
     * with timestamp, appID and appSecret appended; the returned URL carries the token instead of
     * the secret. For example, "v" becomes "v?timestamp=T&appID=A&token=" followed by the SHA-1 of
     * "v?timestamp=T&appID=A&appSecret=S".
     */
    public static String auth(String url) {
        // One millisecond timestamp is used in both the signed string and the returned URL, so the
        // two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The joiner is "&" only when a '?' appears after the first character; otherwise "?"
        // starts the query.
        String hasquestion = url.indexOf('?') > 0 ? "&" : "?";
        url = url + hasquestion;
        String removeTokenAndSignWithSecret = String.format("%stimestamp=%s&appID=%s&appSecret=%s", url, timestamp, Constant.new_appid, Constant.new_appSecret);
        String sign = DigestUtils.shaHex(removeTokenAndSignWithSecret);
        String newUrl = String.format("%stimestamp=%s&appID=%s&token=%s", url, timestamp, Constant.new_appid, sign);
        System.out.println(newUrl);
        return newUrl;
    }
    @Override
    protected void onDestroy() {


        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the service has started and is not paused (posue 0), the task goes to the home
            // screen instead of exiting. super is not called, so the activity is not finished and
            // playback goes on.
            if (((MyApp)getApplication()).getService_exist()==1&&((MyApp)getApplication()).getPosue() ==0){
                Toast toast=Toast.makeText(this,"大象TV进入后台播放",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
                toast.show();
                Intent i= new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                return false;
            }
            // The first press opens a five-second window; a second press within it reaches super,
            // which finishes the activity.
            if (click==0){
                click=1;
                timer();
                Toast toast=Toast.makeText(this,"再按一次返回退出大象TV",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
                toast.show();
            }else{
                return super.onKeyDown(keyCode, event);
            }
            // Returning without calling super leaves the activity open.
            return false;
        }else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    //锁定字体大小
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, including a font scale of 1, so the
        // system font-size setting does not change text size here.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void timer() {
        // Cancels the previous countdown so each press restarts the full five seconds; the task
        // runs on the Timer's own thread.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                click = 0;
            }
        };
        timer.schedule(task, 5000);

    }
    /**
     * Returns null until selectTab has run once.
     */
    public Fragment getCurFrag() {
        return curFragment;
    }
}
