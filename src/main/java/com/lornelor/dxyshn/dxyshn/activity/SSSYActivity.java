/*
 * Fetches audio search results once from onCreate and lists them. The result list is shared: the
 * network callback fills it, and the row click reads the tapped entry by position. The request URL
 * is main_url, then ssyp, then the raw "key" extra with no encoding. A network error is ignored,
 * so the list stays empty, while a parse failure shows a toast.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPZJListviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.YinpinBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Shows audio search results for the "key" extra. Tapping a row plays that sound
 * (DPplayerActivity).
 */
public class SSSYActivity extends AppCompatActivity {


    ListView listView;
    DPZJListviewAdapter shousuoListviewAdapter;
    /**
     * Backs the adapter; it is created once and refilled in place, so the click handler always
     * reads the list on screen.
     */
    List<YinpinBean.ListBean> itembeanlist = new ArrayList<>();
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sssy);
        StatusBarUtils.setWindowStatusBarColor(this);
        listView = (ListView) findViewById(R.id.sszb_listview);
        imageView = (ImageView) findViewById(R.id.backimg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i is used directly as the list index, which lines up because the
                // adapter is built from this same list.
                DPplayerActivity.play(SSSYActivity.this, itembeanlist.get(i));
            }
        });
        okhttp();
    }

    private void okhttp() {
        Log.e("什么结果",Constant.main_url + Constant.ssyp + getIntent().getStringExtra("key"));
        // If the "key" extra is absent, Java string concatenation appends the text null to the
        // URL.
        OkHttpUtils.get()
                .url(Constant.main_url + Constant.ssyp + getIntent().getStringExtra("key"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("呵呵", response);
                        try {
                            YinpinBean yinpinBean = GSON.toObject(response, YinpinBean.class);
                            // Clearing before adding makes each response replace the shown results
                            // rather than extend them.
                            itembeanlist.clear();
                            itembeanlist.addAll(yinpinBean.getList());
                            // A fresh adapter is set on every response instead of notifying the
                            // old one.
                            shousuoListviewAdapter = new DPZJListviewAdapter(itembeanlist);
                            listView.setAdapter(shousuoListviewAdapter);
                        } catch (Exception e) {
                            Toast.makeText(SSSYActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
