/*
 * Lists stations fetched as JSON with pull-to-refresh. On a tap, it stores the chosen item's
 * details in the application object and opens ListentoTvActivity. onCreateView builds the view
 * once, registers the listeners and starts the first load; a refresh reruns intokhttp and hides
 * the spinner two seconds later through handler. The list field links loading and clicking: the
 * response replaces it along with the adapter, and a click reads the entry at the row's position.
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
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.ListentoTvActivity;
import com.lornelor.dxyshn.dxyshn.adapter.RadioViewAdapter;
import com.lornelor.dxyshn.dxyshn.data.PodCastHotData;
import com.lornelor.dxyshn.dxyshn.model.Radiobean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ListentoTvfragment extends Fragment {
    View rootView;
    ListView listView;
    SwipeRefreshLayout ware;

    /**
     * Null until the first successful parse; the adapter is built from it, so row positions index
     * it directly.
     */
    List<Radiobean> list;
    List<PodCastHotData.Listbean> podcostlist;
    int pages = 1;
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
        // The view is reused for the fragment's lifetime after being detached from its old parent,
        // and the early return skips listener setup and reloading.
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

                // An entry with no streams only shows a no-playback message. Otherwise cid must
                // parse as an int, or parseInt throws.
                if (list.get(position).getStreams().size() == 0) {
                    Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
                } else {
                    // Here play_live is 4 and description comes from getDescription; only the
                    // first stream is passed on, as the url, and details go through MyApp rather
                    // than intent extras.
                    Intent intent = new Intent(getActivity(), ListentoTvActivity.class);
                    ((MyApp) getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(position).getCid()));
                    ((MyApp) getActivity().getApplication()).setThe_name(list.get(position).getName());
                    ((MyApp) getActivity().getApplication()).setDescription(list.get(position).getDescription());
                    ((MyApp) getActivity().getApplication()).setPlay_live(4);
                    ((MyApp) getActivity().getApplication()).setImageurl(Constant.feige_main_url + list.get(position).getImage());
                    ((MyApp) getActivity().getApplication()).setUrl(list.get(position).getStreams().get(0));
                    startActivity(intent);
                }
            }
        });
        intokhttp();
        return rootView;
    }

    private void intware() {
        ware.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pages = 1;
                intokhttp();//数据加载方法
                // The Timer task runs off the main thread, so it posts arg1 = 1 to handler instead
                // of touching ware. The spinner stops after 2000 ms regardless of the request's
                // outcome.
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
        // Sends a GET to feige_main_url plus listentotv; onError does nothing, so a failed request
        // leaves the current rows.
        OkHttpUtils.get().url(Constant.feige_main_url + Constant.listentotv).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Type type = new TypeToken<List<Radiobean>>() {
                    }.getType();
                    list = new ArrayList<>();
                    // list now refers to the list that GSON.toList returns, and a new
                    // RadioViewAdapter is set over it, so clicks index the same rows.
                    list = GSON.toList(response, type);
                    listView.setAdapter(new RadioViewAdapter(list));
                } catch (Exception e) {
                    // A parse failure shows a load-error message and keeps whatever list and
                    // adapter were there before.
                    Toast.makeText(getActivity(), "数据加载错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
