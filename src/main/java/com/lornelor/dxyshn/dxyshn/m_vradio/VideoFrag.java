/*
 * Shows the live channel list. It fetches zhibo_list when created and on every pull-to-refresh,
 * and stores the parsed list in a field that item clicks also read. A tap opens ZhiBoActivity with
 * the tapped Video serialized under "item". The refresh spinner is stopped by a fixed two-second
 * timer, not by the response, and the inflated view is cached for later onCreateView calls.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.ZhiBoActivity;
import com.lornelor.dxyshn.dxyshn.adapter.ZhiBoListViewAdapter;
import com.lornelor.dxyshn.dxyshn.myvideoview.Video;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 视听-电视：直播列表，点击进入ZhiBoActivity（"item"为Video的JSON）
 */
public class VideoFrag extends Fragment {
    View rootView;
    ListView listView;
    SwipeRefreshLayout ware;

    /**
     * Replaced on each successful load and handed to a new adapter at the same moment, so a click
     * position always indexes the list on screen. It is null until the first response.
     */
    List<Video> list;
    /**
     * Created on the main thread, so the Timer thread's message stops the spinner on the UI
     * thread; arg1 == 1 is the only value sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                ware.setRefreshing(false);//取消刷新
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.radiafragment_layout, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
        ware = (SwipeRefreshLayout) rootView.findViewById(R.id.ware);
        intware();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ZhiBoActivity.class);
                // Serializes the tapped entry back to JSON so the next activity can parse it from
                // its "item" extra.
                intent.putExtra("item", GSON.toJson(list.get(position)));
                startActivity(intent);
            }
        });
        intokhttp();
        return rootView;
    }

    private void intware() {
        ware.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load and the timer start together. The spinner stops after 2000 ms whether
                // or not the response has come; a reply at 3 s still replaces the list, but the
                // spinner is already gone.
                intokhttp();//数据加载方法
                // Each refresh creates a new Timer with its own thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }, 2000);
            }
        });
    }

    private void intokhttp() {
        // A failed request is ignored, so the previous list and adapter stay on screen.
        OkHttpUtils.get().url(Constant.main_url + Constant.zhibo_list).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Type type = new TypeToken<List<Video>>() {
                    }.getType();
                    list = GSON.toList(response, type);
                    listView.setAdapter(new ZhiBoListViewAdapter(list));
                } catch (Exception e) {
                    // Parse failures show a toast and leave the old list in place.
                    Toast.makeText(getActivity(), "数据加载错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
