/*
 * Searches anchors for the "key" extra and lists them. A tapped row opens AnchorActivity with that
 * anchor serialized to JSON under the "item" extra. The URL is main_url plus sszb plus the raw
 * key, fetched once from onCreate. Each response clears and refills the shared itembeanlist before
 * a new SsqbzbAdapter is set, so row positions index straight into it. Network errors are ignored,
 * while parse errors show a toast.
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
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.SsqbzbAdapter;
import com.lornelor.dxyshn.dxyshn.model.AnchorBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SSZBActivity extends AppCompatActivity {


    List<AnchorBean.ListBean> itembeanlist = new ArrayList<>();
    SsqbzbAdapter shousuoListviewAdapter;
    ListView listView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sszb);
        StatusBarUtils.setWindowStatusBarColor(this);
        listView = (ListView) findViewById(R.id.sszb_listview);
        imageView=(ImageView)findViewById(R.id.backimg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SSZBActivity.this, AnchorActivity.class);
                // The anchor is passed as a JSON string built from the same ListBean the row
                // displays.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(i)));
                startActivity(intent);
            }
        });
        okhttp();
    }

    private void okhttp() {
        // A missing "key" extra becomes the text null in the URL through string concatenation.
        OkHttpUtils.get()
                .url(Constant.main_url + Constant.sszb + getIntent().getStringExtra("key"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("呵呵", response);
                        try {
                            AnchorBean anchorBean = GSON.toObject(response, AnchorBean.class);
                            // Clearing first keeps a repeated response from stacking results on
                            // top of the old ones.
                            itembeanlist.clear();
                            itembeanlist.addAll(anchorBean.getList());
                            shousuoListviewAdapter = new SsqbzbAdapter(itembeanlist);
                            listView.setAdapter(shousuoListviewAdapter);
                        } catch (Exception e) {
                            Toast.makeText(SSZBActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
