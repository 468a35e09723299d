/*
 * Shows the paged main list, fetching one page per request and appending it. okhttplistview() is
 * the one loader: it runs once at creation, again whenever scrolling stops with the last row
 * visible, and from the error panel's button. The shared counter pages builds the URL and decides
 * whether a response creates the adapter (page 1) or appends to it. Tapping a row opens
 * DocActivity for that item.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.adapter.NewMainListviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * MainActivity的第一页：分页的主列表（轮播图在MainActivity上），点击打开DocActivity
 */
public class MainSonFragment_01 extends Fragment {
    View zongview;
    Context context;
    ListView listView;
    RelativeLayout error_layout;
    Button button_shuaxin;
    NewMainListviewAdapter mainlistviewadapter;
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and rises only after a response parses.
     */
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
        listView = (ListView) zongview.findViewById(R.id.listview);
        error_layout = (RelativeLayout) zongview.findViewById(R.id.error_layout);
        button_shuaxin = (Button) zongview.findViewById(R.id.freshbtn);
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before retrying; onError shows it again if page 1 still
                // fails.
                error_layout.setVisibility(View.GONE);
                okhttplistview();
            }
        });
        intilistview();
        return zongview;
    }

    private void okhttplistview() {
        // The URL is main_url + main_listview with the page number appended, so page 2 ends in
        // "2".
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
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("呵呵", response + "");
                            MainListviewBean mainListviewBean = GSON.toObject(response, MainListviewBean.class);
                            // Only the page-1 response creates and sets the adapter, and later
                            // pages reuse it; until page 1 succeeds pages stays 1, so every retry
                            // comes through this branch.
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
                    // getCount() - 1 is the last row: with 20 rows the next page loads when row 19
                    // is visible as scrolling stops.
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
                // The clicked row goes to DocActivity as JSON under "item"; the position indexes
                // itembeanlist directly.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(i)));
                startActivity(intent);
            }
        });
    }
}
