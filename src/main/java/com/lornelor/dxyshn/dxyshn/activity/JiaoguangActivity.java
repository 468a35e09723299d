/*
 * Lists the items of one category, given by the "id" extra, loaded page by page from a remote POST
 * endpoint and shown through JiaoguangAdapter. Each request from okhttplistview is signed with an
 * MD5 of the app id, nonce, secret and timestamp. It pages forward with a cursor t taken from the
 * last item received, while the yibu flag and a footer view mark a load in progress. The first
 * load comes from intilistview and later ones from scrolling to the end or the refresh button;
 * tapping a row opens DocActivity for that item's URL.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.JiaoguangAdapter;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.JiaoguangBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class JiaoguangActivity extends AppCompatActivity {

    TextView textView;
    TextView main_title;
    Button button_shuaxin;
    RelativeLayout error_layout;
    ListView listView;
    JiaoguangAdapter mainlistviewadapter;
    /**
     * Number of the next page to load. A value of 1 marks the first request, which builds the
     * adapter, and it rises only after a successful response.
     */
    int pages = 1;
    View footview;
    TextView foot_dibu;
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    Toast toast;
    /**
     * True while a request is in flight. The scroll listener starts no new load until onError,
     * onResponse or its catch clause clears it.
     */
    Boolean yibu = false;
    List<ItemBean> list;
    int id;
    String orient;
    int zongpage = 1;
    /**
     * All rows received so far. The adapter is built over this list, so appending to it and
     * notifying the adapter shows new pages.
     */
    List<JiaoguangBean> itembeanlist = new ArrayList<>();
    /**
     * Paging cursor sent as t: empty for the first page, then the t value of the last item in
     * itembeanlist.
     */
    String t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoguang);
        StatusBarUtils.setWindowStatusBarColor(this);
        SharePreferenceU.initPrefers(this);
        // Without the extra, the type sent is 0.
        id = getIntent().getIntExtra("id", 0);
        initview();
    }

    private void initview() {
        listView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.backimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.main_title)).setText(getIntent().getStringExtra("name"));
        error_layout = (RelativeLayout) findViewById(R.id.error_layout);
        button_shuaxin = (Button) findViewById(R.id.freshbtn);
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the current page. After a first-page failure pages is still 1, so the
                // request takes the first-page branch again.
                okhttplistview();
            }
        });
        footview = View.inflate(this, R.layout.jiazaifoot_layout, null);
        foot_dibu = (TextView) footview.findViewById(R.id.foot_dibu);
        foot_dibu.setVisibility(View.GONE);
        intilistview();
    }


    private void okhttplistview() {
        yibu = true;
        // The footer shows while loading and is removed on each completion path below.
        listView.addFooterView(footview);
        long thetime = System.currentTimeMillis();
        // The first page is sent with orient 1 and an empty cursor; later pages use orient 0 and
        // the cursor from the previous response.
        if (pages == 1) {
            t = "";
            orient = "1";
        } else {
            orient = "0";
        }
        OkHttpUtils
                .post()
                .url(Constant.jiaoguanglist)
                .addParams("max", "10")
                .addParams("type", "" + id)
                .addParams("orient", orient)
                .addParams("appid", Constant.jiaoguangappid)
                .addParams("nonce", "123456")
                .addParams("secret", Constant.jiaoguangappsecret)
                .addParams("timestamp", "" + thetime)
                .addParams("t", t)
                .addParams("sign", md5(Constant.jiaoguangappid + "123456" + Constant.jiaoguangappsecret + thetime))
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a first-page failure the error layout takes the place of the list.
                        // Once rows exist, or if the layout already shows, a toast is used
                        // instead.
                        if (error_layout.getVisibility() == View.GONE && pages == 1)
                            error_layout.setVisibility(View.VISIBLE);
                        else {
                            inittoast("请检查网络！");
                        }
                        listView.removeFooterView(footview);
                        yibu = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("呵呵", response);
                            List<JiaoguangBean> list = GSON.toList(response, new TypeToken<List<JiaoguangBean>>() {
                            }.getType());
                            // The first successful page creates the adapter over itembeanlist and
                            // sets it. Later pages only append and notify, so they need the
                            // adapter made here.
                            if (pages == 1) {
                                itembeanlist.addAll(list);
                                mainlistviewadapter = new JiaoguangAdapter(itembeanlist);
                                listView.setAdapter(mainlistviewadapter);
                            } else {
                                //非首页
                                itembeanlist.addAll(list);
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                            // The cursor for the next request is the last row's t value, read
                            // before pages is increased.
                            t = itembeanlist.get(itembeanlist.size() - 1).getT() + "";
                            if (itembeanlist.size() == 0) {
                                if (error_layout.getVisibility() == View.GONE && pages == 1)
                                    error_layout.setVisibility(View.VISIBLE);
                            } else {
                                if (error_layout.getVisibility() == View.VISIBLE) {
                                    error_layout.setVisibility(View.GONE);
                                }
                            }
                            listView.removeFooterView(footview);
                            // pages advances only here, so a failed request asks for the same page
                            // again.
                            pages++;
                            yibu = false;
                        } catch (Exception e) {
                            // Any exception from parsing or the steps above lands here. The load
                            // flag is cleared so scrolling can retry, and pages and t keep their
                            // values.
                            yibu = false;
                            if (error_layout.getVisibility() == View.GONE && pages == 1)
                                error_layout.setVisibility(View.VISIBLE);
                            inittoast("数据错误加载异常");
                            listView.removeFooterView(footview);
                        }
                    }
                });

    }


    private void intilistview() {
        okhttplistview();
        //listview滚动加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getCount includes the footer while it is attached, so the end is measured
                // against the full row count; yibu stops a second request while one is pending.
                if (i == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    if (!yibu) {
                        okhttplistview();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        //listview单击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The loading footer sits after all rows and opens nothing.
                if (i >= itembeanlist.size()) {
                    return;
                }
                Intent intent = new Intent(JiaoguangActivity.this, DocActivity.class);
                // Only the URL is carried over; the first two ItemBean fields are left empty.
                intent.putExtra("item", GSON.toJson(new ItemBean("", "", itembeanlist.get(i).getUrl())));
                startActivity(intent);
            }
        });
    }

    //生命周期
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void inittoast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            // Cancelling the previous toast makes a new message replace it at once instead of
            // queuing behind it.
            toast.cancel();
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits. It returns
     * an empty string for null or empty input, or if MD5 is unavailable.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");

            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0..255, so -1 becomes 255 and prints
                // "ff". A single digit such as "a" from 10 is padded to "0a", so every byte gives
                // two characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults each time resources are read, so this screen's
        // resources ignore user settings such as font scale.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
