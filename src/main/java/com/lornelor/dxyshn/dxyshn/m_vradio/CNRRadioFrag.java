/*
 * A fragment that lists radio stations fetched from a dated URL and opens a player for the tapped
 * station. The inflated view is cached in a field and reused across onCreateView calls, so the
 * first fetch runs only once per fragment instance. A tap checks the network type, then either
 * plays at once or asks for confirmation first. playStream copies the station's fields into the
 * application object before starting the player activity. Pull-to-refresh fetches the list again
 * and clears the spinner after a fixed two seconds via the handler.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.CNR_PlayerActivity;
import com.lornelor.dxyshn.dxyshn.adapter.CNR_ListViewAdapter;
import com.lornelor.dxyshn.dxyshn.data.PodCastHotData;
import com.lornelor.dxyshn.dxyshn.model.CNR_radio_Bean;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class CNRRadioFrag extends Fragment {
    ListView listView;
    SwipeRefreshLayout ware;
    View v;
    Context context;
    /**
     * Replaced on each successful load; the adapter set at that moment wraps this same list
     * instance.
     */
    List<CNR_radio_Bean.DataBean.TopBean> list;
    List<PodCastHotData.Listbean> podcostlist;
    int pages = 1;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view must be detached from its old parent first, because Android throws
        // IllegalStateException when a view that already has a parent is added to another.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }

        } else {
            v = inflater.inflate(R.layout.radiafragment_layout, null);
            // On first creation the container must be non-null, since its context is taken here.
            context = container.getContext();
            listView = (ListView) v.findViewById(R.id.listview);
            ware = (SwipeRefreshLayout) v.findViewById(R.id.ware);
            intware();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // -1 shows the not-connected toast, 1 plays at once, and 2 or 3 show a
                    // mobile-data confirmation first; any other value does nothing. GetNetype is
                    // called again for each comparison.
                    if (EncryptData.GetNetype(getActivity()) == -1) {
                        Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
                    } else if (EncryptData.GetNetype(getActivity()) == 1) {
                        playStream(position);
                    } else if (EncryptData.GetNetype(getActivity()) == 2 || EncryptData.GetNetype(getActivity()) == 3) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setMessage("当前无wifi，播放会消耗手机流量，是否允许播放 ");
                        alertDialog.setTitle("非WiFi状态");
                        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                playStream(position);
                            }
                        });
                        // The dialog closes itself on either button, so Cancel needs no body.
                        alertDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = alertDialog.create();
                        dialog.show();
                    }
                }
            });

            // Runs only on first creation; later onCreateView calls return the cached view without
            // refetching.
            intokhttp();
        }
        return v;
    }

    private void intware() {
        ware.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared after a fixed two seconds whether or not the request has
                // finished.
                pages = 1;
                intokhttp();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.arg1 = 1;
                        // The Timer task runs on a background thread, so it sends a message for
                        // the handler to process on the thread that created the handler.
                        handler.sendMessage(message);
                    }
                }, 2000);
            }
        });

    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; arg1 == 1 is the only message it acts on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                ware.setRefreshing(false);
            }
        }
    };

    private void playStream(int position) {
        // A station with no streams shows a toast; otherwise the first stream's URL is used as
        // both the live URL and the play URL.
        if (list.get(position).getStreams().size() == 0) {
            Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), CNR_PlayerActivity.class);
            ((MyApp) getActivity().getApplication()).setTarget_id(Integer.parseInt(list.get(position).getId()) + 1000);
            ((MyApp) getActivity().getApplication()).setThe_name(list.get(position).getName());
            ((MyApp) getActivity().getApplication()).setDescription(list.get(position).getDescription());
            ((MyApp) getActivity().getApplication()).setLive_title(list.get(position).getRadio_name());
            ((MyApp) getActivity().getApplication()).setPlay_live(3);
            ((MyApp) getActivity().getApplication()).setCompere("暂无信息");
            ((MyApp) getActivity().getApplication()).setLiveurl(list.get(position).getStreams().get(0).getUrl());
            ((MyApp) getActivity().getApplication()).setTel("");
            // Uses the last icon's URL unless it is an empty string, in which case the first
            // icon's URL is used: for example, icons [a, ""] give a.
            if("".equals(list.get(position).getIcon().get(list.get(position).getIcon().size() - 1).getUrl())){
                ((MyApp) getActivity().getApplication()).setImageurl(list.get(position).getIcon().get(0).getUrl());
            }else {
                ((MyApp) getActivity().getApplication()).setImageurl(list.get(position).getIcon().get(list.get(position).getIcon().size() - 1).getUrl());
            }
            ((MyApp) getActivity().getApplication()).setUrl(list.get(position).getStreams().get(0).getUrl());
            ((MyApp) getActivity().getApplication()).setVideo_streams("");
            // Every field is written to the application object before the activity starts. The
            // target id is the numeric station id plus 1000, so "25" becomes 1025, and a
            // non-numeric id throws NumberFormatException.
            startActivity(intent);
        }

    }

    private void intokhttp() {
        OkHttpUtils
                .get()
                .url(Constant.main_cnr + Constant.cnr_list + EncryptData.stampToDate(System.currentTimeMillis()).substring(0, 10))
                .build()
                .execute(new StringCallback() {
                    // A failed request is ignored, so the current list stays on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any parse failure or missing data shows a toast and leaves the previous
                        // list and adapter in place.
                        try {
                            CNR_radio_Bean bean = GSON.toObject(response, CNR_radio_Bean.class);
                            // The parsed list is copied into a new ArrayList, and a new adapter is
                            // set on each successful load.
                            list = new ArrayList<>(bean.getData().getTop());
                            listView.setAdapter(new CNR_ListViewAdapter(list));
                        } catch (Exception e) {
                            Toast.makeText(context, "数据加载错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
