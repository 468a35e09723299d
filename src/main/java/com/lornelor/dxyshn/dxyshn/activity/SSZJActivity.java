/*
 * Runs one album search from onCreate and fills a list whose rows open the album page. The URL
 * joins main_url, sszj and the raw "key" extra. The GET response is parsed into ZJTJBean, and its
 * list is appended to the shared itembeanlist, which the row click reads by position. Both error
 * paths are silent: onError and the catch block do nothing, so a failed search shows an empty
 * list.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.ZJTJAdapter;
import com.lornelor.dxyshn.dxyshn.model.ZJTJBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lists the albums found for the "key" extra, parsed as ZJTJBean. Rows open DPZJActivity with
 * the item as JSON.
 */
public class SSZJActivity extends AppCompatActivity {


    /**
     * Shared between the callback and the click handler; positions line up because the adapter
     * wraps this same list.
     */
    List<ZJTJBean.ListBean> itembeanlist = new ArrayList<>();
    ZJTJAdapter newworklistviewadapter;
    ListView listView;
    ImageView backimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sszj);
        StatusBarUtils.setWindowStatusBarColor(this);
        listView = (ListView) findViewById(R.id.sszb_listview);
        backimg = (ImageView) findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's item goes to DPZJActivity as a JSON string under "item".
                Intent intent = new Intent(SSZJActivity.this, DPZJActivity.class);
                intent.putExtra("item", GSON.toJson(itembeanlist.get(i)));
                startActivity(intent);
            }
        });
        okhttp();
    }

    private void okhttp() {
        OkHttpUtils.get()
                .url(Constant.main_url + Constant.sszj + getIntent().getStringExtra("key"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("怎么样", response);
                            // A response that fails to parse, or whose list is null, throws before
                            // the adapter is set, so no rows and no message appear.
                            ZJTJBean zjtjBean = GSON.toObject(response, ZJTJBean.class);
                            itembeanlist.addAll(zjtjBean.getList());
                            newworklistviewadapter = new ZJTJAdapter(itembeanlist);
                            listView.setAdapter(newworklistviewadapter);
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
