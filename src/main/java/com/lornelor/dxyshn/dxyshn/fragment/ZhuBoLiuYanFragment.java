/*
 * Builds one page of the live screen. On first creation it inflates the layout and parses the
 * Video passed as JSON in the "item" argument. It shows that video's title and description, then
 * fetches the whole live list and keeps only the entries on the same channel, handing them to
 * ZhuboliuyanAdapter. The inflated view is kept in a field, so later onCreateView calls return the
 * same view.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.ZhuboliuyanAdapter;
import com.lornelor.dxyshn.dxyshn.myvideoview.Video;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 直播页第一页：直播的标题、简介，以及同一频道的节目
 */
public class ZhuBoLiuYanFragment extends Fragment {
    View view;
    TextView video_title, video_desc;
    ListView listView;
    Video video;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned; adding it again while attached would throw IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.zhuboliuyan_fragment, null);
        // Requires an arguments Bundle holding "item". video must be set here, before
        // okhttplistview runs, because the response callback compares each entry's channel against
        // it.
        video = GSON.toObject(getArguments().getString("item"), Video.class);
        video_title = (TextView) view.findViewById(R.id.video_title);
        video_desc = (TextView) view.findViewById(R.id.video_desc);
        listView = (ListView) view.findViewById(R.id.liuyan_listview);
        video_title.setText("" + video.getTitle());
        video_desc.setText("" + video.getDesc());
        okhttplistview();
        return view;
    }

    /**
     * 取直播列表，只留下与当前直播同一频道的
     */
    private void okhttplistview() {
        // A failed request is ignored, so the list keeps no adapter and stays empty.
        OkHttpUtils.get().url(Constant.main_url + Constant.zhibo_list).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Type type = new TypeToken<List<Video>>() {
                    }.getType();
                    List<Video> all = GSON.toList(response, type);
                    List<Video> list = new ArrayList<>();
                    for (Video v : all) {
                        // TextUtils.equals counts two nulls as equal, so entries without a channel
                        // match a current video that also has none.
                        if (TextUtils.equals(v.getChannel(), video.getChannel())) {
                            list.add(v);
                        }
                    }
                    listView.setAdapter(new ZhuboliuyanAdapter(list));
                } catch (Exception e) {
                    // Any exception while parsing or building the list ends up here and shows only
                    // this toast.
                    Toast.makeText(getActivity(), "数据加载错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
