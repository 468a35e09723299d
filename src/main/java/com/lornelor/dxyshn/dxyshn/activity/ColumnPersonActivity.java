/*
 * Lists the items of one column, passed in as JSON under "column", and pages through them as the
 * user scrolls. okhttplistview requests the page numbered by pages for the column id, appends the
 * rows to itembeanlist and bumps pages on each parsed reply; the scroll listener calls it again
 * when scrolling stops on the last row. A play button animates while the app's audio service
 * reports playing, kept in step by sticky EventBus events, and opens the player screen picked by
 * the app's play_live value. The login button opens the account or login screen by the stored
 * islogin flag.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.ColumnpersonListviewAdapter;
import com.lornelor.dxyshn.dxyshn.m_mine.LoginActivity;
import com.lornelor.dxyshn.dxyshn.m_mine.MineActivity;
import com.lornelor.dxyshn.dxyshn.model.ColumnBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusPlayBean;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ColumnPersonActivity extends AppCompatActivity {

    ListView listView;

    ColumnpersonListviewAdapter columnpersonListviewAdapter;
    int pages = 1;
    /**
     * True while a page is being fetched, so a stop at the end asks for no page twice.
     */
    boolean loading;
    ColumnBean columnBean;
    /**
     * Shared by every page: the first reply builds the adapter over this list and later replies
     * append to it.
     */
    List<MainListviewBean.ListBean> itembeanlist = new ArrayList<>();
    ImageView imageView_01;
    /**
     * The play button's frame animation, started or stopped by onCreate and updateDz.
     */
    AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_person);
        StatusBarUtils.setWindowStatusBarColor(this);
        SharePreferenceU.initPrefers(this);
        columnBean = GSON.toObject(getIntent().getStringExtra("column"), ColumnBean.class);
        listView = (ListView) findViewById(R.id.listview);
        // Must run before the animation lookup below, since it is what assigns imageView_01.
        intionclick();
        intilistview();
        animationDrawable = (AnimationDrawable) imageView_01.getDrawable();
        // Animates only when the app reports a running service that is not paused (getPosue 0);
        // otherwise the animation stays stopped.
        if (((MyApp) getApplication()).getService_exist() == 1) {
            if (((MyApp) getApplication()).getPosue() == 0) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            animationDrawable.stop();
        }
        // Registered after the animation is fetched, because a sticky event already posted is
        // delivered during registration and updateDz uses the drawable.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so the bus drops its reference to this finished screen.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean message){
        if(message.getPlay()==1){
            animationDrawable.stop();
        }else if(message.getPlay()==0){
            if(animationDrawable==null){
                animationDrawable = (AnimationDrawable) imageView_01.getDrawable();
            }
            animationDrawable.start();
        }
    }
    private void intionclick() {
        findViewById(R.id.backimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.main_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag must equal "yes" exactly; a missing entry reads as "no" and
                // opens the login screen.
                if (SharePreferenceU.read("islogin", "no").equals("yes")) {
                    Intent it = new Intent(ColumnPersonActivity.this, MineActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(ColumnPersonActivity.this, LoginActivity.class);
                    startActivity(it);
                }
            }
        });
        imageView_01 = (ImageView) findViewById(R.id.main_play);
        imageView_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MyApp) getApplication()).getService_exist() == 1) {
                    // play_live picks the target: 0 and 1 open two network screens, 2 lets the app
                    // start its player, and other values do nothing.
                    int playLive = ((MyApp) getApplication()).getPlay_live();
                    if (playLive == 0) {
                        Intent it = new Intent(ColumnPersonActivity.this, NetworkActivity.class);
                        startActivity(it);
                    } else if (playLive == 1) {
                        Intent it = new Intent(ColumnPersonActivity.this, NetWorkPlaceActivity.class);
                        startActivity(it);
                    } else if (playLive == 2) {
                        ((MyApp) getApplication()).intentpayer(ColumnPersonActivity.this);
                    }
                } else {
                    Toast.makeText(ColumnPersonActivity.this, "暂无音频播放", Toast.LENGTH_SHORT).show();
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
                    // Each idle stop with the last row visible requests the page numbered by
                    // pages, unless a page is still being fetched.
                    if (!loading && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                        okhttplistview();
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
                Intent it = new Intent(ColumnPersonActivity.this, DocActivity.class);
                // No header or footer is added to this list, so the row position is the
                // itembeanlist index.
                it.putExtra("item", GSON.toJson(itembeanlist.get(position)));
                startActivity(it);
            }
        });
    }

    private void okhttplistview() {
        // Cleared by both callbacks, before parsing in onResponse, so the next bottom stop can
        // request again.
        loading = true;
        OkHttpUtils
                .get()
                .url(Constant.main_url + Constant.columnperson + columnBean.getId() + "&page=" + pages)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("呵呵", response);
                        loading = false;
                        MainListviewBean mainListviewBean = GSON.toObject(response, MainListviewBean.class);
                        if (pages == 1) {
                            itembeanlist.addAll(mainListviewBean.getList());
                            columnpersonListviewAdapter = new ColumnpersonListviewAdapter(itembeanlist);
                            listView.setAdapter(columnpersonListviewAdapter);

                        } else {
                            itembeanlist.addAll(mainListviewBean.getList());
                            columnpersonListviewAdapter.notifyDataSetChanged();
                        }
                        // Reached only when parsing succeeded, so after an error the same page is
                        // asked for again.
                        pages = pages + 1;

                    }
                });

    }

    /**
     * 适配字体大小
     *
     * @return 恢复字体大小
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so the system font scale is never applied to this screen.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        //将字体缩放系数置为1
        configuration.setToDefaults();
        //更新配置
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;

    }
}
