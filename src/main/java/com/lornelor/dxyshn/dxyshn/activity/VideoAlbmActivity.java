/*
 * Shows one video album as a paged list that grows as the user scrolls, and opens the player for a
 * tapped item once the server accepts an interaction record for it. The album id and title come
 * from the JSON in the "context" extra. intokhttplistview is the single loader: it is used for the
 * first load, scroll-to-bottom loads, the retry button and pull-to-refresh. The pages, zongpages
 * and yibu fields carry the paging state between those calls. The shared list, podcostlist, is
 * cleared on page 1 and appended to on later pages.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.VideoListviewAdapter;
import com.lornelor.dxyshn.dxyshn.m_mine.LoginActivity;
import com.lornelor.dxyshn.dxyshn.m_mine.MineActivity;
import com.lornelor.dxyshn.dxyshn.model.LiveBean;
import com.lornelor.dxyshn.dxyshn.model.ZJTJBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for clicks on the back and login icons.
 */
public class VideoAlbmActivity extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    ImageView main_login, backimg;
    TextView main_title;
    /**
     * Holds the player intent built by the latest item click, so a slow network response starts
     * whichever item was tapped last.
     */
    Intent intent;
    VideoListviewAdapter podadater;
    /**
     * Backing list for the adapter; it is replaced in place rather than reassigned, so the adapter
     * built on page 1 keeps seeing later pages.
     */
    List<LiveBean.DataBean> podcostlist;
    RelativeLayout error_layout,player_background_rayout;
    Button button_shuaxin;
    WaveSwipeRefreshLayout waveSwipeRefreshLayout; //下拉刷新
    /**
     * pages is the next page to request, starting at 1 and raised after each successful load;
     * zongpages is the page total reported with page 1. For example, with zongpages 3, loads of
     * pages 1, 2 and 3 leave pages at 4, and 3 >= 4 stops further scroll loads.
     */
    int pages = 1, zongpages = 1;
    String id = "";
    /**
     * Created on the main thread, so the message sent from the Timer thread in initswipe is
     * handled here, where it is safe to touch the refresh view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                waveSwipeRefreshLayout.setRefreshing(false);  //刷新状态关闭
            }
        }
    };
    /**
     * True while a page request is in flight; the scroll listener checks it so reaching the bottom
     * twice does not request the same page twice.
     */
    Boolean yibu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.activity_video_albm);
        SharePreferenceU.initPrefers(this);
        // The same extra is parsed twice: here for the album id used in every page URL, and below
        // for the title.
        id = GSON.toObject(getIntent().getStringExtra("context"), ZJTJBean.ListBean.class).getId();
        listView = ((ListView) findViewById(R.id.listview));
        main_title = (TextView) findViewById(R.id.main_title);
        backimg = (ImageView) findViewById(R.id.backimg);
        backimg.setOnClickListener(this);
        main_login = (ImageView) findViewById(R.id.main_login);
        main_login.setOnClickListener(this);
        main_title.setText(GSON.toObject(getIntent().getStringExtra("context"), ZJTJBean.ListBean.class).getName());
        error_layout = ((RelativeLayout) findViewById(R.id.error_layout));
        button_shuaxin = ((Button) findViewById(R.id.freshbtn));
        waveSwipeRefreshLayout = ((WaveSwipeRefreshLayout) findViewById(R.id.wave));
        podcostlist = new ArrayList<>();
        //listview监听
        lintenrlistview();
        // 首次加载
        intokhttplistview();
        //刷新
        initswipe();
    }

    private void lintenrlistview() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The player gets the tapped item as JSON, but it is only started after the
                // interaction post below reports success.
                intent = new Intent(VideoAlbmActivity.this, PortraitPlayerActivity.class);
                intent.putExtra("context", GSON.toJson(podcostlist.get(position)));
                //参加互动量
                OkHttpUtils.post().url(Constant.hudong + EncryptData.auth(Constant.hdxx))
                        .addParams("id", podcostlist.get(position).getLive_roomid())
                        .addParams("name", podcostlist.get(position).getLive_title())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(VideoAlbmActivity.this, "联网失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    Log.e("返回", response);
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A false "success" shows a toast and the player does not
                                    // open; unparseable JSON is only logged.
                                    if (jsonObject.getBoolean("success")) {
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(VideoAlbmActivity.this, "信息获取失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                            }
                        });
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Loads more only when scrolling has stopped and the last row is the last visible
                // one, not during the fling.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        if (zongpages >= pages && !yibu) { //jiazai
                            intokhttplistview();
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        button_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current pages value, so after a failed first load it asks for
                // page 1 again.
                intokhttplistview();
            }
        });
    }

    // 分页加载列表
    private void intokhttplistview() {
        // Set before the request and cleared in every callback branch, so one failure cannot block
        // later loads.
        yibu = true;
        OkHttpUtils.get().url(Constant.main_url + Constant.shipinzhuanjilist + id + "&page=" + pages)
                .build().connTimeOut(5 * 1000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("怎么", e.toString());
                // The full-screen error view is used only when nothing has loaded yet; a failed
                // later page leaves the existing list visible.
                if(error_layout.getVisibility() ==View.GONE && pages==1){
                    error_layout.setVisibility(View.VISIBLE);
                }
                yibu = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("直播", response);
                    LiveBean livebean = GSON.toObject(response, LiveBean.class);
                    List<LiveBean.DataBean> databean = livebean.getData();
                    // Page 1 rebuilds the adapter and reads the page total; later pages only
                    // append and notify the existing adapter.
                    if (pages == 1) { // 首次加载
                        podcostlist.clear();
                        Log.e("onPostExecute: ", "" + podcostlist.size());
                        podcostlist.addAll(databean);
                        podadater = new VideoListviewAdapter(podcostlist);
                        listView.setAdapter(podadater);
                        if (error_layout.getVisibility() == View.VISIBLE) {
                            error_layout.setVisibility(View.GONE);
                        }
                        // Only page 1 refreshes zongpages, so the total stays fixed until the next
                        // pull-to-refresh.
                        zongpages = Integer.parseInt(livebean.getPages());
                    } else { //加载
                        podcostlist.addAll(databean);
                        podadater.notifyDataSetChanged();
                    }
                    // pages advances only on success; a failure leaves it unchanged, so the next
                    // load asks for the same page again.
                    pages++;
                    yibu = false;
                } catch (Exception e) {
                    Toast.makeText(VideoAlbmActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
                    if(error_layout.getVisibility() ==View.GONE && pages==1){
                        error_layout.setVisibility(View.VISIBLE);
                    }
                    yibu = false;
                }
            }
        });

    }

    //刷新
    private void initswipe() {
        //下拉刷新
        waveSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the loader clear the list and rebuild the adapter;
                // this call does not check yibu.
                pages = 1;
                intokhttplistview();
                //刷新陈功 发送信息到 handlemessge 关闭刷新
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    }
                }, 2 * 1000);
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.main_login:
                // The login flag defaults to "no", so a missing preference sends the user to the
                // login screen.
                if (SharePreferenceU.read("islogin", "no").equals("yes")) {
                    startActivity(new Intent(this, MineActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }
}
