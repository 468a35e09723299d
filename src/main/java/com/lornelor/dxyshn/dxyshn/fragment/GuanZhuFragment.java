/*
 * Fetches a flat list of departments from the path in the "url" argument and shows it, with an
 * error panel whose button repeats the request. Each response replaces the whole list, so retries
 * never duplicate rows. Failures are reported in two stages: the first shows the error panel, and
 * later ones while it is visible show a toast through inittoast(), which replaces any toast still
 * on screen.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.BuMenSonActivity;
import com.lornelor.dxyshn.dxyshn.adapter.GuanzhuItemAdapter;
import com.lornelor.dxyshn.dxyshn.model.GuanzhuItemBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 部门列表，地址由参数"url"给出；点击部门打开BuMenSonActivity，传部门的"id"和"name"
 */
public class GuanZhuFragment extends Fragment {
    View zongview;
    Context context;
    ListView listView;
    RelativeLayout error_layout;
    Button button_shuaxin;
    Toast toast;
    String url;
    GuanzhuItemAdapter adapter;
    List<GuanzhuItemBean.ChildrenBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (zongview != null) {
            ViewGroup parent = (ViewGroup) zongview.getParent();
            if (parent != null) {
                parent.removeView(zongview);
            }
            return zongview;
        }
        zongview = inflater.inflate(R.layout.frag_refreshlist, null);
        // The context is taken from container, so container must be non-null on first creation; it
        // is reused for toasts and the click intent.
        context = container.getContext();
        // Arguments must contain "url"; its value is appended to main_url for every request.
        url = getArguments().getString("url");
        // Pull-to-refresh is turned off in the shared refresh-list layout, so the only retry is
        // the error panel's button.
        zongview.findViewById(R.id.swiperefreshlayout).setEnabled(false);
        listView = (ListView) zongview.findViewById(R.id.listview);
        error_layout = (RelativeLayout) zongview.findViewById(R.id.error_layout);
        button_shuaxin = (Button) zongview.findViewById(R.id.freshbtn);
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okhttplistview();
            }
        });
        adapter = new GuanzhuItemAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BuMenSonActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getTitle());
                startActivity(intent);
            }
        });
        okhttplistview();
        return zongview;
    }

    private void okhttplistview() {
        OkHttpUtils
                .get()
                .url(Constant.main_url + url)
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The first failure reveals the error panel; when it is already showing,
                        // as after pressing its button, a toast appears instead. The panel is not
                        // hidden here, so it stays until a response succeeds.
                        if (error_layout.getVisibility() == View.GONE) {
                            error_layout.setVisibility(View.VISIBLE);
                        } else {
                            inittoast("请检查网络！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("部门", response);
                            // The body is a JSON array of department entries, parsed directly into
                            // ChildrenBean objects.
                            List<GuanzhuItemBean.ChildrenBean> beans = GSON.toList(response, new TypeToken<List<GuanzhuItemBean.ChildrenBean>>() {
                            }.getType());
                            list.clear();
                            list.addAll(beans);
                            adapter.notifyDataSetChanged();
                            // An empty array also shows the panel, so the user sees it both for no
                            // data and for a failed parse.
                            error_layout.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            error_layout.setVisibility(View.VISIBLE);
                            inittoast("数据错误加载异常");
                        }
                    }
                });
    }

    /**
     * The previous toast is cancelled before a new one is made, so rapid failures show only the
     * latest message instead of queueing.
     */
    public void inittoast(String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
