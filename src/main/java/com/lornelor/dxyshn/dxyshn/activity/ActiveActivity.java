/*
 * Builds a list screen whose header is an auto-advancing banner pager and whose rows load page by
 * page. onCreate inflates the header, then intiviewpager requests the banner items and inittime
 * starts a timer that moves the pager one page every 4 seconds. intilistview fetches the first
 * list page and loads the next one whenever the list comes to rest on its last row. Tapping a
 * banner or a row opens DocActivity with that item as JSON in the "item" extra, and row taps also
 * append the item to a numbered history in shared preferences.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.ActivityListviewAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.ViewpagerScroller;
import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ActiveActivity extends BaseActivity {
    ViewPager viewPager;
    LinearLayout linearlayout;
    View view;
    TextView textView;
    NewMainViewpagerAdapter adapter;
    private ViewGroup viewDots;
    private List<ImageView> viewPageImages;
    ListView listView;
    /**
     * Size and margins in pixels for each indicator dot: 18 by 18 with 10 on each side.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
    List<ItemBean> list;
    Timer time = new Timer();
    ActivityListviewAdapter mainlistviewadapter;
    /**
     * Holds every row loaded so far; later pages are appended here and the adapter reads this same
     * list.
     */
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * Next list page to request; it starts at 1 and rises only after a page parses.
     */
    int pages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_active_list);
        SharePreferenceU.initPrefers(this);
        params.setMargins(10, 0, 10, 0);
        listView = (ListView) findViewById(R.id.listview);
        view = LayoutInflater.from(this).inflate(R.layout.viewpager_layout, null);
        // The header is not selectable and takes list position 0, which is why row clicks subtract
        // 1.
        listView.addHeaderView(view, null, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        intiviewpager();
        inittime();
        intilistview();
    }

    private void intiviewpager() {

        viewDots = (ViewGroup) view.findViewById(R.id.dotslinner);
        textView = (TextView) view.findViewById(R.id.text_slider);
        linearlayout = (LinearLayout) view.findViewById(R.id.linearLayout_silder);
        // Alpha 100 of 255 makes the caption strip's background partly transparent.
        linearlayout.getBackground().setAlpha(100);  //设置背景半透明
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dots are rebuilt once the pager starts settling on a page. The modulo maps the
                // pager position onto the banner list, e.g. position 7 with 3 banners lights dot
                // index 1 and shows the title of list item 1.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    viewDots.removeAllViews();
                    for (int i = 0; i < viewPageImages.size(); i++) {
                        ImageView imageView = new ImageView(ActiveActivity.this);
                        if (i == viewPager.getCurrentItem() % list.size()) {
                            imageView.setImageResource(R.drawable.blue_yuandian);
                        } else {
                            imageView.setImageResource(R.drawable.white_yuandian);
                        }
                        viewDots.addView(imageView, params);
                    }
                    textView.setText(list.get(viewPager.getCurrentItem() % list.size()).getTitle());
                }
            }
        });
        okhttpviewpager();
    }

    private void okhttpviewpager() {

        OkHttpUtils.post().url(Constant.main_url+Constant.activityviewpager).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    // Any failure in this block, including an empty banner list where list.get(0)
                    // throws, falls to the catch and shows a toast.
                    list = GSON.toList(response, new TypeToken<List<ItemBean>>() {
                    }.getType());
                    viewPageImages = new ArrayList<ImageView>();
                    for (final ItemBean bean : list) {
                        ImageView imageView3 = new ImageView(ActiveActivity.this);
                        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ViewGroup.LayoutParams layoutParams = imageView3.getLayoutParams();
                        bean.setSrc(bean.getSrc());
                        imageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bean.setClazz(getClass().getName());
                                Intent intent = new Intent(ActiveActivity.this, DocActivity.class);
                                intent.putExtra("item", GSON.toJson(bean));
                                startActivity(intent);
                            }
                        });
                        ImageLoader.getInstance().displayImage(bean.getSrc(), imageView3);
                        viewPageImages.add(imageView3);
                    }
                    //设置小圆点
                    for (int i = 0; i < list.size(); i++) {
                        // One dot per banner in the same order as the images, with the current
                        // pager item's dot in blue.
                        ImageView imageView = new ImageView(ActiveActivity.this);
                        if (i == viewPager.getCurrentItem() % list.size()) {
                            imageView.setImageResource(R.drawable.blue_yuandian);
                        } else {
                            imageView.setImageResource(R.drawable.white_yuandian);
                        }
                        viewDots.addView(imageView, params);
                    }
                    adapter = new NewMainViewpagerAdapter(viewPageImages);
                    viewPager.setAdapter(adapter);
                    textView.setText(list.get(0).getTitle());
                    // A custom scroller given a duration of 2000 is installed on the pager, so
                    // page changes, including the timer's, use it.
                    ViewpagerScroller scroller = new ViewpagerScroller(ActiveActivity.this);
                    scroller.setScrollDuration(2000);
                    scroller.initViewPagerScroll(viewPager);
                } catch (Exception e) {
                    Toast.makeText(ActiveActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void okhttplistview() {
        // The page number is appended straight to the URL, e.g. page 2 requests Constant.main_url
        // + Constant.activity_listview + "2".
        OkHttpUtils.get().url(Constant.main_url+Constant.activity_listview+pages).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("呵呵", response);
                        try {
                            MainListviewBean mainListviewBean = GSON.toObject(response, MainListviewBean.class);
                            // The first page creates the adapter around itembeanlist; later pages
                            // only append to that same list and notify the existing adapter.
                            if (pages == 1) {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter = new ActivityListviewAdapter(itembeanlist);
                                listView.setAdapter(mainlistviewadapter);
                            } else {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                            // Advances only after a successful parse, so after a network or parse
                            // failure the next trigger asks for the same page again.
                            pages++;
                        } catch (Exception e) {
                            Toast.makeText(ActiveActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void intilistview() {

        okhttplistview();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header, so the last visible position equals count minus 1
                // only when the final row is on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    okhttplistview();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ActiveActivity.this, DocActivity.class);
                intent.putExtra("item", GSON.toJson(itembeanlist.get(position - 1)));
                // Appends a history entry keyed by the shared "pages" counter, which is separate
                // from the field pages. Counter 0 writes main1 and sets 1, counter 3 writes main4
                // and sets 4, and each value is "b" followed by the item JSON.
                int page = SharePreferenceU.read("pages", 0);
                Log.e("页数是几", page + "");
                if (page == 0) {
                    SharePreferenceU.write("main1", "b" + GSON.toJson(itembeanlist.get(position - 1)));
                    SharePreferenceU.write("pages", 1);
                } else {
                    SharePreferenceU.write("main" + (page + 1), "b" + GSON.toJson(itembeanlist.get(position - 1)));
                    SharePreferenceU.write("pages", page + 1);
                }


                startActivity(intent);
            }
        });
    }

    private void inittime() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                message.arg1 = 1;
                mhandler.sendMessage(message);
            }
        };
        // First tick after 5 seconds, then every 4 seconds, on the timer's own thread.
        time.schedule(task, 5000, 4000);
    }

    /**
     * Created on the main thread, so messages from the timer thread are handled there, where views
     * may be changed; what 100 moves the pager one page forward.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }

        }

    };

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public Resources getResources() {
        // As in ADActivity, every resource lookup resets the configuration, font scale included,
        // to defaults.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further page-advance messages are posted once the screen is
        // destroyed.
        time.cancel();
    }
}
