/*
 * Shows one news channel as a ListView whose header is an image carousel and whose rows are paged
 * from the server, loading both only once the fragment has a view and is visible to the user.
 * onCreateView inflates and caches the root view and, if the fragment is already visible, calls
 * intiviewpager and intilistview; otherwise setUserVisibleHint does so later, and mIsDataInited
 * keeps this to a single run. The carousel request fills list and viewPageImages, which the page
 * listener later reads to redraw the dots and the caption. The list request shares pages, zongpage
 * and yibu with the scroll listener and the retry button, so only one page loads at a time and
 * loading stops after the last page.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.adapter.MultilayoutAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDetailActivity;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.personview.ViewpagerScroller;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsMouldFragment extends Fragment {
    ViewPager viewPager;
    NewMainViewpagerAdapter adapter;
    Context context;
    TextView textView;
    List<ItemBean> list;
    private ViewGroup viewDots;
    // 用户存放imageView对象的list
    private List<ImageView> viewPageImages;
    View view;
    NewsTitleBean.ResultBean extra;
    Toast toast;
    ListView listView;
    MultilayoutAdapter mainlistviewadapter;
    /**
     * Shared layout for every carousel dot: 18 by 18 pixels, with 10-pixel side margins set in
     * onCreateView before any dot is built.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
    //列表数据展示类
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    TextView foot_dibu;
    View footview;
    RelativeLayout error_layout;
    Button button_shuaxin;
    /**
     * Next page to request; starts at 1 and grows only after a page parses, so a failed page is
     * requested again.
     */
    int pages = 1;//接口页面
    /**
     * True while a list request is in flight; okhttplistview sets it and every outcome clears it,
     * so scroll and retry can't start a second request.
     */
    Boolean yibu = false;//是否异步
    /**
     * Total page count read from the first page's response; stays 1 until that page arrives.
     */
    int zongpage = 1;//下载总页数
    View zongview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the view built on first entry, detaching it from its former parent because a view
        // can have only one parent; the rows and banners already loaded stay in place.
        if (zongview != null) {
            ViewGroup parent = (ViewGroup) zongview.getParent();
            if (parent != null) {
                parent.removeView(zongview);
            }
            return zongview;
        } else {
            //第一次进入时候才加载布局
            zongview = inflater.inflate(R.layout.frag_refreshlist, null);
            // Needs arguments holding the parcelable "extra" channel bean, whose channel id goes
            // into both request URLs, and a non-null container for the context.
            extra = getArguments().getParcelable("extra");
            SharePreferenceU.initPrefers(container.getContext());
            context = container.getContext();
            //轮播图小点的设置
            params.setMargins(10, 0, 10, 0);
            listView = (ListView) zongview.findViewById(R.id.listview);
            view = inflater.inflate(R.layout.viewpager_layout, null);

            // Added as a non-selectable header, so list positions are one ahead of itembeanlist
            // indexes.
            listView.addHeaderView(view, null, false);
            footview = inflater.inflate(R.layout.jiazaifoot_layout, null);
            foot_dibu = (TextView) footview.findViewById(R.id.foot_dibu);
            foot_dibu.setVisibility(View.GONE);
            //设置listview和viewpager
            viewPager = (ViewPager) view.findViewById(R.id.pager);
            //当前可见且未加载过数据时才加载
            if (!mIsDataInited && getUserVisibleHint()) {
                intiviewpager();
                intilistview();
                mIsDataInited = true;
                Log.e("我想看看进入了没", "666");
            }

            return zongview;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("走了onresume", "走了");

    }

    /**
     * Binds the carousel views and the error layout's retry button, installs the page listener,
     * then starts the first banner request; runs once per fragment, guarded by mIsDataInited.
     */
    private void intiviewpager() {
        viewDots = (ViewGroup) view.findViewById(R.id.dotslinner);
        textView = (TextView) view.findViewById(R.id.text_slider);
        linearlayout = (LinearLayout) view.findViewById(R.id.linearLayout_silder);
        // Alpha 100 out of 255 makes the caption strip behind the title semi-transparent.
        linearlayout.getBackground().setAlpha(100);

        error_layout = (RelativeLayout) zongview.findViewById(R.id.error_layout);
        button_shuaxin = (Button) zongview.findViewById(R.id.freshbtn);
        // Retry reloads the banner, and the list unless a page is loading.
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okhttpviewpager();
                if (yibu == false) {
                    okhttplistview();
                }
            }
        });


        //滑动结束时刷新小圆点和标题

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Rebuilds every dot and the caption once a swipe starts settling, so the
                // highlight follows the page being landed on.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    viewDots.removeAllViews();
                    for (int i = 0; i < viewPageImages.size(); i++) {
                        // 创建一个小圆点ImageView
                        ImageView imageView = new ImageView(context);

                        // 设置小圆点imageView的参数
                        int index = viewPager.getCurrentItem() % list.size();
                        if (i == index) {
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
        // The banner request has an empty error handler, so a network failure leaves the carousel
        // as it was and shows no message.
        OkHttpUtils.post().url(Constant.main_url + Constant.viewpagerid + extra.getChannelId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    Log.e("河南", response);
                    // The response is parsed as a JSON array of ItemBean; anything else, or any
                    // failure further down, lands in the catch and shows the error toast.
                    list = GSON.toList(response, new TypeToken<List<ItemBean>>() {
                    }.getType());
                    viewPageImages = new ArrayList<>();

                    for (final ItemBean bean : list) {
                        // 将viewpager要填充的View使用代码生成出来
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.getLayoutParams();

                        bean.setSrc(bean.getSrc());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here this is the anonymous click listener, so its class name is
                                // what gets stored on the bean before the bean is serialized for
                                // DocActivity.
                                bean.setClazz(this.getClass().getName());
                                Intent intent = new Intent(context, DocActivity.class);
                                intent.putExtra("item", GSON.toJson(bean));
                                intent.putExtra("name", getArguments().getString("name"));
                                startActivity(intent);
                            }
                        });
                        // An empty src shows the placeholder image instead of handing the address
                        // to Glide.
                        if ("".equals(bean.getSrc())) {
                            imageView.setImageResource(R.drawable.zhanweitu);
                        } else {

                            Glide.with(getActivity()).load(bean.getSrc()).into(imageView);
                        }
                        viewPageImages.add(imageView);
                    }
                    // Dots are rebuilt from scratch so a reload doesn't add a second row of them.
                    viewDots.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        // 创建一个小圆点ImageView
                        ImageView imageView = new ImageView(context);

                        // 设置小圆点imageView的参数

                        int index = viewPager.getCurrentItem() % list.size();
                        if (i == index) {
                            imageView.setImageResource(R.drawable.blue_yuandian);
                        } else {
                            imageView.setImageResource(R.drawable.white_yuandian);
                        }
                        viewDots.addView(imageView, params);
                    }
                    // The pager adapter gets the image views built above, one page per banner.
                    adapter = new NewMainViewpagerAdapter(viewPageImages);
                    viewPager.setAdapter(adapter);
                    // An empty banner list makes this get(0) throw, which the catch turns into the
                    // error toast.
                    textView.setText(list.get(0).getTitle());

                    // The scroller is given a 2000 duration and attached only after the adapter is
                    // set.
                    ViewpagerScroller scroller = new ViewpagerScroller(context);
                    scroller.setScrollDuration(2000);
                    scroller.initViewPagerScroll(viewPager);
                } catch (Exception e) {
                    inittoast("数据加载错误");
                }


            }
        });
    }

    private void okhttplistview() {
        // The flag and the loading footer are set before the request, and every outcome below
        // clears or removes them again.
        yibu = true;
        listView.addFooterView(footview);
        // GET with the channel id and the current page number, and a 5-second connect timeout.
        OkHttpUtils.get().url(Constant.main_url + Constant.baoliaoid + extra.getChannelId() + "&page=" + pages).build().connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure on the first page while the error layout is hidden reveals it; any
                // later failure only toasts, so rows already loaded stay visible.
                if (error_layout.getVisibility() == View.GONE&&pages==1) {
                    error_layout.setVisibility(View.VISIBLE);
                } else {
                    inittoast("请检查网络！");
                }

                listView.removeFooterView(footview);
                yibu = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("呵呵", response);


                    MainListviewBean bean = GSON.toObject(response, MainListviewBean.class);
                    // The first page creates the adapter over itembeanlist and records the total
                    // page count, where a non-numeric count throws into the catch; later pages
                    // append to the same list and only notify.
                    if (pages == 1) {
                        itembeanlist.addAll(bean.getList());
                        mainlistviewadapter = new MultilayoutAdapter(itembeanlist);
                        listView.setAdapter(mainlistviewadapter);
                        zongpage = Integer.parseInt(bean.getPages());
                    } else {
                        itembeanlist.addAll(bean.getList());
                        mainlistviewadapter.notifyDataSetChanged();
                    }
                    if (error_layout.getVisibility() == View.VISIBLE) {
                        error_layout.setVisibility(View.GONE);
                    }
                    listView.removeFooterView(footview);
                    pages++;
                    yibu = false;
                } catch (Exception e) {
                    // yibu is cleared first so a parse failure doesn't block later loads; pages is
                    // not advanced, so the same page is requested next time.
                    yibu = false;
                    if (error_layout.getVisibility() == View.GONE&&pages==1) {
                        error_layout.setVisibility(View.VISIBLE);
                    }
                    inittoast("数据错误加载异常");
                    listView.removeFooterView(footview);
                }
            }
        });


    }

    private void intilistview() {
        okhttplistview();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last child in view, where getCount also
                // includes the header and any footer.
                if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    if (yibu == false) {
                        // Pages advance after each success, so with zongpage 3 the loads for pages
                        // 1 to 3 go through and, once pages reaches 4, the toast appears instead.
                        if (zongpage >= pages) {
                            okhttplistview();
                        } else {
                            inittoast("已经加载全部内容");
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The loading footer comes after the last row and opens nothing.
                if (position - 1 >= itembeanlist.size()) {
                    return;
                }
                Intent intent = new Intent(context, DocActivity.class);


                // Position 0 is the carousel header, so row position 1 maps to itembeanlist index
                // 0.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(position - 1)));
                intent.putExtra("name", getArguments().getString("name"));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private boolean mIsDataInited;   //判断是否已经加载过数据了

    LinearLayout linearlayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //对用户可见且未加载过数据时才加载
        if (isVisibleToUser && isVisible() && !mIsDataInited) {
            intiviewpager();
            intilistview();
            mIsDataInited = true;
            Log.e("我想看看进入了没", "666");
        }
        Log.e("我想看看进入了没", "777");
    }

    /**
     * Cancels the previous toast before showing a new one, so messages replace each other instead
     * of queuing; relies on the context stored in onCreateView.
     */
    public void inittoast(String txt) {
        if (toast == null) {
            toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
