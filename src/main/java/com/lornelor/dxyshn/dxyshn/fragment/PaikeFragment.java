/*
 * Shows the paike list, fetched in a single request from main_cloud plus paike as a JSON array,
 * together with two tiles above it and an error layout with a retry button. onCreateView builds
 * and caches the view, then iniview binds the views and click listeners, and intilistview starts
 * the load straight away without waiting for visibility. okhttplistview, the scroll listener and
 * onClick share itembeanlist, pages and yibu: yibu blocks overlapping requests, and pages,
 * advanced only by a successful load, stops further fetching once the list has arrived.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.lornelor.dxyshn.dxyshn.activity.PengYouQuanActivity;
import com.lornelor.dxyshn.dxyshn.adapter.GuanzuAdapter;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * a simple {@link Fragment} subclass.
 */
public class PaikeFragment extends Fragment implements View.OnClickListener {
    Context context;
    private View view;
    ListView listView;
    TextView textView;

    TextView foot_dibu;
    View footview;
    Toast toast;
    RelativeLayout error_layout;
    Button button_shuaxin;
    //列表数据展示类
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * Counts successful loads plus one; the request URL carries no page number, so after the first
     * success nothing more is fetched.
     */
    int pages = 1;
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pd = msg.what;

        }
    };
    Boolean yibu = false;
    int zongpage = 1;
    List<ItemBean> list;
    GuanzuAdapter mainListViewadapter;
    private RelativeLayout paike_rela_01;
    private RelativeLayout paike_rela_02;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the cached view after detaching it from its old parent, so re-entry neither
        // inflates the layout nor reloads the list.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        } else {
            //第一次进入时候才加载布局
            view = inflater.inflate(R.layout.paike_fragment_layout, null);
            // container must be non-null, because its context is stored here for toasts and
            // intents.
            SharePreferenceU.initPrefers(container.getContext());

            context = container.getContext();
            iniview(inflater);
            intilistview();
            return view;
        }


    }



    private void iniview(LayoutInflater inflater) {
        listView = (ListView) view.findViewById(R.id.paike_listview);
        error_layout = (RelativeLayout) view.findViewById(R.id.error_layout);
        button_shuaxin = (Button) view.findViewById(R.id.freshbtn);
        paike_rela_01 = (RelativeLayout) view.findViewById(R.id.paike_rela_01);
        paike_rela_02 = (RelativeLayout) view.findViewById(R.id.paike_rela_02);
        paike_rela_01.setOnClickListener(this);
        paike_rela_02.setOnClickListener(this);
        button_shuaxin.setOnClickListener(this);


        // The loading footer is inflated once and then added or removed around each request; its
        // bottom text stays hidden.
        footview = inflater.inflate(R.layout.jiazaifoot_layout, null);
        foot_dibu = (TextView) footview.findViewById(R.id.foot_dibu);
        foot_dibu.setVisibility(View.GONE);
    }

    private void okhttplistview() {
        // Marks a load in flight and shows the footer; every outcome below undoes both.
        yibu = true;
        listView.addFooterView(footview);
        OkHttpUtils.get().url(Constant.main_cloud + Constant.paike).build().connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                    // Each array element is turned back into a string and parsed on its own into a
                    // ListBean, then appended to itembeanlist.
                    JSONArray array = new JSONArray(response);
                    for (int i=0;i<array.length();i++){
                        MainListviewBean.ListBean bean=GSON.toObject(array.getString(i),MainListviewBean.ListBean.class);
                        itembeanlist.add(bean);

                    }

                    // The first successful load creates the adapter over itembeanlist; any later
                    // one only notifies it.
                    if (pages == 1) {

                        mainListViewadapter = new GuanzuAdapter(itembeanlist);
                        listView.setAdapter(mainListViewadapter);
                    } else {

                        mainListViewadapter.notifyDataSetChanged();
                    }
                    // An empty array on the first load shows the error layout; a non-empty one
                    // hides it.
                    if (itembeanlist.size() == 0) {
                        if (error_layout.getVisibility() == View.GONE&&pages==1) {
                            error_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (error_layout.getVisibility() == View.VISIBLE) {
                            error_layout.setVisibility(View.GONE);
                        }
                    }

                    listView.removeFooterView(footview);
                    pages++;
                    yibu = false;
                } catch (Exception e) {
                    // Cleared first so a parse error never blocks a retry; pages stays put, so the
                    // next attempt still counts as the first load.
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
                // Reaching the bottom loads again only while pages is still 1, meaning no load has
                // succeeded yet; after one success pages is 2 and the toast says everything is
                // loaded.
                if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    if (yibu == false) {
                        if (pages==1) {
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
                if (position >= itembeanlist.size()) {
                    return;
                }
                Intent intent = new Intent(context, DocActivity.class);


                // There is no header here, so the click position indexes itembeanlist directly,
                // and the name extra is a fixed label.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(position)));
                intent.putExtra("name","拍客");
                startActivity(intent);
            }
        });
    }

    public void inittoast(String txt) {
        // Replaces any toast already showing rather than queuing behind it.
        if (this.toast == null) {
            this.toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        } else {
            this.toast.cancel();
            this.toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        }
        this.toast.show();
    }

    @Override
    public void onClick(View v) {
        // The retry button reloads the list unless a load is running, and paike_rela_01 opens
        // PengYouQuanActivity.
        switch (v.getId()) {
            case R.id.freshbtn:
                if (yibu == false) {
                    okhttplistview();
                }
                break;
            case R.id.paike_rela_01:
                startActivity(new Intent(context,PengYouQuanActivity.class));
                break;
        }
    }
}
