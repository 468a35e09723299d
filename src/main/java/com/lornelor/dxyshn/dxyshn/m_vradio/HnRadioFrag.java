/*
 * Shows a pull-to-refresh list of stations fetched as JSON over HTTP. When a station is tapped,
 * its details are copied into the application object and a player screen opens. onCreateView
 * builds the view once, wires the refresh and click listeners, and then starts the first load
 * through intokhttp; each refresh calls the same loader. The list field is shared state: the
 * response handler replaces it and sets a fresh adapter, and the click handler reads it by row
 * position.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.lornelor.dxyshn.dxyshn.activity.NetworkActivity;
import com.lornelor.dxyshn.dxyshn.adapter.LiveFragmentListViewAdapter;
import com.lornelor.dxyshn.dxyshn.data.PodCastHotData;
import com.lornelor.dxyshn.dxyshn.model.HenanBean;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class HnRadioFrag extends Fragment {
    View rootView;
    ListView listView;
    SwipeRefreshLayout ware;

    /**
     * Null until the first response parses, and each successful load replaces it with a new list
     * rather than adding to it.
     */
    List<HenanBean> list;
    List<PodCastHotData.Listbean> podcostlist;
    int pages = 1;
    /**
     * The Timer task runs on its own thread, but views must be touched from the main thread, so it
     * posts a message here instead of calling ware directly; only arg1 == 1 is acted on.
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
        // The view is kept for the life of the fragment and is detached from its old parent first,
        // since a View with a parent cannot be added again. Returning early skips listener setup
        // and the network load, so the previously loaded rows stay.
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
                // GetNetype is called again for each comparison. A value of -1 shows a
                // not-connected message, 1 plays at once, and 2 or 3 asks before playing on mobile
                // data; any other value does nothing.
                if (EncryptData.GetNetype(getActivity()) == -1) {
                    Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
                } else if (EncryptData.GetNetype(getActivity()) == 1) {
                    playStream(position);
                } else if (EncryptData.GetNetype(getActivity()) == 2 || EncryptData.GetNetype(getActivity()) == 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("当前无wifi，播放会消耗手机流量，是否允许播放 ");

                    builder.setTitle("非WiFi状态");

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playStream(position);
                        }
                    });

                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.create().show();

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
                // The spinner is stopped after a fixed 2000 ms, whether the request finished,
                // failed or is still running; each pull creates a new Timer.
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

    /**
     * The position must index the loaded list. Streams must have an entry (else a message shows),
     * an empty video_streams leaves the video stream "", and cid must parse as an int.
     */
    private void playStream(int i) {
        if (list.get(i).getStreams().size() == 0) {
            Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
        } else {
            // The intent carries no extras, so the item's details travel only through the MyApp
            // setters below, which therefore run before startActivity.
            Intent intent = new Intent(getActivity(), NetworkActivity.class);
            ((MyApp) getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(i).getCid()));
            ((MyApp) getActivity().getApplication()).setThe_name(list.get(i).getName());
            ((MyApp) getActivity().getApplication()).setDescription(list.get(i).getLive());
            ((MyApp) getActivity().getApplication()).setLive_title(list.get(i).getLive());
            ((MyApp) getActivity().getApplication()).setPlay_live(0);
            ((MyApp) getActivity().getApplication()).setCompere(list.get(i).getCompere());
            ((MyApp) getActivity().getApplication()).setLiveurl(list.get(i).getStreams().get(0));
            ((MyApp) getActivity().getApplication()).setTel(list.get(i).getHotline());
            ((MyApp) getActivity().getApplication()).setImageurl(Constant.feige_main_url + list.get(i).getImage());
            ((MyApp) getActivity().getApplication()).setUrl(list.get(i).getStreams().get(0));
            ((MyApp) getActivity().getApplication()).setVideo_streams(list.get(i).getVideo_streams().isEmpty() ? "" : list.get(i).getVideo_streams().get(0));

            startActivity(intent);
        }
    }

    private void intokhttp() {
        // Sends a GET to feige_main_url plus henanradio_url; onError is empty, so a failed request
        // changes nothing on screen.
        OkHttpUtils.get().url(Constant.feige_main_url + Constant.henanradio_url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The anonymous TypeToken subclass keeps the element type HenanBean at
                    // runtime, which List.class alone would lose to erasure.
                    Type type = new TypeToken<List<HenanBean>>() {
                    }.getType();
                    // A new adapter is built over the new list each time, so row positions match
                    // the indexes that playStream uses.
                    list = new ArrayList<>(GSON.<HenanBean>toList(response, type));
                    listView.setAdapter(new LiveFragmentListViewAdapter(list));
                } catch (Exception e) {
                    // A parse failure shows a load-error message, and list and the adapter keep
                    // their previous contents.
                    Toast.makeText(getActivity(), "数据加载错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
