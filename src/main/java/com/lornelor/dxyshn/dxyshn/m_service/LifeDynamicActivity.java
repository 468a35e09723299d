/*
 * Shows a paged, pull-to-refresh list of articles from one CMS channel, ten per page. refresh
 * resets to page 1 and loadMore advances the page; both go through getLifeDynamics, whose callback
 * replaces the adapter contents for page 1 and appends them otherwise. The scroll listener calls
 * loadMore when the list settles with its last row visible, and a tap opens NewsDetailActivity
 * with that row's NewsItem. curPage and isLoadComplete are shared between the listeners and the
 * request callbacks; a failed request steps curPage back so the next scroll asks for the same page
 * again.
 */
package com.lornelor.dxyshn.dxyshn.m_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.LifeDynamicAdap;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDetailActivity;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.LifeDynamic;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class LifeDynamicActivity extends AppCompatActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    LifeDynamicAdap lifeDynamicAdap;
    /**
     * 1-based number of the page last requested; raised before a request and lowered again if it
     * fails.
     */
    private int curPage=1;
    /**
     * Set once the server reports no page beyond curPage; only refresh clears it.
     */
    private boolean isLoadComplete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_dynamic);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        lifeDynamicAdap=new LifeDynamicAdap(this);
        listView.setAdapter(lifeDynamicAdap);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case SCROLL_STATE_IDLE:
                        // No header views are added here, so the last row sits at getCount() - 1.
                        // For example, with 10 rows loaded, settling with index 9 visible asks for
                        // page 2 unless every page is already loaded.
                        if (listView.getLastVisiblePosition() == lifeDynamicAdap.getCount() - 1) {//判断滚动到底部
                            if ( isLoadComplete) {
                                AlertUtils.toast(LifeDynamicActivity.this,"已加载完全部数据");
                            }else {
                                loadMore();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions count header views first, so subtracting headnums gives the
                // adapter index; taps on a header are ignored.
                int headnums=listView.getHeaderViewsCount();
                if(i<=headnums-1){
                    return;
                }
                Intent intent=new Intent(LifeDynamicActivity.this,NewsDetailActivity.class);
                intent.putExtra("extra",(NewsItem)lifeDynamicAdap.getItem(i-headnums));
                startActivity(intent);
            }
        });
        // Initial load of page 1 when the screen opens.
        refresh();
    }
    private void loadMore() {
        // The page number is raised before the request so that the request carries the next page.
        curPage++;
        getLifeDynamics();
    }
    private void refresh() {
        curPage=1;
        isLoadComplete=false;
        getLifeDynamics();
    }
    private void getLifeDynamics() {
        OkHttpUtils.get()
                .url("http://cms.example/cms/articles")
                .addParams("channelId", "1123115911168004096")
                .addParams("pageNo", Integer.toString(curPage))
                .addParams("pageSize", Integer.toString(10))//    用来分页的size
                .addParams("tenantId", "dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh spinner is stopped on both failure and success so it never
                        // stays spinning.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Undoes loadMore's increment so the failed page is requested again on the
                        // next bottom scroll.
                        curPage--;
                        LogUtils.i("jfdlskjalkdfsa", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        try {

                            LogUtils.e("得到什么", curPage + response);

                            // Only code 0 counts as success; any other code falls to the rollback
                            // below.
                            LifeDynamic lifeDynamic = GSON.toObject(response, LifeDynamic.class);
                            if (lifeDynamic != null && lifeDynamic.getCode() == 0) {
                                List<NewsItem> lifeBeanList = lifeDynamic.getResult().getContent();
                                int contentSize = lifeDynamic.getResult().getContentSize();
                                // For example, totalPage 3 and curPage 3 mark the list complete,
                                // and later bottom scrolls only show a toast.
                                if (lifeDynamic.getResult().getTotalPage() <= curPage) {
                                    isLoadComplete = true;
                                }
                                // Page 1 replaces the old rows so a pull-to-refresh does not
                                // duplicate them.
                                if ( curPage == 1) {
                                    lifeDynamicAdap.clear();
                                }
                                // The server-reported contentSize decides whether the page's items
                                // are appended.
                                if(contentSize>0){
                                    lifeDynamicAdap.addAll(lifeBeanList);
                                }
                                lifeDynamicAdap.notifyDataSetChanged();
                            } else {
                                // A non-success code rolls the page back, the same as a network
                                // error.
                                curPage--;
                            }
                        } catch (Exception e) {
                            // A parse or field failure also rolls back the page and shows an error
                            // toast.
                            curPage--;
                            Toast.makeText(LifeDynamicActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
