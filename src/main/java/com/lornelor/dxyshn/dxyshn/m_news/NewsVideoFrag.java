/*
 * Shows a paged list of video articles for one channel, fetched over HTTP ten items per request.
 * onCreate reads the channel bean, and onCreateView builds the views once and keeps them in
 * zongview for reuse. Every way of loading goes through getData, which asks for page curPage:
 * first display, refresh, the retry button and scrolling to the end. Its callbacks share curPage,
 * loading and the error panel with those listeners. Page 1 replaces the adapter's rows, later
 * pages append, and a failed or empty later page rolls curPage back by one.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//新闻-视频
public class NewsVideoFrag extends Fragment{

    /**
     * Holds every row loaded so far across pages; getData's callbacks are the only place rows are
     * added or cleared.
     */
    private VideoAdap listAdap;
    /**
     * One-based page number sent as pageNo. It is raised before a next-page request and lowered
     * again on failure, so a retry asks for the same page: if page 3 fails, 3 goes back to 2 and
     * the next scroll asks for 3 again.
     */
    int curPage=1;
    // A next page is on its way, so reaching the bottom again asks for no further page.
    boolean loading;
    /**
     * Channel bean whose getChannelId is sent with each request; getArguments() must be non-null
     * and hold a parcelable under "extra" before onCreate runs.
     */
    NewsTitleBean.ResultBean extra;
    ListView listView;
    SwipeRefreshLayout swiperefreshlayout;
    TextView foot_dibu;
    RelativeLayout error_layout;
    Button button_shuaxin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extra= getArguments().getParcelable("extra");
    }

    /**
     * Root view kept across onCreateView calls, so the list, adapter and listeners are built only
     * once per fragment instance.
     */
    View zongview;
    View footview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (zongview!=null){
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned again.
            ViewGroup parent= (ViewGroup) zongview.getParent();
            if (parent!=null){
                parent.removeView(zongview);
            }
        }else {
            zongview= inflater.inflate(R.layout.frag_refreshlist,null);
            swiperefreshlayout= (SwipeRefreshLayout) zongview.findViewById(R.id.swiperefreshlayout);
            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Setting page 1 makes the response clear the old rows before adding the fresh
                    // ones.
                    curPage=1;
                    getData();
                }
            });
            // The pull gesture is switched off, so loads come from first display, the retry button
            // and scrolling.
            swiperefreshlayout.setEnabled(false);
            listView= (ListView) zongview.findViewById(R.id.listview);
            footview= inflater.inflate(R.layout.jiazaifoot_layout,null);
            foot_dibu= (TextView) footview.findViewById(R.id.foot_dibu);
            foot_dibu.setVisibility(View.GONE);
            error_layout= (RelativeLayout) zongview.findViewById(R.id.error_layout);
            button_shuaxin= (Button) zongview.findViewById(R.id.freshbtn);
            button_shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries with the current curPage, which is 1 after a failed first load.
                    getData();
                }
            });
            listAdap = new VideoAdap();
            listView.setAdapter(listAdap);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    //滚动到最后一个Item的时候，页码递增，更新数据
                    if(i == SCROLL_STATE_IDLE && !loading && listView.getLastVisiblePosition() == listView.getCount() - 1){
                        // This runs on every idle stop at the last row once the previous page has
                        // answered. With an empty list both sides are -1, so the page still
                        // increments.
                        loading=true;
                        // Raised before the request so pageNo names the next page; with rows from
                        // page 1 showing, this asks for pageNo=2.
                        curPage++;
                        getData();
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //解决setOnItemClickListener点击position不准的问题
                    int headerViewsCount=listView.getHeaderViewsCount();
                    // Subtracting the header count maps the list position to an index in the
                    // adapter's list; with no headers it is unchanged.
                    NewsItem item = listAdap.getItem(position-headerViewsCount);
                    Intent intent;
                    // A non-empty ext-fields list selects the live player, anything else the
                    // normal video player.
                    if(item.getExtFieldsList()!=null&&!item.getExtFieldsList().isEmpty()){//直播频道
                        intent = new Intent(getActivity(), LivePlayActivity.class);
                    }else{//非直播频道
                        intent = new Intent(getActivity(), VideoPlayActivity.class);
                    }
                    // The tapped item is passed whole under "extra" for the player screen to read.
                    intent.putExtra("extra", item);
                    startActivity(intent);
                }
            });
        }
        // This also runs when the cached view is reused, so it starts again from page 1.
        curPage=1;
        getData();
        return zongview;
    }

    /**
     * Builds a GET with the channel, the current page, a page size of 10 and fixed tag and tenant
     * filters; the callbacks below decide whether rows are replaced, appended or left alone.
     */
    private void getData() {
        OkHttpUtils.get()
                .url("http://pubmob.newsapi.example/cms/articles")
                .addParams("channelId",extra.getChannelId())//频道id（来自频道列表接口）
                .addParams("mustNotTag","焦点")
                .addParams("pageNo", Integer.toString(curPage))//页码
                .addParams("pageSize", Integer.toString(10))		//每页条数
                .addParams("tenantId","dxtv")//租户Id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cleared before anything else so the next idle stop at the bottom can ask
                        // for a page again, whatever the outcome.
                        loading=false;
                        if(swiperefreshlayout.isRefreshing()){
                            swiperefreshlayout.setRefreshing(false);
                        }
                        // Only a failed first page with the error panel hidden shows the panel.
                        // Every other failure just shows a toast, and a failed later page is asked
                        // for again on the next scroll.
                        if(error_layout.getVisibility()==View.GONE&&curPage==1){
                            error_layout.setVisibility(View.VISIBLE);
                        }else{
                            if(curPage>1){
                                curPage--;
                            }
                            toast("请检查网络！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Cleared first for the same reason as in onError, before parsing can
                        // throw.
                        loading=false;
                        if(swiperefreshlayout.isRefreshing()){
                            swiperefreshlayout.setRefreshing(false);
                        }
                        try {
                            // A null bean or result makes the getters below throw, which lands in
                            // the catch block rather than leaving rows half-updated.
                            NewsBean bean = GSON.toObject(response, NewsBean.class);
                            // A non-zero code or empty content leaves the rows unchanged, and the
                            // error panel is still hidden below. An empty later page is asked for
                            // again on the next scroll.
                            if(bean.getCode() == 0){
                                NewsBean.ResultBean result = bean.getResult();
                                List<NewsItem> dataList = result.getContent();
                                if(dataList!=null&&!dataList.isEmpty()){
                                    if(curPage == 1 ){//当前为第1页，就清除之前所有数据
                                        listAdap.clear();
                                    }
                                    // Appends after any clear, so a refresh shows only page 1 and
                                    // later pages stack below it.
                                    listAdap.addAll(dataList);
                                    listAdap.notifyDataSetChanged();
                                }else if(curPage>1){
                                    curPage--;
                                }
                            }
                            // Any response that parses hides the error panel, even one with a
                            // non-zero code.
                            if(error_layout.getVisibility()==View.VISIBLE){
                                error_layout.setVisibility(View.GONE);
                            }
                            //上面是正常加载返回结果，处理页面
                        }catch (Exception e) {
                            // curPage is not lowered here, so after an unparsable page 3 the next
                            // scroll asks for page 4.
                            if(error_layout.getVisibility()==View.GONE&&curPage==1){
                                error_layout.setVisibility(View.VISIBLE);
                            }
                            toast("数据错误加载异常");
                        }
                    }
                });
    }


    /**
     * List-backed adapter; clear and addAll change only the list, so callers must call
     * notifyDataSetChanged afterwards.
     */
    class VideoAdap extends BaseAdapter {

        //ListView 条目数据
        public List<NewsItem> list = new ArrayList<>();

        //布局装载器对象
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public NewsItem getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position, so ids shift when rows are cleared.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only once
            // per inflated row.
            if (view == null) {
                view = inflater.inflate(R.layout.item_video, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            NewsItem item = list.get(i);
            // Binding is skipped once the activity is gone or finishing, so Glide.with is never
            // handed a dead activity; such a row keeps its old content.
            if(getActivity()!=null&&!getActivity().isFinishing()){
                if(!TextUtils.isEmpty(item.getArticleOriginLogo())){
                    Glide.with(getActivity())
                            .load(""+item.getArticleOriginLogo())
                            .into(viewHolder.iconimg);
                }else{
                    // The default icon overwrites any logo left on a recycled row.
                    viewHolder.iconimg.setImageResource(R.drawable.deficon);
                }
                viewHolder.nametext.setText(item.getOrigin());//文章来源
                viewHolder.statustext.setText(item.getCreateDate());//文章发布时间
                viewHolder.titletext.setText(item.getTitle());//文章标题
                // The thumbnail comes from the first attachment; an item without one loads none,
                // which clears a recycled row's thumbnail.
                List<NewsItem.ArticleAttachmentsListBean> attachments = item.getArticleAttachmentsList();
                Glide.with(getActivity())
                        .load(attachments!=null&&!attachments.isEmpty() ? ""+attachments.get(0).getUrl() : null)
                        .into(viewHolder.videoimg);
            }
            return view;
        }

        /**
         * 清空数据的方法
         */
        public void clear() {
            list.clear();//将集合中的元素提出，但是集合还存在，可以继续使用
        }

        /**
         * 添加所有元素到集合中
         *
         * @param list 子条目集合
         */
        public void addAll(List<NewsItem> list) {
            this.list.addAll(list);
        }

        /**
         * Caches the row's child views so getView can rebind without searching the layout again.
         */
        class ViewHolder {
            ImageView videoimg;
            TextView titletext,nametext,statustext;
            ImageView iconimg;
            public ViewHolder(View itemView) {
                videoimg= (ImageView) itemView.findViewById(R.id.videoimg);
                iconimg= (ImageView) itemView.findViewById(R.id.iconimg);
                nametext= (TextView) itemView.findViewById(R.id.nametext);
                statustext= (TextView) itemView.findViewById(R.id.statustext);
                titletext= (TextView) itemView.findViewById(R.id.titletext);
            }
        }
    }
    public void toast(String toast){
        // An answer can arrive after the fragment has left its activity.
        if(getActivity()!=null){
            Toast.makeText(getActivity(),toast,Toast.LENGTH_SHORT).show();
        }
    }
}
