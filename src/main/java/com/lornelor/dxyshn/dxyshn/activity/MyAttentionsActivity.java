/*
 * Lists one user's follow records page by page and lets each row switch its follow state. onCreate
 * wires the back button, pull-to-refresh and a stop at the end of the list to getDatas. getDatas
 * requests page curPage of ten rows for the user id from SharePreferenceU and writes the parsed
 * result into the list that GzAdap also holds. GzAdap binds each row and sends taps on the row's
 * button area to solveGz. solveGz posts to one of two endpoints according to the row's state and,
 * on code 0, flips that state and restyles only the tapped row.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.mybeans.MyAttentions;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Result;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.BaseActivity;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MyAttentionsActivity extends BaseActivity {
    ListView listView;
    GzAdap gzAdap;
    /**
     * This is the same list object GzAdap keeps, so clearing or appending here changes what the
     * adapter shows once notifyDataSetChanged runs.
     */
    List<MyAttentions.ResultBean> list = new ArrayList<>();
    ImageView imageView_back;
    /**下拉刷新*/
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based number of the next page to request. Each successful response increments it and
     * pull-to-refresh sets it back to 1. Example: after the first load it is 2, so the next stop
     * at the end asks for pageNum 2.
     */
    int curPage = 1;
    /**
     * True while a page is being fetched, so a stop at the end asks for no page twice.
     */
    boolean loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzu);
        StatusBarUtils.setWindowStatusBarColor(this);
        SharePreferenceU.initPrefers(this);
        listView = (ListView) findViewById(R.id.listview);
        imageView_back = (ImageView) findViewById(R.id.backimg);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**下拉刷新*/
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onResponse clear the list before adding, so refreshed rows replace
                // the old ones instead of following them.
                curPage =1;
                getDatas();
            }
        });

        gzAdap = new GzAdap(list);
        listView.setAdapter(gzAdap);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            //滚动状态改变时调用
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checking only when scrolling comes to rest, with the last row visible and no
                // request pending, sends at most one request per stop.
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    if (!loading && listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        // curPage already points at the next page after each successful load
                        getDatas();
                    }
                }
            }

            @Override
            //滚动时一直调用
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // Initial load of page 1; later pages come only from the scroll listener or a refresh.
        getDatas();
    }

    private void getDatas() {
        // Set before the request and cleared in both callbacks, so a failed request does not block
        // later loads.
        loading = true;
        OkHttpUtils.get().url("http://interact.example/TB/user/list")
                .addParams("businessId", "YSNYAPP_LY")
                .addParams("objectType", "LY")
                .addParams("operationType", "GZ")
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
                try {
                    MyAttentions myAttentions = GSON.toObject(response, MyAttentions.class);
                    // Only the first page replaces the rows; every later page is appended.
                    if(curPage ==1){
                        list.clear();
                    }
                    // A null result makes addAll throw. The catch then shows the cleared list and
                    // the error toast, and curPage stays the same.
                    list.addAll(myAttentions.getResult());
                    gzAdap.notifyDataSetChanged();
                    // Advanced only after rows were added, so a page that failed to parse is
                    // requested again on the next stop at the end.
                    curPage++;
                }catch (Exception e){
                    // Redrawing here keeps the view in step with a list that may already have been
                    // cleared for page 1.
                    gzAdap.notifyDataSetChanged();
                    Toast.makeText(MyAttentionsActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adapter over the activity's list; it stores the reference it is given rather than copying
     * it.
     */
    public class GzAdap extends BaseAdapter {
        List<MyAttentions.ResultBean> list;

        public GzAdap(List<MyAttentions.ResultBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_my_attentslayout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyAttentions.ResultBean resultBean = list.get(position);
            // The button area carries the bean under a resource-id key and the holder as its plain
            // tag. Both are set again on every bind, so a recycled view always hands solveGz the
            // bean it now shows.
            holder.guanzu_rela.setTag(R.layout.item_my_attentslayout, resultBean);
            holder.guanzu_rela.setTag(holder);
            holder.name.setText(resultBean.getObjectId());
            holder.info.setText(resultBean.getObjectInfo());
            // State 0 is shown as already followed; any other value shows the label and background
            // for following.
            holder.gzStateText.setText(resultBean.getState() == 0 ? "已关注" : "关注");
            holder.guanzu_rela.setBackgroundResource(resultBean.getState() == 0 ? R.drawable.hui_yuanjiao : R.drawable.hong_yuanjiao);
            holder.guanzu_rela.setOnClickListener(onClickListener);
            return convertView;
        }

        View.OnClickListener onClickListener = v -> solveGz(v);
        /**
         * 已关注 已取消点击效果
         */
        private void solveGz(View v) {
            // Reads back the bean and holder that getView stored on the tapped view.
            MyAttentions.ResultBean resultBean = (MyAttentions.ResultBean) v.getTag(R.layout.item_my_attentslayout);
            ViewHolder holder = (ViewHolder) v.getTag();
            // Without a login no request is sent; the else branch only shows a toast.
            if(AppHelper.isLogined()){
                HashMap<String, String> params = new HashMap<>();
                params.put("businessId", "YSNYAPP_LY");
                params.put("objectId", resultBean.getObjectId());
                params.put("objectType", "LY");
                params.put("operationType", "GZ");
                params.put("userId", SharePreferenceU.getUserId());
                params.put("objectInfo", resultBean.getObjectInfo());
                LogUtils.i("jkdjsaldasd", "solveGz--" + params.toString());
                String url;
                // The state picks the endpoint: 0 posts to the withdrawal endpoint, any other
                // value to the path in Constant.OPERATIONS. Both get the same parameters.
                if (resultBean.getState() == 0) {
                /*该关注已存在，state=0 为取消关注，1为重新关注*/
                    url = "http://interact.example/TB/user/withdrawal ";
                } else {
                /* state=1 关注接口 */
                    url = "http://interact.example" + Constant.OPERATIONS;
                }

                OkHttpUtils.post()
                        .url(url)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.e("错误", e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.e("返回", response);
                                Result result = GSON.toObject(response, Result.class);
                                // Only code 0 changes the row; any other code, or a failed
                                // request, leaves state, label and background as they were.
                                if (result.getCode() == 0) {/*成功返回0*/
                                    if (resultBean.getState() == 0) {/*该关注已存在*/
                                        toast("已取消关注");
                                        // The tapped view and holder are updated directly instead
                                        // of notifying the adapter. The bean's state is flipped
                                        // too, so the next tap and any later rebind use the other
                                        // endpoint and look.
                                        v.setBackgroundResource(R.drawable.hong_yuanjiao);

                                        holder.gzStateText.setText("关注");
                                        resultBean.setState(1);/*=1 可以重新关注*/
                                    } else {
                                        toast("关注成功");
                                        v.setBackgroundResource(R.drawable.hui_yuanjiao);

                                        holder.gzStateText.setText("已关注");
                                        resultBean.setState(0);
                                    }
                                }
                            }
                        });
            }else {
                Toast.makeText(MyAttentionsActivity.this, "请先进行登录", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Holds the row's child views, found once per inflated view and reused when the view is
         * recycled.
         */
        public class ViewHolder {
            AvatarImageView logo;
            TextView name;
            TextView info;
            TextView gzStateText;
            RelativeLayout guanzu_rela;

            public ViewHolder(View itemView) {
                logo = (AvatarImageView) itemView.findViewById(R.id.iconimg_header);
                name = (TextView) itemView.findViewById(R.id.text1);
                info = (TextView) itemView.findViewById(R.id.text2);
                gzStateText = (TextView) itemView.findViewById(R.id.text3);
                guanzu_rela = (RelativeLayout) itemView.findViewById(R.id.gzcontainer_header);
            }
        }
    }

    private void toast(String msg) {
        Toast.makeText(MyAttentionsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
