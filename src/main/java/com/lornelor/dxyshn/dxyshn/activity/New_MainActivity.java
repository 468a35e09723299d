/*
 * Builds an activity page whose ListView carries a header with an image carousel above a paged
 * list of entries, both filled from the server with OkHttp and parsed with GSON. The carousel is
 * fed by one POST; a Timer ticks every 4 s after a 5 s delay and hands a message to mhandler on
 * the main thread, which advances the ViewPager by one page, and the dots and caption are redrawn
 * when a scroll settles. The list loads page 1 at start and the next page whenever scrolling stops
 * at the last row, guarded by the loading flag. Tapping a carousel image or a list row opens
 * DocActivity with that item as JSON.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/*
* 新版活动页面
* */
public class New_MainActivity extends AppCompatActivity {
    ViewPager viewPager;
    LinearLayout linearlayout;
    TextView textView;
    NewMainViewpagerAdapter adapter;
    private ViewGroup viewDots;
    private List<ImageView> viewPageImages;
    List<ItemBean> list;
    /**
     * Dot size in pixels, 18 by 18; onCreate adds 10 px margins left and right.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
    View view;
    /**
     * Drives the carousel ticks; cancelled in onDestroy.
     */
    Timer time=new Timer();
    /**
     * All rows loaded so far; each page is appended, and list row i after the header is element i
     * - 1.
     */
    List<MainListviewBean.ListBean> itembeanlist=new ArrayList<>();
    ListView listView;
    /**
     * Next page number to request; advanced only after a page parses.
     */
    int pages=1;
    /**
     * True while a list page is being fetched, so a stop at the end asks for no page twice.
     */
    boolean loading;
    ActivityListviewAdapter mainlistviewadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__main);
        params.setMargins(10, 0, 10, 0);
        listView= (ListView) findViewById(R.id.listview);
        view= LayoutInflater.from(this).inflate(R.layout.mainviewpager_layout,null);
        // The header is added before any adapter is set, which ListView requires on older Android
        // versions.
        listView.addHeaderView(view);
        // The pager lives in the header layout, so it and the other carousel views are looked up
        // on view, not on the activity.
        viewPager= (ViewPager) view.findViewById(R.id.pager);
        intiviewpager();
        inittime();
        intilistview();


    }

    /*
* viewpager
* 图片转圈的handler
* */

    private void intiviewpager() {
        viewDots = (ViewGroup) view.findViewById(R.id.dotslinner);
        textView = (TextView) view.findViewById(R.id.text_slider);
        linearlayout = (LinearLayout) view.findViewById(R.id.linearLayout_silder);
        // Alpha 100 of 255 makes the caption bar background translucent.
        linearlayout.getBackground().setAlpha(100);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // At settling the target page is already current, so the dots are rebuilt to match
                // it; the modulo maps page numbers past the image count back to an image, e.g.
                // with 3 images page 7 lights dot 7 % 3 = 1.
                if (i == ViewPager.SCROLL_STATE_SETTLING) {
                    viewDots.removeAllViews();
                    for (int j = 0; j < viewPageImages.size(); j++) {
                        ImageView liseImageView = new ImageView(New_MainActivity.this);
                        liseImageView.setImageResource(j == (viewPager.getCurrentItem() % list.size()) ? R.drawable.blue_yuandian : R.drawable.white_yuandian);
                        viewDots.addView(liseImageView, params);
                    }
                    textView.setText(list.get(viewPager.getCurrentItem() % list.size()).getTitle());
                }
            }
        });
        okhttpviewpager();
    }

    /*   * viewPager的轮播逻辑
               * */
    private void okhttpviewpager() {
        // onError does nothing, so a failed request leaves the carousel empty.
        OkHttpUtils.post().url(Constant.main_url + Constant.viewpager_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //使用gson解析轮播图片
                        list = GSON.toList(response, new TypeToken<List<ItemBean>>() {
                        }.getType());
                        viewPageImages = new ArrayList<>();
                        for (final ItemBean bean : list) {
                            ImageView imageView = new ImageView(New_MainActivity.this);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.getLayoutParams();
                            bean.setSrc(bean.getSrc());
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records a class name in the bean before it is serialized for
                                    // DocActivity.
                                    bean.setClazz(getClass().getName());
                                    Intent intent = new Intent(New_MainActivity.this, DocActivity.class);

                                    intent.putExtra("item", GSON.toJson(bean));
                                    startActivity(intent);
                                }
                            });
                            ImageLoader.getInstance().displayImage(bean.getSrc(), imageView);
                            viewPageImages.add(imageView);
                        }
                        // Initial dots, one per image, with the one for the current page drawn
                        // blue.
                        for (int i = 0; i < list.size(); i++) {
                            ImageView liseImageView = new ImageView(New_MainActivity.this);
                            liseImageView.setImageResource(i == (viewPager.getCurrentItem() % list.size()) ? R.drawable.blue_yuandian : R.drawable.white_yuandian);
                            viewDots.addView(liseImageView, params);
                        }
                        adapter = new NewMainViewpagerAdapter(viewPageImages);
                        viewPager.setAdapter(adapter);
                        // An empty response leaves the caption blank.
                        if (list.size() > 0) {
                            textView.setText(list.get(0).getTitle());
                        }
                        /**
                         * 改变viewPager的滑动时长
                         */
                        ViewpagerScroller scroller = new ViewpagerScroller(New_MainActivity.this);
                        // Asks for a 2000 ms animation per page change, half of the 4000 ms tick
                        // period.
                        scroller.setScrollDuration(2000);
                        scroller.initViewPagerScroll(viewPager);
                    }
                });

    }

    private void okhttplistview(){

        // Set before the request and cleared on both error and response, so the scroll listener
        // issues at most one fetch at a time.
        loading = true;
        // The page number is appended to the path, e.g. pages = 2 ends the URL in 2.
        OkHttpUtils.get().url(Constant.main_url+Constant.activity_listview+pages).build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 loading = false;
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("呵呵",response);
                                 loading = false;
                                 try {
                                     MainListviewBean bean = GSON.toObject(response, MainListviewBean.class);
                                     // The first page creates and attaches the adapter; later
                                     // pages add to the same list and only notify it.
                                     if (pages == 1) {
                                         itembeanlist.addAll(bean.getList());
                                         mainlistviewadapter = new ActivityListviewAdapter(itembeanlist);
                                         listView.setAdapter(mainlistviewadapter);

                                     } else {
                                         itembeanlist.addAll(bean.getList());
                                         mainlistviewadapter.notifyDataSetChanged();
                                     }
                                     // Skipped when parsing fails, so the next stop at the end
                                     // asks for the same page again.
                                     pages++;
                                 } catch (Exception e){
                                     Toast.makeText(New_MainActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();

                                 }
                             }
                         }
                );
    }

    /*设置listView的滑动监听
*
*
* adapter里view的更新
* */
    private void intilistview() {
        okhttplistview();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getCount includes the header, so this fires when scrolling stops with the last
                // data row visible and no page is being fetched.
                if (!loading && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    okhttplistview();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
/*
* item的点击事件
* */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the header (caption or dots) opens nothing.
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(New_MainActivity.this, DocActivity.class);
                // position counts the header as 0, so row position 3 is itembeanlist element 2.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(position-1)));
                startActivity(intent);
            }
        });
    }


    private void inittime(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so it only sends a message; the view change
                // happens in mhandler.
                Message message = new Message();
                message.what = 100;
                message.arg1 = 1;
                mhandler.sendMessage(message);
            }
        };
        // First tick after 5000 ms, then every 4000 ms.
        time.schedule(timerTask, 5000, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so no further ticks are scheduled after the activity is gone; a
        // cancelled Timer cannot be scheduled again.
        time.cancel();
    }


    /**
     * Created in a field initializer on the main thread, so its messages run there and may touch
     * views.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // Moves one page forward; the dots and caption follow in onPageScrollStateChanged
                // when the move settles.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };
}
