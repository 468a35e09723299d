/*
 * Shows one paged list of items fetched from the server for the id passed in the launching intent,
 * titled with the intent's name extra. okhttplistview fetches the page numbered by pages, adds a
 * loading footer, appends the parsed rows to itembeanlist and moves pages on by one after each
 * parsed reply. The scroll listener set in intilistview asks for the next page when scrolling
 * stops on the last row, but only while yibu is false and pages has not passed zongpage, which
 * comes from the first reply. Tapping a row opens DocActivity with that row as JSON.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.MultilayoutAdapter;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BuMenSonActivity extends AppCompatActivity {

    ListView listView;
    RelativeLayout error_layout;
    List<ItemBean> list;
    TextView textView;
    View footview;
    TextView foot_dibu;
    Toast toast;
    MultilayoutAdapter mainlistviewadapter;
    Button button_shuaxin;

    /**
     * Category id from the intent extra "id", or 0 when the extra is absent; it goes straight into
     * every request URL.
     */
    int id;
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    int pages = 1;
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int test = msg.what;
        }
    };
    /**
     * Set while a request is in flight so the scroll listener starts no second one; every branch
     * of the callback clears it again.
     */
    Boolean yibu = false;

    /**
     * Total page count reported by the first page; it stays 1 until that reply is parsed.
     */
    int zongpage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_men_son);
        StatusBarUtils.setWindowStatusBarColor(this);
        SharePreferenceU.initPrefers(this);
        id = getIntent().getIntExtra("id", 0);
        listView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.backimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.main_title);
        title.setText("" + getIntent().getStringExtra("name"));

        error_layout = (RelativeLayout) findViewById(R.id.error_layout);
        button_shuaxin = (Button) findViewById(R.id.freshbtn);


        // Retries with the current pages value, so after a first-page failure it requests page 1
        // again.
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okhttplistview();
            }
        });
        footview = View.inflate(this, R.layout.jiazaifoot_layout, null);
        foot_dibu = (TextView) footview.findViewById(R.id.foot_dibu);
        foot_dibu.setVisibility(View.GONE);
        intilistview();

    }


    /**
     * Fetches the page numbered by pages with a 5 second connect timeout; the footer added here is
     * removed in the error, success and catch branches alike.
     */
    private void okhttplistview() {
        yibu = true;
        listView.addFooterView(footview);
        Log.e("okhttplistview: ", Constant.main_url + Constant.baoliaoid  + id);
        OkHttpUtils
                .get()
                .url(Constant.main_url + Constant.baoliaoid + id + "&page=" + pages)
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure on the first page while no error view is showing swaps in the
                        // error layout; later failures only show a toast and keep the rows already
                        // loaded.
                        if (error_layout.getVisibility() == View.GONE && pages == 1) {
                            error_layout.setVisibility(View.VISIBLE);
                        } else {
                            inittoast("请检查网络！");
                        }
                        listView.removeFooterView(footview);
                        yibu = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("呵呵", response);
                            MainListviewBean mainListviewBean = GSON.toObject(response, MainListviewBean.class);
                            // The first page creates the adapter over itembeanlist and reads the
                            // total page count; later pages only append to the shared list and
                            // notify the existing adapter.
                            if (pages == 1) {
                                itembeanlist.addAll(mainListviewBean.getList());

                                mainlistviewadapter = new MultilayoutAdapter(itembeanlist);
                                listView.setAdapter(mainlistviewadapter);
                                zongpage = Integer.parseInt(mainListviewBean.getPages());
                            } else {
                                itembeanlist.addAll(mainListviewBean.getList());
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                            // An empty list after the first page shows the error layout; once any
                            // rows exist it is hidden.
                            if (itembeanlist.size() == 0) {
                                if (error_layout.getVisibility() == View.GONE && pages == 1) {
                                    error_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (error_layout.getVisibility() == View.VISIBLE) {
                                    error_layout.setVisibility(View.GONE);
                                }
                            }
                            listView.removeFooterView(footview);
                            // Advanced only after a reply parses, so a failed or unparsable page
                            // is requested again on the next stop.
                            pages = pages + 1;
                            yibu = false;
                        } catch (Exception e) {
                            yibu = false;
                            if (error_layout.getVisibility() == View.GONE && pages == 1) {
                                error_layout.setVisibility(View.VISIBLE);
                            }
                            inittoast("数据错误加载异常");
                            listView.removeFooterView(footview);
                        }


                    }
                });
    }

    private void intilistview() {
        okhttplistview();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                        if (!yibu) {
                            // Example: with zongpage 3, pages reaches 4 after the third page
                            // loads, so the next stop at the bottom shows the all-loaded toast
                            // instead of fetching.
                            if (zongpage >= pages) {
                                okhttplistview();
                            } else {
                                inittoast("已经加载全部内容");
                            }
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }


        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits after all rows, so item positions match itembeanlist indexes; a
                // tap on the loading footer opens nothing.
                if (position >= itembeanlist.size()) {
                    return;
                }
                Intent it = new Intent(BuMenSonActivity.this, DocActivity.class);
                it.putExtra("item", GSON.toJson(itembeanlist.get(position)));
                it.putExtra("name", getIntent().getStringExtra("name"));
                startActivity(it);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Cancels any toast still on screen before showing the new text, so rapid messages replace
     * each other instead of queuing.
     */
    public void inittoast(String s) {
        if (toast == null) {
            toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so the system font scale never enlarges this screen's
        // text.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        //将字体缩放系数置为1
        configuration.setToDefaults();
        //更新配置
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;

    }

}
