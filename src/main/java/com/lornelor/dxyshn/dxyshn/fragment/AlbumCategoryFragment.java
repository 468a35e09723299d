/*
 * Shows one category's album list, fetching pages from the server and appending them as the user
 * scrolls. A subclass only supplies category(), which is placed in the request URL.
 * okhttplistview() is the one loader, called on first creation, by the scroll callback and by
 * pull-to-refresh. These paths share pages, zpages and loading: a page-1 response resets the rows
 * and the page count, each parsed response advances pages, and loading keeps the scroll trigger
 * from overlapping a request. Tapping a row opens DPZJActivity for that album.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DPZJActivity;
import com.lornelor.dxyshn.dxyshn.adapter.XWFragmentAdapter;
import com.lornelor.dxyshn.dxyshn.model.XWBean;
import com.lornelor.dxyshn.dxyshn.personview.AutoLoadListener;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

import okhttp3.Call;

/**
 * 主播电台的一个分类页：该分类的专辑列表，滑到底加载下一页，下拉刷新从第一页重来；
 * 点击专辑打开DPZJActivity。各分类页只给出自己的分类名。
 */
public abstract class AlbumCategoryFragment extends Fragment {
    View view;
    ListView listView;
    XWFragmentAdapter adapter;
    WaveSwipeRefreshLayout swipeRefreshLayout;
    /**
     * pages is the next page to request, zpages the page count read from page 1.
     */
    int pages = 1;
    int zpages = 1;
    /**
     * True while a page request is in flight, so a second scroll to the end cannot request the
     * same page again.
     */
    boolean loading = false;
    List<XWBean.ListBean> itembeanlist = new ArrayList<>();

    /**
     * Handed to the list's AutoLoadListener as its load trigger. It stops after the last page:
     * with zpages = 3 the request for page 3 still runs (pages = 3), and afterwards pages = 4 ends
     * loading.
     */
    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            if (pages <= zpages && !loading) {
                okhttplistview();
            }
        }
    };

    /**
     * The category sent as "type" in the album list request.
     */
    protected abstract String category();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so a returning fragment detaches it
        // from its old parent and reuses it without reloading; rows and paging state stay as they
        // were.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.album_category_fragment, null);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new XWFragmentAdapter(itembeanlist);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AutoLoadListener(callBack));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DPZJActivity.class);
                // The row goes to DPZJActivity as JSON under "item", and its id is also stored on
                // MyApp before the activity starts.
                intent.putExtra("item", GSON.toJson(itembeanlist.get(position)));
                ((MyApp) getActivity().getApplication()).setChannelId(itembeanlist.get(position).getId());
                startActivity(intent);
            }
        });
        okhttplistview();
        initswipe();
        return view;
    }

    private void okhttplistview() {
        loading = true;
        // The URL is main_url, then zhuanjifenlei, then the category, then "&page=" and the page
        // number; for category X on page 2 it ends in "X&page=2".
        OkHttpUtils.get().url(Constant.main_url + Constant.zhuanjifenlei + category() + "&page=" + pages).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    XWBean xwBean = GSON.toObject(response, XWBean.class);
                    // Page 1 (first load or refresh) replaces the rows and gives the page count;
                    // later pages are appended.
                    if (pages == 1) {
                        itembeanlist.clear();
                        // The page count arrives as a string; a non-numeric value throws into the
                        // catch, leaving pages at 1 so the next load asks for page 1 again.
                        zpages = Integer.parseInt(xwBean.getPages());
                    }
                    itembeanlist.addAll(xwBean.getList());
                    adapter.notifyDataSetChanged();
                    // pages advances only after a parsed response, so a page that failed is
                    // requested again on the next trigger.
                    pages++;
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
                // Cleared after both success and a parse failure, and onError clears it too, so a
                // failed request does not block later loads.
                loading = false;
            }
        });
    }

    private void initswipe() {
        swipeRefreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FFFFFF"));
        swipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so its response clears the rows and rereads the page
                // count.
                pages = 1;
                okhttplistview();
                // stop the refresh animation after two seconds, on the handler's thread
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer runs on a background thread, so it only posts a message; arg1
                        // = 1 is the value handleMessage acts on.
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }, 2000);
            }
        });
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, and
     * handleMessage runs there. It stops the animation two seconds after the pull, whether or not
     * the refresh response has arrived.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1)
                swipeRefreshLayout.setRefreshing(false);
        }
    };
}
