/*
 * Lists network radio stations fetched as JSON with pull-to-refresh. On a tap, it stores the
 * station's details in the application object and opens one of two player screens. onCreateView
 * builds the view once, registers the listeners and starts the first load. intokhttp fetches from
 * feige_main_url plus listPath(), so overriding that one method changes which list is shown. The
 * list field is shared: the response handler replaces it and rebuilds the adapter, and the click
 * handler reads it by row position.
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
import com.lornelor.dxyshn.dxyshn.activity.NetWorkPlaceActivity;
import com.lornelor.dxyshn.dxyshn.activity.NetworkActivity;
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

public class NetRadioFrag extends Fragment {
    View rootView;
    ListView listView;
    SwipeRefreshLayout ware;

    /**
     * Null until the first successful parse; since the adapter is built from it, a row's position
     * is its index here.
     */
    List<Radiobean> list;
    List<PodCastHotData.Listbean> podcostlist;
    int pages = 1;
    /**
     * The refresh Timer runs on another thread, so it sends arg1 == 1 here, and the spinner is
     * stopped on the handler's thread.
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
        // Reuses the view built on the first call after detaching it from its old parent;
        // returning here skips listener setup and the network load.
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

                // A station with no streams only gets a no-playback message, and neither player
                // screen opens.
                if (list.get(position).getStreams().size() == 0) {
                    Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
                } else {
                    // interact is compared as the string "1" and isprograms as the int 1. For
                    // example, interact "0" with isprograms 1 takes the live branch, and "0" with
                    // 0 takes the place branch. equals is called on getInteract(), so a null there
                    // throws.
                    if (list.get(position).getInteract().equals("1") || list.get(position).getIsprograms() == 1) {

                        // Live path: play_live is 0 and compere is a fixed placeholder text.
                        // Description and live title both come from getLive(); an empty
                        // video_streams leaves the video stream "".
                        Intent intent = new Intent(getActivity(), NetworkActivity.class);
                        ((MyApp) getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(position).getCid()));
                        ((MyApp) getActivity().getApplication()).setThe_name(list.get(position).getName());
                        ((MyApp) getActivity().getApplication()).setPlay_live(0);
                        ((MyApp) getActivity().getApplication()).setDescription(list.get(position).getLive());
                        ((MyApp) getActivity().getApplication()).setLive_title(list.get(position).getLive());
                        ((MyApp) getActivity().getApplication()).setCompere("暂无信息");
                        ((MyApp) getActivity().getApplication()).setLiveurl(list.get(position).getStreams().get(0));
                        ((MyApp) getActivity().getApplication()).setTel(list.get(position).getHotline());
                        ((MyApp) getActivity().getApplication()).setImageurl(Constant.feige_main_url + list.get(position).getImage());
                        ((MyApp) getActivity().getApplication()).setUrl(list.get(position).getStreams().get(0));
                        ((MyApp) getActivity().getApplication()).setVideo_streams(list.get(position).getVideo_streams().isEmpty() ? "" : list.get(position).getVideo_streams().get(0));
                        startActivity(intent);
                    } else {

                        // Place path: play_live is 1, description comes from getDescription, and
                        // only target id, name, description, image and url are set; live title,
                        // compere, hotline and video stream are not set here.
                        Intent intent = new Intent(getActivity(), NetWorkPlaceActivity.class);
                        ((MyApp) getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(position).getCid()));
                        ((MyApp) getActivity().getApplication()).setThe_name(list.get(position).getName());
                        ((MyApp) getActivity().getApplication()).setDescription(list.get(position).getDescription());
                        ((MyApp) getActivity().getApplication()).setPlay_live(1);
                        ((MyApp) getActivity().getApplication()).setImageurl(Constant.feige_main_url + list.get(position).getImage());
                        ((MyApp) getActivity().getApplication()).setUrl(list.get(position).getStreams().get(0));
                        // cid must parse as an int, or parseInt throws before this is reached; as
                        // in the live branch, details travel through MyApp and not as intent
                        // extras.
                        startActivity(intent);
                    }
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
                // The spinner is hidden after a fixed 2000 ms, whether or not the request has
                // answered; each pull creates a new Timer.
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


    /** The list's path on feige_main_url; PlaceRadioFrag lists the local stations. */
    String listPath() {
        return Constant.network_url;
    }

    private void intokhttp() {
        // listPath() is read on every load, so an override changes only which list is fetched,
        // while parsing and click handling stay the same. onError is empty, so a failed request
        // leaves the current rows.
        OkHttpUtils.get().url(Constant.feige_main_url + listPath()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The anonymous TypeToken subclass keeps Radiobean as the element type at
                    // runtime, which erasure would otherwise drop.
                    Type type = new TypeToken<List<Radiobean>>() {
                    }.getType();
                    // The parsed items are copied into a new ArrayList, and a new RadioViewAdapter
                    // is set over it so rows and click positions agree.
                    list = new ArrayList<>(GSON.<Radiobean>toList(response, type));
                    listView.setAdapter(new RadioViewAdapter(list));
                } catch (Exception e) {
                    // Malformed JSON shows a load-error message; list and the adapter keep their
                    // previous contents.
                    Toast.makeText(getActivity(), "数据加载错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
