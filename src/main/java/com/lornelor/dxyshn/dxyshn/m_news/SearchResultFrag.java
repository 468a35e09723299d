package com.lornelor.dxyshn.dxyshn.m_news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Search;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Pages through the results for lastSearchStr and appends each page to the adapter.
 */
public class SearchResultFrag extends Fragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private SearchResultAdap adap;
    private String lastSearchStr;
    private int page = 1;
    // A next page is on its way, so reaching the bottom again asks for no further page.
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_searched_result, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动到最后一个Item的时候，页码递增，更新数据
                if (scrollState == SCROLL_STATE_IDLE && !loading && listView.getLastVisiblePosition() == adap.getCount() - 1) {
                    loading = true;
                    page++;
                    search(lastSearchStr);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        adap = new SearchResultAdap(getActivity());
        listView.setAdapter(adap);
        listView.setOnItemClickListener(this);
        // A new view always starts at page 1.
        page = 1;
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("extra", adap.getItem(position));
        startActivity(intent);
    }

    public void search(String keyword) {
        // Kept so that scroll paging repeats the same keyword.
        this.lastSearchStr = keyword;
        OkHttpUtils.get()
                .url("http://pubmob.newsapi.example/cms/search")
                .addParams("tenantId", "dxtv")
                .addParams("allKeywords", keyword)
                .addParams("pageNo",  Integer.toString(page))//页码
                .addParams("pageSize", Integer.toString(10))        //每页条数
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; a failed later page is asked for again on the
                        // next scroll.
                        LogUtils.i("jfdlksajld",e.getMessage());
                        loading=false;
                        if(page>1){
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("jfdlksajld",response);
                        loading=false;
                        Search search = GSON.toObject(response, Search.class);
                        // A null bean, a non-zero code or zero content all show the no-results
                        // toast, including the page after the last one, which the next scroll asks
                        // for again.
                        if(search != null&&search.getCode() == 0&&search.getResult().getContentSize()>0){
                            // Appends only. Rows are removed solely through clear().
                            adap.addAll(search.getResult().getContent());
                            adap.notifyDataSetChanged();
                        }else {
                            if(page>1){
                                page--;
                            }
                            // An answer can arrive after the search screen has closed.
                            if(getActivity()!=null){
                                AlertUtils.toast(getActivity(),"无搜索信息");
                            }
                        }
                    }
                });
    }

    public class SearchResultAdap extends MultipleNewsAdapter{

        public SearchResultAdap(Activity context) {
            super(context);
        }

    }

    /**
     * Called when leaving the results view, so old rows never mix with a new keyword and the next
     * search starts at page 1.
     */
    public void clear() {
        page = 1;
        adap.clear();
        adap.notifyDataSetChanged();
    }
}
