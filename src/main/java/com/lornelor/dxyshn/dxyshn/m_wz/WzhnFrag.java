/*
 * Shows a paged list of articles in a RecyclerView inside a SwipeRefreshLayout. refresh resets to
 * page 1 and loadMore advances curPage; both fetch through getDatas, which requests ten items per
 * page, parses the reply into NewsBean and, when code is 0, either replaces the list (page 1) or
 * appends to it. An empty page sets isLoadComplete, which stops bottom-of-list loading until the
 * next refresh. Tapping a row opens WzDetailActivity with the row's NewsItem wrapped in
 * WzFrag.WzItem.
 */
package com.lornelor.dxyshn.dxyshn.m_wz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WzhnFrag extends Fragment {
    private static final String TAG = "WzFrag";
    WzAdap wzAdap;
    View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * A 1-based page number sent as pageNo; the response handler reads it to choose between
     * replacing and appending, so it must already hold the requested page when the reply arrives.
     */
    int curPage = 1;

    /**
     * Only an empty page sets this, and only refresh clears it.
     */
    boolean isLoadComplete = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips the refresh call below, so recreating the view does not
        // refetch page 1.
        if (view != null) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.frag_wzhn, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_msg);
        wzAdap = new WzAdap();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(wzAdap);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // at the bottom; this also fires after layouts, so a first page too short to fill
                // the screen triggers loadMore.
                if (!mRecyclerView.canScrollVertically(1)) {
                    if (isLoadComplete) {
                        AlertUtils.toast(getActivity(), "已经加载完全部数据");
                    } else {
                        loadMore();
                        LogUtils.i(TAG, "direction 1: false");
                    }

                }
            }
        });

        refresh();
        return view;
    }

    private void loadMore() {
        // The page is incremented before fetching, so the first bottom reach after a refresh
        // requests pageNo=2.
        curPage++;
        getDatas();
    }

    private void refresh() {
        curPage = 1;
        isLoadComplete = false;
        getDatas();
    }

    private void getDatas() {
        OkHttpUtils.get()
                .url("http://pubmob.example/cms/articles")
                .addParams("channelId", "1127843647476338688")
                .addParams("mustNotTag", "焦点")
                .addParams("pageNo", Integer.toString(curPage))
                .addParams("pageSize", Integer.toString(10))
                .addParams("tenantId", "dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only stops the spinner; the list and curPage stay as
                        // they are.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is stopped before parsing, so it also stops when the reply
                        // turns out to be unusable.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Malformed JSON, or a null result that makes getResult().getContent()
                        // throw, ends in the catch and shows the error toast.
                        try {
                            NewsBean newsBean = GSON.toObject(response, NewsBean.class);

                            // A non-zero code is dropped with no toast and no change to the list.
                            if (newsBean.getCode() == 0) {

                                List<NewsItem> newslist = newsBean.getResult().getContent();

                                if (null != newslist && !newslist.isEmpty()) {
                                    // The list is cleared only once page 1 actually returns items,
                                    // so old rows stay visible while refreshing and after a failed
                                    // or empty refresh.
                                    if (curPage == 1) {
                                        wzAdap.clear();
                                    }

                                    wzAdap.addAll(newslist);
                                    wzAdap.notifyDataSetChanged();
                                } else {
                                    // an empty page means there is nothing more to load
                                    isLoadComplete = true;
                                }
                            }

                        } catch (Exception e) {
                            AlertUtils.toast(getActivity(), "数据错误加载异常");
                        }
                    }
                });
    }

    /**
     * clear and addAll do not notify the RecyclerView, so callers must call notifyDataSetChanged
     * afterwards, as getDatas does.
     */
    class WzAdap extends RecyclerView.Adapter<WzAdap.ViewHolder> implements View.OnClickListener {
        public List<NewsItem> list = new ArrayList<>();

        /**
         * The inflater is taken when the adapter is built in onCreateView, while the fragment is
         * attached.
         */
        LayoutInflater inflater = getLayoutInflater();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_wz, null);

            // One listener serves every row; a click finds its item through the tag that
            // onBindViewHolder sets.
            view.setOnClickListener(this);
            return new WzAdap.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            NewsItem item = list.get(position);
            // The tag is reset on every bind, so a recycled row always points at the item it
            // currently shows.
            holder.itemView.setTag(item);
            // This skips the bind while the activity is gone or finishing, because Glide.with
            // needs a live activity.
            if (getActivity() != null && !getActivity().isFinishing()) {
                holder.titletext.setText(item.getTitle());
                holder.statustext.setText(item.getPublishDate());
                // Only the first attachment's URL is used as the thumbnail.
                if (null != item.getArticleAttachmentsList() && !item.getArticleAttachmentsList().isEmpty()) {
                    Glide.with(getActivity()).load("" + item.getArticleAttachmentsList().get(0).getUrl()).into(holder.videoimg);
                }
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void clear() {
            list.clear();
        }

        public void addAll(List<NewsItem> newslist) {
            list.addAll(newslist);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView videoimg;
            TextView titletext, statustext;

            public ViewHolder(View view) {
                super(view);
                videoimg = (ImageView) view.findViewById(R.id.videoimg);
                titletext = (TextView) view.findViewById(R.id.titletext);
                statustext = (TextView) view.findViewById(R.id.statustext);
            }
        }

        @Override
        public void onClick(View view) {

            // The NewsItem is wrapped in the WzItem parcelable and passed under the "extra" key
            // that WzDetailActivity reads.
            NewsItem item = (NewsItem) view.getTag();

            startActivity(new Intent(getActivity(), WzDetailActivity.class).putExtra("extra", new WzFrag.WzItem(item)));

        }
    }

}
