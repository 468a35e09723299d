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

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainListviewAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * MainActivity的第一页：列表头是轮播图，下面是分页的主列表，点击打开DocActivity
 */
public class MainSonFragment_01 extends Fragment {
    View zongview, view;
    Context context;
    ListView listView;
    RelativeLayout error_layout;
    Button button_shuaxin;
    ViewPager viewPager;
    ViewGroup viewDots;
    TextView textView;
    LinearLayout linearlayout;
    List<ItemBean> list;
    List<ImageView> viewPageImages;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
    NewMainListviewAdapter mainlistviewadapter;
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    int pages = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 缓存的rootView需要先从旧的parent上移除
        if (zongview != null) {
            ViewGroup parent = (ViewGroup) zongview.getParent();
            if (parent != null) {
                parent.removeView(zongview);
            }
            return zongview;
        }
        zongview = inflater.inflate(R.layout.frag_refreshlist, null);
        context = container.getContext();
        // 本页没有下拉刷新
        zongview.findViewById(R.id.swiperefreshlayout).setEnabled(false);
        params.setMargins(10, 0, 10, 0);
        listView = (ListView) zongview.findViewById(R.id.listview);
        // 轮播图作为列表头占第0行，所以点击时下标要减1
        view = inflater.inflate(R.layout.mainviewpager_layout, null);
        listView.addHeaderView(view, null, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        error_layout = (RelativeLayout) zongview.findViewById(R.id.error_layout);
        button_shuaxin = (Button) zongview.findViewById(R.id.freshbtn);
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_layout.setVisibility(View.GONE);
                if (list == null) {
                    okhttpviewpager();
                }
                okhttplistview();
            }
        });
        intiviewpager();
        intilistview();
        return zongview;
    }

    private void intiviewpager() {
        viewDots = (ViewGroup) view.findViewById(R.id.dotslinner);
        textView = (TextView) view.findViewById(R.id.text_slider);
        linearlayout = (LinearLayout) view.findViewById(R.id.linearLayout_silder);
        linearlayout.getBackground().setAlpha(100);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    viewDots.removeAllViews();
                    for (int i = 0; i < viewPageImages.size(); i++) {
                        ImageView image_dot = new ImageView(context);
                        image_dot.setImageResource(i == viewPager.getCurrentItem() % list.size() ? R.drawable.blue_yuandian : R.drawable.white_yuandian);
                        viewDots.addView(image_dot, params);
                    }
                    textView.setText(list.get(viewPager.getCurrentItem() % list.size()).getTitle());
                }
            }
        });
        okhttpviewpager();
    }

    private void okhttpviewpager() {
        OkHttpUtils
                .post()
                .url(Constant.main_url + Constant.viewpager_url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String t, int id) {
                        try {
                            List<ItemBean> beans = GSON.toList(t, new TypeToken<List<ItemBean>>() {
                            }.getType());
                            if (beans == null || beans.size() == 0) {
                                return;
                            }
                            list = beans;
                            viewPageImages = new ArrayList<ImageView>();
                            for (final ItemBean bean : list) {
                                ImageView image = new ImageView(context);
                                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bean.setClazz(MainSonFragment_01.class.getName());
                                        Intent intent = new Intent(context, DocActivity.class);
                                        intent.putExtra("item", GSON.toJson(bean));
                                        startActivity(intent);
                                    }
                                });
                                ImageLoader.getInstance().displayImage(bean.getSrc(), image);
                                viewPageImages.add(image);
                            }
                            viewDots.removeAllViews();
                            for (int i = 0; i < list.size(); i++) {
                                ImageView image_dot = new ImageView(context);
                                image_dot.setImageResource(i == 0 ? R.drawable.blue_yuandian : R.drawable.white_yuandian);
                                viewDots.addView(image_dot, params);
                            }
                            viewPager.setAdapter(new NewMainViewpagerAdapter(viewPageImages));
                            textView.setText(list.get(0).getTitle());
                        } catch (Exception e) {
                            Toast.makeText(context, "数据加载错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void okhttplistview() {
        OkHttpUtils
                .get()
                .url(Constant.main_url + Constant.main_listview + pages)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 第一页都没加载出来时显示错误页
                        if (pages == 1) {
                            error_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String t, int id) {
                        try {
                            Log.e("呵呵", t + "");
                            MainListviewBean mainListviewBean = GSON.toObject(t, MainListviewBean.class);
                            if (pages == 1) {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter = new NewMainListviewAdapter(itembeanlist);
                                listView.setAdapter(mainlistviewadapter);
                            } else {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                            // 解析并追加成功后才翻页，失败时下次还请求同一页
                            pages++;
                        } catch (Exception e) {
                            Toast.makeText(context, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void intilistview() {
        okhttplistview();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 停止滚动且最后一行可见时加载下一页
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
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
                Intent intent = new Intent(context, DocActivity.class);
                // 第0行是列表头，第i行对应itembeanlist的i-1
                intent.putExtra("item", GSON.toJson(itembeanlist.get(i - 1)));
                startActivity(intent);
            }
        });
    }
}
