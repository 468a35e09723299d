/*
 * Shows the locally stored viewing history as a paged list of news items. onCreate starts a named
 * worker thread and binds a Handler to its looper, then builds the list and asks for the first
 * page. getHis runs the database read on that thread and hands the rows back to the UI thread,
 * where they are appended to the adapter. Stopping a scroll on the last row asks for the next page
 * of 10, and tapping a row opens the news detail screen with that row's adapter item.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.HistoryListviewAdapter;
import com.lornelor.dxyshn.dxyshn.m_news.MultipleNewsAdapter;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDetailActivity;
import com.lornelor.dxyshn.dxyshn.m_share.workthread.HandlerThreadImpl;
import com.lornelor.dxyshn.dxyshn.model.local.DbManager;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener{

    ListView listView;
    HandlerThreadImpl handlerThread;
    Handler handler;
    List<String> list=new ArrayList<>();
    MultipleNewsAdapter multipleNewsAdapter;
    int pages=1;
    /**
     * Page number passed to the database read. It starts at 1 and only grows, by one for each
     * scroll that stops on the last row.
     */
    int curPage=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        handlerThread=new HandlerThreadImpl("viewhistory");
        handlerThread.start();

        // Created after start() so the thread is running when its looper is taken; every getHis
        // read is posted to this handler and so runs off the UI thread.
        handler=new Handler(handlerThread.getLooper());
        initView();
        initData();
    }



    private void initView() {
        listView= (ListView) findViewById(R.id.listview);
        multipleNewsAdapter=new MultipleNewsAdapter(this);
        listView.setAdapter(multipleNewsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(HistoryActivity.this, NewsDetailActivity.class).putExtra("extra", multipleNewsAdapter.getItem(i)));
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            // True only when scrolling stops with the final adapter row visible; with 10 rows
            // loaded that is position 9. Each such stop moves to the next page, even after a page
            // that brought no rows.
            if(i==SCROLL_STATE_IDLE&&listView.getLastVisiblePosition()==multipleNewsAdapter.getCount()-1){
                curPage++;
                getHis();
            }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void initData() {
        getHis();
    }

    private void getHis() {
        // load one page of history from the database on the worker thread; the page is taken now,
        // so two quick stops at the end read two pages
        final int page = curPage;
        handler.post(new Runnable() {
            @Override
            public void run() {
               final ArrayList<NewsItem> viewsHis = DbManager.getInstance(HistoryActivity.this).getViewsHis(page,10);
                // The rows are added on the UI thread, where the list reads them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multipleNewsAdapter.addAll(viewsHis);
                        multipleNewsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    private void intokhttp() {
        listView.setAdapter(new HistoryListviewAdapter(list));
    }

    @Override
    public void onClick(View view) {

    }
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults each time resources are read, so the activity's
        // resources ignore user settings such as font scale.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
