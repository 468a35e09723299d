/*
 * Shows anchors in a grid from a JSON response that holds a list and a total page count. Requests
 * come from the first view creation, from AutoLoadListener's callback and from pull-to-refresh.
 * Each request uses the same URL, and pages only decides whether a response replaces or extends
 * itembeanlist. The inflated view is cached so recreation reuses it. A timer posts to a
 * main-thread handler to stop the refresh animation two seconds after each pull.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.AnchorActivity;
import com.lornelor.dxyshn.dxyshn.adapter.AnchorGridviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.AnchorBean;
import com.lornelor.dxyshn.dxyshn.personview.AutoLoadListener;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import okhttp3.Call;

public class AnchorFragment extends Fragment {
    GridView gridView;
    AnchorGridviewAdapter an;
    View view;
    /**
     * Counts responses that parsed. At 1 the next response replaces the list, and a refresh resets
     * it to 1.
     */
    int pages = 1;
    /**
     * Total page count read from the first response. Later responses are appended only while this
     * exceeds pages.
     */
    int zpages=1;
    WaveSwipeRefreshLayout swipeRefreshLayout;
    List<AnchorBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * AutoLoadListener runs this to request another batch.
     */
    AutoLoadListener.AutoLoadCallBack callBack=new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            okhttplistview();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached before it is reused.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.anchorfragmentlayout, null);
        gridView = (GridView) view.findViewById(R.id.gridview);
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        gridView.setOnScrollListener(autoLoadListener);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AnchorActivity.class);
                // position maps straight onto itembeanlist because the adapter is built on that
                // same list.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(position)));
                startActivity(intent);
            }
        });
        // The first load starts here, before initswipe looks up the refresh layout; the handler
        // reaches that layout only after a pull.
        okhttplistview();
        initswipe();
        return view;
    }

    private void okhttplistview() {
        OkHttpUtils.get().url(Constant.tupian_main_url+ Constant.zubojson).build().execute(new StringCallback() {

            // Errors are ignored and pages is left unchanged, so the next trigger retries the same
            // branch.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    AnchorBean anchorBean = GSON.toObject(response, AnchorBean.class);
                    // On a first or refreshed load the old items are cleared and a new adapter is
                    // set. If parseInt then fails, the list is already replaced but pages stays 1.
                    if (pages == 1) {
                        if(itembeanlist.size()!=0){
                            itembeanlist.clear();
                        }
                        itembeanlist.addAll(anchorBean.getList());
                        an = new AnchorGridviewAdapter(itembeanlist);
                        gridView.setAdapter(an);
                        zpages=Integer.parseInt(anchorBean.getPages());
                    } else {
                        // Example with zpages 3: pages 2 appends and becomes 3; at pages 3 nothing
                        // is appended, yet pages still rises to 4.
                        if (zpages > pages) {
                            List<AnchorBean.ListBean> item = anchorBean.getList();
                            itembeanlist.addAll(item);
                            an.notifyDataSetChanged();
                        }

                    }
                    pages++;
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据错误加载异常", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void initswipe() {
        swipeRefreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        swipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the coming response clear and replace the grid.
                pages = 1;
                okhttplistview();
                // stop the refresh animation after two seconds
                Timer timer = new Timer();
                // The TimerTask runs off the main thread, so it only sends a message and leaves
                // the view change to the handler.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Created with the fragment on the main thread. It ends the animation on arg1 1 whether or not
     * the response has arrived.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1)
                swipeRefreshLayout.setRefreshing(false);
        }
    };
}
