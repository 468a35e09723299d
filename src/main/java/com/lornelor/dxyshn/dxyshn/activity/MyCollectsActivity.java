/*
 * Lists one user's saved news records page by page and opens a detail screen when a row is tapped.
 * onCreate, pull-to-refresh and a stop at the end of the list all call getDatas. getDatas requests
 * page curPage of ten rows and hands the parsed result to MyAdap through its clear and addAll
 * methods. MyAdap keeps its own list and shows each row's title and origin, parsed from the row's
 * object info JSON. On a tap it builds a NewsItem from the row and starts NewsDetailActivity with
 * it.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDetailActivity;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.mybeans.MyCollections;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCollectsActivity extends AppCompatActivity {
    ImageView back;
    MyAdap adap;
    ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based number of the next page to request. Pull-to-refresh resets it to 1 so that the
     * response replaces the rows.
     */
    private int curPage = 1;
    /**
     * True while a page is being fetched, so a stop at the end asks for no page twice.
     */
    private boolean loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_chang);
        StatusBarUtils.setWindowStatusBarColor(this);
        SharePreferenceU.initPrefers(this);
        listView = (ListView) findViewById(R.id.shouchang_listview);
        back = (ImageView) findViewById(R.id.backimg);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onResponse clear the adapter before adding, so refreshed rows
                // replace the old ones.
                curPage = 1;
                getDatas();
            }
        });
        // The adapter gets its own empty list; the activity changes it only through clear and
        // addAll.
        adap = new MyAdap(new ArrayList<MyCollections.ResultBean>());
        listView.setAdapter(adap);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling comes to rest with the last row visible and no
                    // request pending. curPage already names the next page.
                    if (!loading && listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        getDatas();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Initial load of page 1; later pages come from the scroll listener or a refresh.
        getDatas();
    }

    private void getDatas() {
        // Cleared in both callbacks, so a failed request does not stop later loads.
        loading = true;
        OkHttpUtils.get().
                url("http://interact.example/TB/user/list")
                .addParams("businessId", "YSNYAPP_WZ")
                .addParams("objectType", "WZ")
                .addParams("operationType", "SC")
                .addParams("tenantId", "dxtv")
                .addParams("pageNum", Integer.toString(curPage))
                .addParams("pageSize", Integer.toString(10))
                .addParams("userId", SharePreferenceU.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("呵呵", e.toString());
                loading = false;
                // Stops the refresh spinner, which only shows when this request came from a pull.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("呵呵", response);
                loading = false;
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A parse failure or a null result ends in the toast and leaves curPage unchanged;
                // rows already cleared for page 1 leave the list as well.
                try {
                    MyCollections myCollections = GSON.toObject(response, MyCollections.class);

                    // Only the first page replaces the rows; later pages are appended.
                    if (curPage == 1) {
                        adap.clear();
                    }
                    adap.addAll(myCollections.getResult());
                    adap.notifyDataSetChanged();
                    // Example: once page 1 has loaded, curPage is 2, so the next stop at the end
                    // asks for pageNum 2.
                    curPage++;
                } catch (Exception e) {
                    // Redrawing here keeps the view in step with rows that may already have been
                    // cleared for page 1.
                    adap.notifyDataSetChanged();
                    Toast.makeText(MyCollectsActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public class MyAdap extends BaseAdapter {
        List<MyCollections.ResultBean> list;

        public MyAdap(List<MyCollections.ResultBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public MyCollections.ResultBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_my_collectslayout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyCollections.ResultBean resultBean = list.get(position);
            // The bean goes under a resource-id key because the plain tag holds the ViewHolder. It
            // is set again on every bind, so a click on a recycled view reads the row it now
            // shows.
            convertView.setTag(R.layout.item_my_collectslayout, resultBean);
            String objectInfo = resultBean.getObjectInfo();
            // Creation time and the raw object info are set first as a fallback, and they stay if
            // parsing below throws.
            holder.info.setText(resultBean.getCreateTime());
            holder.name.setText(resultBean.getObjectInfo());
            try {
                // Object info is a JSON string. When it parses to an object, its origin and title
                // replace the fallback texts.
                MyCollections.ObjectInfo objectBean = GSON.toObject(objectInfo, MyCollections.ObjectInfo.class);
                if(objectBean!=null){
                    holder.info.setText(objectBean.getOrigin());
                    holder.name.setText(objectBean.getTitle());
                }else {
                    holder.info.setText(resultBean.getCreateTime());
                    holder.name.setText(resultBean.getObjectInfo());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Clears in place without redrawing, so the caller must call notifyDataSetChanged.
         */
        public void clear() {
            list.clear();
        }

        /**
         * Appends in place without redrawing, so the caller must call notifyDataSetChanged.
         */
        public void addAll(List<MyCollections.ResultBean> list1) {
            list.addAll(list1);
        }


        public class ViewHolder {
            TextView name;
            TextView info;

            public ViewHolder(View itemView) {
                name = (TextView) itemView.findViewById(R.id.text1);
                info = (TextView) itemView.findViewById(R.id.text2);
                // The listener is attached once per inflated view. Which row it opens depends on
                // the tag getView sets on each bind.
                itemView.setOnClickListener(onClickListener);
            }
        }

        View.OnClickListener  onClickListener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollections.ResultBean resultBean = (MyCollections.ResultBean) v.getTag(R.layout.item_my_collectslayout);
                // A view carrying no bean tag does nothing when tapped.
                if(resultBean!=null){
                    NewsItem newsItem = new NewsItem();
                    newsItem.setId(resultBean.getObjectId());
                    newsItem.setCreateDate(resultBean.getCreateTime());
                    // Raw object info fills title and origin first. If parsing throws, or gives
                    // null so that getTitle throws, the detail screen gets these raw values.
                    newsItem.setTitle(resultBean.getObjectInfo());
                    newsItem.setOrigin(resultBean.getObjectInfo());
                    try {
                        MyCollections.ObjectInfo objectBean = GSON.toObject(resultBean.getObjectInfo(), MyCollections.ObjectInfo.class);
                        newsItem.setTitle(objectBean.getTitle());
                        newsItem.setOrigin(objectBean.getOrigin());
                    }catch (Exception e){}

                    // The built item is passed under the key "extra".
                    startActivity(new Intent(MyCollectsActivity.this, NewsDetailActivity.class)/*消息详情*/
                            .putExtra("extra", newsItem));
                }
            }
        };
    }

    private void toast(String msg) {
        Toast.makeText(MyCollectsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // A default Configuration is applied every time resources are requested. This resets font
        // scale and the other configuration fields as well.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
