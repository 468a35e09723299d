/*
 * Pre-search panel with a tag cloud of keywords and a list of saved search history; tapping either
 * starts a search in the host SearchActivity. The history is reloaded from DbManager whenever the
 * view is built or the fragment is shown again, and its block is hidden when empty. A tapped
 * keyword is first stored with insertOrReplaceSearchHis, then handed to the activity's
 * searchForResult. The host must be a SearchActivity, since getActivity is cast to it. The clear
 * text deletes all stored history and hides the block.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.MyBaseAdapter;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.local.DbManager;
import com.lornelor.dxyshn.dxyshn.model.local.SearchHis;
import com.lornelor.dxyshn.dxyshn.widgets.TagBaseAdapter;
import com.lornelor.dxyshn.dxyshn.widgets.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchPreFrag extends Fragment implements AdapterView.OnItemClickListener {
    private TagCloudLayout mContainer;
    private ListView hisList;
    private HisAdapter hstAdap;
    private LinearLayout llHis;
    private TagBaseAdapter tagAdap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_search_pre, container, false);
        initSearchFlowLayout(view);
        initSearchHistoryList(view);
        // Reloaded before the check so notEmpty reflects what is stored, not what was shown last
        // time.
        hstAdap.reLoadData();
        if(hstAdap.notEmpty()){
            llHis.setVisibility(View.VISIBLE);
        }else {
            llHis.setVisibility(View.GONE);
        }
        LogUtils.i("jfdflksajd","onCreateView");
        return view;
    }

    private void initSearchFlowLayout(View view) {
        mContainer = (TagCloudLayout) view.findViewById(R.id.flowlayout);
        tagAdap = new TagBaseAdapter(getActivity(), new ArrayList<String>());
        mContainer.setAdapter(tagAdap);
        mContainer.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                String keyword = tagAdap.getItem(position);
                DbManager.getInstance(getActivity()).insertOrReplaceSearchHis(keyword);
                SearchActivity activity = (SearchActivity) getActivity();
                activity.searchForResult(keyword);
                // The text is set after searchForResult; the commit there is applied later, so the
                // results are not yet visible and the activity's text watcher does not switch
                // back.
                activity.getEditText().setText(keyword);
            }
        });
    }

    private void initSearchHistoryList(View view) {
        view.findViewById(R.id.clear_historyText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored history is deleted first, then the adapter is emptied so the list matches
                // the store without a reload.
                DbManager.getInstance(getActivity()).deleteAllSearchHis();
                hstAdap.clear();
                hstAdap.notifyDataSetChanged();
                llHis.setVisibility(View.GONE);
            }
        });
        llHis = (LinearLayout) view.findViewById(R.id.ll_history_record);
        hisList = (ListView) view.findViewById(R.id.searchhistorylist);
        hstAdap = new HisAdapter(getActivity());
        hisList.setAdapter(hstAdap);
        hisList.setOnItemClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isVisible is true only when the fragment is added, not hidden and has its view, so the
        // reload runs only on being shown.
        if(isVisible()){
            hstAdap.reLoadData();
            if(hstAdap.notEmpty()){
                llHis.setVisibility(View.VISIBLE);
            }else {
                llHis.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the history list registers this listener, so other ids are ignored.
        switch (parent.getId()) {
            case R.id.searchhistorylist:
                SearchActivity activity = (SearchActivity) getActivity();
                String searchItem = hstAdap.getItem(position).getSearchItem();
                // The text is set while this panel is showing, so the activity's watcher does not
                // switch views; searchForResult then shows the results.
                activity.editText.setText(searchItem);
                DbManager.getInstance(activity).insertOrReplaceSearchHis(searchItem);
                activity.searchForResult(searchItem);
                break;
        }
    }

    public class HisAdapter extends MyBaseAdapter<SearchHis>{

        public HisAdapter(Activity context) {
            super(context,R.layout.item_search_his);
        }

        @Override
        protected void setItemView(MyBaseAdapter<SearchHis>.ViewHolder holder, int position) {
            SearchHis item = dataList.get(position);
            ViewHolder vh= (ViewHolder) holder;
            vh.search.setText(item.getSearchItem());
            vh.time.setText(item.getSearchTime());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public MyBaseAdapter<SearchHis>.ViewHolder onCreateViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        class ViewHolder extends MyBaseAdapter.ViewHolder{
            TextView time,search;
            public ViewHolder(View itemView) {
                super(itemView);
                time= (TextView) itemView.findViewById(R.id.timeText);
                search= (TextView) itemView.findViewById(R.id.searchText);
            }
        }

        /**
         * Replaces the rows with the stored history rather than appending, so repeated reloads
         * never duplicate entries.
         */
        public void reLoadData() {
            dataList.clear();
            List<SearchHis> list = DbManager.getInstance(context).getSearchHistory();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        public boolean notEmpty() {
            return !dataList.isEmpty();
        }
    }
}
