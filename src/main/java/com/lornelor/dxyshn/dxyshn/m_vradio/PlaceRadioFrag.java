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
import com.lornelor.dxyshn.dxyshn.model.Radiobean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 地方台：与NetRadioFrag相同的列表，数据取自Constant.placeradio_url，点击同样交给播放页
 */
public class PlaceRadioFrag extends Fragment {
    View rootView;
    ListView listView;
    SwipeRefreshLayout ware;

    List<Radiobean> list;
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
                Radiobean radiobean = list.get(position);
                MyApp app = (MyApp) getActivity().getApplication();
                if (radiobean.getStreams().size() == 0) {
                    Toast.makeText(getActivity(), "暂无播放信息", Toast.LENGTH_SHORT).show();
                } else if (radiobean.getInteract().equals("1") || radiobean.getIsprograms() == 1) {
                    // 互动或有节目单的频道进直播页，与NetRadioFrag相同
                    Intent intent = new Intent(getActivity(), NetworkActivity.class);
                    app.setTarget_id(Integer.parseInt(radiobean.getCid()));
                    app.setThe_name(radiobean.getName());
                    app.setPlay_live(0);
                    app.setDescription(radiobean.getLive());
                    app.setLive_title(radiobean.getLive());
                    app.setCompere("暂无信息");
                    app.setLiveurl(radiobean.getStreams().get(0));
                    app.setTel(radiobean.getHotline());
                    app.setImageurl(Constant.feige_main_url + radiobean.getImage());
                    app.setUrl(radiobean.getStreams().get(0));
                    app.setVideo_streams(radiobean.getVideo_streams().get(0));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NetWorkPlaceActivity.class);
                    app.setTarget_id(Integer.parseInt(radiobean.getCid()));
                    app.setThe_name(radiobean.getName());
                    app.setDescription(radiobean.getDescription());
                    app.setPlay_live(1);
                    app.setImageurl(Constant.feige_main_url + radiobean.getImage());
                    app.setUrl(radiobean.getStreams().get(0));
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
                intokhttp();//数据加载方法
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
        OkHttpUtils.get().url(Constant.feige_main_url + Constant.placeradio_url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Type type = new TypeToken<List<Radiobean>>() {
                    }.getType();
                    list = GSON.toList(response, type);
                    listView.setAdapter(new RadioViewAdapter(list));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据加载错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
