/*
 * Runs the home screen. It shows two fragment tabs whose titles and underline bars follow the
 * selected page. It loads banner slides over HTTP and builds one image and one indicator dot per
 * slide. A Timer thread asks the main-thread Handler every five seconds to advance the banner. It
 * can also check the server version, download an update package and hand it to the system
 * installer only when its signature matches the installed app. A local broadcast receiver shows
 * pushed messages as toasts, and getResources pins the configuration to defaults so text size
 * ignores the system setting.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainListviewAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.fragment.MainSonFragment_01;
import com.lornelor.dxyshn.dxyshn.fragment.MainSonFragment_02;
import com.lornelor.dxyshn.dxyshn.model.EventBusNotificationBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusPlayBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusUpApp;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.model.VersionBean;
import com.lornelor.dxyshn.dxyshn.personview.MydialogUpApp;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.personview.ViewpagerScroller;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.lornelor.dxyshn.dxyshn.pysh.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Home screen: two fragment tabs above an auto-advancing banner whose slides come from the server.
 * The receiver, EventBus registration and banner timer made in onCreate are released in onDestroy.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the two tab fragments in page order, so index 0 and 1 here match the ViewPager pages
     * and the indices used by highlightTab.
     */
    List<Fragment> fragmentList;

    /**
     * Banner items parsed from the server response; null until okhttpviewpager's request succeeds,
     * and the banner listener and dots read it by index modulo its size.
     */
    List<ItemBean> list;
    ViewPager viewPager, viewPager_list;
    private ViewGroup viewDots;
    TextView textView, textView_01, textView_02, textView_03, textView_04;
    LinearLayout linearlayout;
    /**
     * Tab title views, indexed in parallel with list_text_02 (the underline bars) and with
     * fragmentList, so highlightTab can colour entry i of both lists for page i.
     */
    List<TextView> list_text_01;
    List<TextView> list_text_02;
    /**
     * 定义广告图片的ImageView数组
     */
    private List<ImageView> viewPageImages;
    /**
     * Shared layout for every indicator dot, 18 by 18 pixels; onCreate adds 10-pixel side margins
     * before any dot is created.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
    NewMainViewpagerAdapter adapter;
    /**
     * One timer per activity instance; onDestroy cancels it, after which it cannot schedule again,
     * so each new activity gets a fresh one from this initializer.
     */
    Timer time = new Timer();
    ListView listView;
    NewMainListviewAdapter mainlistviewadapter;
    /**
     * Accumulates list entries across pages; the list adapter is built on this same list, so
     * appending and calling notifyDataSetChanged shows the new rows.
     */
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * Number of the next list page to request; it starts at 1 and grows only after a page parses
     * successfully.
     */
    int pages = 1;

    /**
     * Created on the main thread, so handleMessage runs there; the Timer thread and the update
     * dialog (which is given this handler) post messages here instead of touching views
     * themselves.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Code 100 comes from inittime's task and moves the banner one slide forward.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    break;
                case MydialogUpApp.MSG_LATER:
                    mydialogUpApp.dismiss();
                    break;
                case MydialogUpApp.MSG_UPDATE:
                    // Once the user chooses to update, the dialog may be dismissed by an outside
                    // touch, and the download starts.
                    mydialogUpApp.setCanceledOnTouchOutside(true);
                    intidialog();
                    break;
            }
        }
    };
    /**
     * Filled by gotouploda's response; intidialog reads its download URL, so the version check
     * must finish before an update starts.
     */
    VersionBean version;
    MydialogUpApp mydialogUpApp;
     View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.new_mainactivity_layout);
        // Registering here delivers the latest sticky EventBusPlayBean and
        // EventBusNotificationBean posts to the subscriber methods right away; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        SharePreferenceU.initPrefers(this);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerMessageReceiver();
        params.setMargins(10, 0, 10, 0);
        fragmentList = new ArrayList<Fragment>();
        list_text_01 = new ArrayList<TextView>();
        list_text_02 = new ArrayList<TextView>();
        fragmentList.add(new MainSonFragment_01());
        fragmentList.add(new MainSonFragment_02());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager_list = (ViewPager) findViewById(R.id.pager_list);
        textView_01 = (TextView) findViewById(R.id.title_text_01);
        textView_01.setOnClickListener(this);

        textView_02 = (TextView) findViewById(R.id.title_text_02);
        textView_02.setOnClickListener(this);
        textView_03 = (TextView) findViewById(R.id.focus_text_01);
        textView_04 = (TextView) findViewById(R.id.focus_text_02);
        list_text_01.add(textView_01);
        list_text_01.add(textView_02);
        list_text_02.add(textView_03);
        list_text_02.add(textView_04);
        // Sets the first tab's colours before any swipe, matching the pager's initial page 0.
        highlightTab(0);
        viewPager_list.setAdapter(new DPViewpagerAdapter(getSupportFragmentManager(),fragmentList));
        viewPager_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe starts settling, getCurrentItem already reports the target page, so
                // the tab colours update before the scroll animation ends.
                if (state==ViewPager.SCROLL_STATE_SETTLING){
                    if(viewPager_list.getCurrentItem()==0){
                        highlightTab(0);
                    }else {
                        highlightTab(1);
                    }
                }
            }
        });
        // The banner views must be looked up before the timer starts ticking, so these two calls
        // run last and in this order.
        intiviewpager();
        inittime();
    }

    private void intiviewpager() {
        viewDots = (ViewGroup) findViewById(R.id.dotslinner);
        textView = (TextView) findViewById(R.id.text_slider);
        linearlayout = (LinearLayout) findViewById(R.id.linearLayout_silder);
        // An alpha of 100 out of 255 makes the caption strip's background roughly 39 percent
        // opaque.
        linearlayout.getBackground().setAlpha(100);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {


            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Rebuilds every dot on settle, so exactly one dot is blue. Example: page 7 with 3
                // slides gives 7 % 3 = 1, so the second dot is blue and the second item's title is
                // shown.
                if (state==ViewPager.SCROLL_STATE_SETTLING){
                    viewDots.removeAllViews();
                    for (int i = 0; i < viewPageImages.size(); i++) {
                        ImageView image_dot = new ImageView(MainActivity.this);
                        image_dot.setImageResource(i == viewPager.getCurrentItem() % (list.size()) ? R.drawable.blue_yuandian : R.drawable.white_yuandian);
                        viewDots.addView(image_dot, params);
                    }
                    textView.setText(list.get(viewPager.getCurrentItem() % (list.size())).getTitle());
                }
            }
        });
        okhttpviewpager();
    }

    /**
     * Downloads the package at version's URL into the root of external storage under a fixed file
     * name, overwriting any earlier download.
     */
    private void intidialog() {
        OkHttpUtils
                .get()//
                .url(version.getUrl())//
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "HNR.Android.apk")//
                {
                    @Override
                    public void inProgress(float progress, long total,int id) {
                        super.inProgress(progress, total,id);
                        // A progress of 1 marks completion. The dialog closes, and the file is
                        // handed to the installer and this process is killed only if
                        // hasSameSignature accepts it; otherwise the file is deleted.
                        if (progress == 1) {
                            File apk = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "HNR.Android.apk");
                            Log.e("下载完成", progress+"");
                            mydialogUpApp.dismiss();
                            if (hasSameSignature(apk)) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                                startActivity(i);
                                // Killing the process leaves the installer, started in its own
                                // task by FLAG_ACTIVITY_NEW_TASK, as the only thing running.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } else {
                                apk.delete();
                            }
                        } else {
                            Log.e("下载进度", progress+"");
                            // Progress is a fraction, so 0.42 is posted as 42 for subscribers to
                            // show as a percentage.
                            EventBus.getDefault().post(new EventBusUpApp((int) (progress * 100)));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(File file, int id) {
                    }
                });
    }

    /**
     * Signs a request path. The secret only enters the SHA-1 hash, and the returned query carries
     * the timestamp, app ID and hex token instead, so a server holding the same secret can rebuild
     * and compare the hash.
     */
    public static String auth(String path) {
        String timestamp = String.valueOf(System.currentTimeMillis()); //时间戳，单位ms
        // A '?' at index 0 does not count, so only paths with a '?' after the first character get
        // '&'; "v" becomes "v?".
        String questionMark = path.indexOf('?') > 0 ? "&" : "?";
        path += questionMark;

        // For "v?x=1" this hashes "v?x=1&timestamp=T&appID=A&appSecret=S", with T in milliseconds.
        String removeTokenAndSignWithSecret = String.format("%stimestamp=%s&appID=%s&appSecret=%s", path, timestamp, Constant.new_appid, Constant.new_appSecret);

        String token = DigestUtils.shaHex(removeTokenAndSignWithSecret);
        String removeAppSecret = String.format("%stimestamp=%s&appID=%s&token=%s", path, timestamp, Constant.new_appid, token);
        System.out.println(removeAppSecret);
        return removeAppSecret;
    }
    /**
     * Posts to the signed version endpoint and compares only versionName. Any difference, not only
     * a newer server version, opens the update dialog; a parse failure, a null version field or a
     * package lookup failure shows an error toast instead.
     */
    private void gotouploda() {
        OkHttpUtils
                .post()//
                .url(Constant.main_url+auth(Constant.verson))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String t,int id) {
                        try {
                            version = GSON.toObject(t, VersionBean.class);
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            int versionCode = packageInfo.versionCode;
                            String versionName = packageInfo.versionName;
                            if (!version.getVersion().equals(versionName)) {
                                mydialogUpApp = new MydialogUpApp(MainActivity.this, R.style.loadingDialogStyle, mhandler);
                                mydialogUpApp.show();
                                // The dialog cannot be dismissed by an outside touch until the
                                // user picks update, at which point the handler turns that back
                                // on.
                                mydialogUpApp.setCanceledOnTouchOutside(false);
                            }
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Installs the package at a fixed path only when hasSameSignature accepts it, then kills this
     * process as intidialog does.
     */
    private void gotoSetUp() {
        File apk = new File("/sdcard/HNR/apk/", "HNR.apk");
        if (!hasSameSignature(apk)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Accepts an archive only if it can be parsed, carries at least one signature and has this
     * app's package name. Arrays.equals then requires the same number of signatures, equal in the
     * same order, as the installed package. A missing or unreadable file yields a null archive or
     * an exception, and both give false.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts; here it places this receiver ahead of
        // lower-priority ones for this action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Builds a toast text from the message extra plus an extras line when extras is non-empty. A
     * missing message extra shows as "message : null".
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_text_01:
                // Both tab clicks set the colours and the page directly, because a programmatic
                // page change may not pass through the settling state the pager listener relies
                // on.
                highlightTab(0);
                viewPager_list.setCurrentItem(0);
                break;
            case R.id.title_text_02:
                viewPager_list.setCurrentItem(1);
                highlightTab(1);
                break;
        }
    }



    /**
     * Colours entry index of both view lists as selected and every other entry as plain. An index
     * outside 0 to 1 leaves both tabs plain.
     */
    private void highlightTab(int index) {
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == index) {
                list_text_01.get(i).setTextColor(Color.parseColor("#0081dc"));
                list_text_02.get(i).setBackgroundColor(Color.parseColor("#0081dc"));
            } else {
                list_text_01.get(i).setTextColor(Color.parseColor("#333333"));
                list_text_02.get(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }







    private void setCostomMsg(String msg) {
        // The application context keeps the toast independent of this activity's window, so it can
        // outlive the activity.
        Context context = getApplicationContext();
        CharSequence text = msg;
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(this);
        // Stops further banner ticks so the timer thread no longer posts to the handler after the
        // activity is gone.
        time.cancel();
        Log.e("onDestroy: ","h呵呵呵");
    }
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();    //获取资源对象
        android.content.res.Configuration configuration = new android.content.res.Configuration();   //开始修改用户设备设置
        configuration.setToDefaults(); //把设置设为默认值
        resources.updateConfiguration(configuration, resources.getDisplayMetrics()); //最终把设置还原给资源对象
        return resources;
    }
    /**
     * Posts for the banner items, then builds one centre-cropped image per item. Each image opens
     * DocActivity with the item as JSON when tapped, and the images load asynchronously. An empty
     * list creates no dots and then fails at list.get(0), which is caught and shown as an error
     * toast.
     */
    private void okhttpviewpager() {
        OkHttpUtils
                .post()//
                .url(Constant.main_url+Constant.viewpager_url)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String t,int id) {
                        try {
                            Log.e("焦点图", t+"");
                            list = GSON.toList(t, new com.google.gson.reflect.TypeToken<List<ItemBean>>() {}.getType());
                            viewPageImages = new ArrayList<ImageView>();
                            //将滚动的图片放到集合中
                            for (final ItemBean bean : list) {
                                ImageView image = new ImageView(MainActivity.this);
                                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) image.getLayoutParams();
                                bean.setSrc(bean.getSrc());
                                image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        bean.setClazz(this.getClass().getName());
                                        Intent intent=new Intent(MainActivity.this,DocActivity.class);
                                        intent.putExtra("item",GSON.toJson(bean));
                                        startActivity(intent);
                                    }
                                });
                                ImageLoader.getInstance().displayImage( bean.getSrc(), image);
                                viewPageImages.add(image);
                            }
                            //设置初始导航小圆点
                            for (int i = 0; i < list.size(); i++) {
                                ImageView image_dot = new ImageView(MainActivity.this);
                                image_dot.setImageResource(i == viewPager.getCurrentItem() % (list.size()) ? R.drawable.blue_yuandian : R.drawable.white_yuandian);
                                viewDots.addView(image_dot, params);
                            }
                            adapter = new NewMainViewpagerAdapter(viewPageImages);
                            viewPager.setAdapter(adapter);
                            textView.setText(list.get(0).getTitle());
                            // The custom scroller stretches each slide change to 2000 ms, so each
                            // five-second auto-advance animates for two seconds.
                            ViewpagerScroller scroller = new ViewpagerScroller(MainActivity.this);
                            scroller.setScrollDuration(2000);
                            scroller.initViewPagerScroll(viewPager);
                        }catch (Exception e){
                            Toast.makeText(MainActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Requests page pages of the list, for example the main_listview path followed by "1" on the
     * first call. Page 1 creates the adapter and later pages append and refresh. Because pages
     * grows only on success, a failed page is requested again with the same number next time.
     */
    private void okhttplistview() {
        OkHttpUtils
                .get()//
                .url(Constant.main_url+Constant.main_listview+pages)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String t,int id) {
                        try {
                            Log.e("呵呵", t+"");
                            MainListviewBean mainListviewBean = GSON.toObject(t, MainListviewBean.class);
                            if (pages == 1) {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter = new NewMainListviewAdapter(itembeanlist);
                                listView.setAdapter(mainlistviewadapter);
                            } else {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                            pages++;
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(MainActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loads the first page, then fetches the next one whenever scrolling stops with the last row
     * visible.
     */
    private void intilistview() {
        okhttplistview();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 滚动到最后一行
                if (i == SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == (listView
                            .getCount() - 1)) {
                        okhttplistview();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MainActivity.this, DocActivity.class);
                // Position i maps to entry i - 1, so tapping position 1 opens the first loaded
                // entry and position 0 maps to no entry.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(i - 1)));
                startActivity(intent);
            }
        });
    }

    private void intno() {
    }



    /**
     * Sticky subscriptions receive the most recent event of each type on registration as well as
     * later posts; both bodies ignore the event.
     */
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean bean) {
    }

    @Subscribe(sticky = true)
    public void updateSc(EventBusNotificationBean bean) {
    }
    private void inittime() {
        // The task runs on the timer's background thread, so it sends code 100 to the handler
        // rather than moving the pager itself; the handler reads only what, not arg1.
        TimerTask timetask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = 1;
                mhandler.sendMessage(msg);
            }
        };
        // The first tick comes five seconds after onCreate and then every five seconds until
        // onDestroy cancels the timer.
        time.schedule(timetask, 5000, 5000);
    }

}
