/*
 * Shows a paged list of items fetched over HTTP for the category id passed in the fragment
 * arguments, one page per request, in a ListView. onCreateView inflates and caches the root view
 * and wires the retry button, then intilistview makes the first request and attaches scroll and
 * row-click listeners. okhttplistview builds the URL from id and pages, shows a loading footer,
 * and on success appends the rows to itembeanlist, the list the adapter reads. The yibu flag marks
 * a request in flight, so retry and scroll-to-bottom never start a second one. Tapping a row opens
 * DocActivity with that row serialized to JSON.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.adapter.MultilayoutAdapter;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BoLiaoMouldFragment extends Fragment {
    View zongview, footview;
    ListView listView;
    RelativeLayout error_layout;
    Context context;
    TextView textView;
    TextView foot_dibu;
    List<ItemBean> list;
    /**
     * Backing list for the adapter; every page is appended to this same object and it is never
     * cleared, so row positions equal list indices.
     */
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    MultilayoutAdapter mainlistviewadapter;
    Button button_shuaxin;
    /**
     * Next page number to request, starting at 1; it rises only after a response that leaves rows
     * in the list.
     */
    int pages = 1;
    Toast toast;
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    /**
     * True from the moment a request starts until any of its callback paths finishes; retry and
     * scroll loading check it first.
     */
    Boolean yibu = false;
    /**
     * Total page count, read only from the first page's response; the scroll listener compares it
     * with pages to stop loading.
     */
    int zongpage = 1;
    SharePreferenceU sharePreferenceU;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (zongview != null) {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) zongview.getParent();
            if (parent != null) {
                parent.removeView(zongview);
            }
            // Returning the cached view skips re-wiring and the first request, so the loaded rows
            // and the current page survive when the view is recreated.
            return zongview;
        }
        zongview = inflater.inflate(R.layout.frag_refreshlist, null);
        sharePreferenceU.initPrefers(container.getContext());
        // getArguments() is null when no Bundle was set, so whoever creates this fragment must
        // pass one with an int under "id".
        id = getArguments().getInt("id");
        context = container.getContext();
        listView = zongview.findViewById(R.id.listview);
        error_layout = zongview.findViewById(R.id.error_layout);
        button_shuaxin = zongview.findViewById(R.id.freshbtn);
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新okhttp
                if (!yibu) {
                    okhttplistview();
                }
            }
        });
        // The footer is inflated once and then added and removed around each request; its
        // bottom-of-list label starts hidden.
        footview = inflater.inflate(R.layout.jiazaifoot_layout, null);
        foot_dibu = footview.findViewById(R.id.foot_dibu);
        foot_dibu.setVisibility(View.GONE);

        intilistview();
        return zongview;
    }

    int id;

    private void okhttplistview() {
        yibu = true;
        // Each callback path removes this footer again, so it is visible only while a request
        // runs.
        listView.addFooterView(footview);
        OkHttpUtils
                .get()
                .url(Constant.main_url + Constant.baoliaoid + id + "&page=" + pages)
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    // When the error layout is hidden, it is shown only if the first page failed;
                    // a later page failing shows nothing. When the layout is already showing, for
                    // example after a failed retry, a toast is shown instead.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //okhttp失败走的方法
                        if (error_layout.getVisibility() == View.GONE) {
                            if (pages == 1) {
                                error_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            inittoast("请检查网络！");
                        }
                        listView.removeFooterView(footview);
                        yibu = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            //okhttp成功走的方法
                            Log.e("呵呵", response);

                            //工具类解析
                            MainListviewBean bean = GSON.toObject(response, MainListviewBean.class);
                            // The first page creates the adapter over itembeanlist and attaches
                            // it; later pages only append and tell the existing adapter to redraw.
                            if (pages == 1) {
                                itembeanlist.addAll(bean.getList());
                                mainlistviewadapter = new MultilayoutAdapter(itembeanlist);

                                listView.setAdapter(mainlistviewadapter);
                                // A page count that is not a number throws NumberFormatException,
                                // which lands in the catch below with pages still at 1.
                                zongpage = Integer.parseInt(bean.getPages());//获取总页数
                            } else {
                                itembeanlist.addAll(bean.getList());
                                mainlistviewadapter.notifyDataSetChanged();

                            }
                            // An empty list after the first page shows the error layout; once any
                            // rows exist, it is hidden again.
                            if (itembeanlist.size() == 0) {
                                if (error_layout.getVisibility() == View.GONE) {
                                    if (pages == 1) {
                                        error_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (error_layout.getVisibility() == View.VISIBLE) {
                                    error_layout.setVisibility(View.GONE);
                                }
                            }
                            listView.removeFooterView(footview);
                            // pages advances only after a successful parse that left rows, so a
                            // failed or empty first page is requested again on the next scroll to
                            // the bottom or retry.
                            if (itembeanlist.size() != 0) {
                                pages++;
                            }
                            yibu = false;
                        } catch (Exception e) {
                            yibu = false;
                            if (error_layout.getVisibility() == View.GONE) {
                                if (pages == 1) {
                                    error_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            inittoast("数据错误加载异常");
                            listView.removeFooterView(footview);
                        }

                    }
                });
    }


    /**
     * Starts the first load, then attaches the listeners that load later pages and open rows.
     */
    private void intilistview() {
        //okhttp
        okhttplistview();


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the loading footer while it is attached, so this fires
                    // when the last row or the footer is visible after scrolling stops.
                    if (listView.getLastVisiblePosition() == listView.getCount() - 1) {

                        if (!yibu) {//如果未进行异步加载
                            // With zongpage 3, the request for page 3 advances pages to 4, and 3 -
                            // 4 < 0 then shows the "all loaded" toast instead of requesting again.
                            if (zongpage - pages < 0) {
                                inittoast("已经加载全部内容");
                            } else {
                                okhttplistview();
                            }

                        }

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
                // The loading footer comes after the last row and opens nothing.
                if (i >= itembeanlist.size()) {
                    return;
                }
                Intent intent = new Intent(context, DocActivity.class);
                // The row travels to DocActivity as a JSON string under "item", together with the
                // "name" argument this fragment was given.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(i)));
                intent.putExtra("name", getArguments().getString("name"));
                startActivity(intent);


            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Cancels any toast still showing before making a new one, so quick messages replace each
     * other instead of queueing.
     */
    public void inittoast(String txt) {
        if (toast == null) {
            toast = Toast.makeText(context,
                    txt,
                    Toast.LENGTH_SHORT
            );

        } else {
            toast.cancel();
            toast = Toast.makeText(context,
                    txt,
                    Toast.LENGTH_SHORT
            );
        }

        toast.show();
    }
}
