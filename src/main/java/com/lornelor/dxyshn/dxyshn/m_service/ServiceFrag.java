/*
 * Service tab: an article list under a header that holds a search entry, a weather panel and a
 * grid of service shortcuts. refresh starts three independent requests: articles page 1 at four
 * per page, the service-function groups, and the weather. Each callback fills its own part of the
 * header or the list. The view is inflated once and kept in mContentView; later onCreateView calls
 * detach it from its old parent and reuse it, and they still call refresh. FunctionAdap shows up
 * to maxCount shortcuts plus a trailing "more" cell. Tapping a shortcut opens DocActivity with
 * that shortcut's fields, and tapping "more" opens ServerFunctionExtendActivity with the full list
 * kept in originFunctions.
 */
package com.lornelor.dxyshn.dxyshn.m_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DocActivity;
import com.lornelor.dxyshn.dxyshn.activity.ServerFunctionExtendActivity;
import com.lornelor.dxyshn.dxyshn.adapter.LifeDynamicAdap;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDetailActivity;
import com.lornelor.dxyshn.dxyshn.m_news.SearchActivity;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.LifeDynamic;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Functions;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Weather;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ServiceFrag extends Fragment implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private View mContentView;
    private ListView listView;
    private GridView gridView;
    private ImageView weatherImg;
    private TextView weathertext;
    private TextView lunar_weektext;
    private TextView restrictiontext;
    /**
     * Starts at 0; refresh sets it to 1 before any article request is made.
     */
    private int curPage;
    private boolean isLoadComplete;
    LifeDynamicAdap lifeDynamicAdap;
    RelativeLayout error_layout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is removed from its previous
        // container before being returned for a new one.
        if (mContentView != null) {//防止二次点击的时候把view给remove了
            ViewGroup parent = ((ViewGroup) mContentView.getParent());
            if (parent != null) {
                parent.removeView(mContentView);
            }
        } else {
            mContentView = inflater.inflate(R.layout.frag_refreshlist, null);
            swipeRefreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.swiperefreshlayout);
            // The swipe gesture is off; reloading goes through the freshbtn button in
            // error_layout, which calls refresh.
            swipeRefreshLayout.setEnabled(false);
            listView = (ListView) mContentView.findViewById(R.id.listview);
            error_layout= (RelativeLayout) mContentView.findViewById(R.id.error_layout);
            mContentView.findViewById(R.id.freshbtn).setOnClickListener(this);
            // The header carries the search entry, the "more" link, the weather views and the
            // shortcut grid; it scrolls with the list as its first row.
            View headview = inflater.inflate(R.layout.servefrag_header, null);
            headview.findViewById(R.id.moretext).setOnClickListener(this);
            headview.findViewById(R.id.searchview).setOnClickListener(this);
            weatherImg = (ImageView) headview.findViewById(R.id.weatherimg);
            weathertext = (TextView) headview.findViewById(R.id.weathertext);
            lunar_weektext = (TextView) headview.findViewById(R.id.lunar_weektext);
            restrictiontext = (TextView) headview.findViewById(R.id.restrictiontext);
            gridView = (GridView) headview.findViewById(R.id.gridview);
            // The adapter starts with twelve blank cells, so the grid has its size before the
            // function data arrives.
            functionAdap = new FunctionAdap();
            gridView.setAdapter(functionAdap);
            listView.addHeaderView(headview);
            lifeDynamicAdap = new LifeDynamicAdap(getActivity());
            listView.setAdapter(lifeDynamicAdap);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE:
                            // The list has one header, so the last article row sits at position
                            // getCount(). For example, 4 articles fill positions 1 to 4, and 4
                            // equals getCount(). The toast fires only while this fragment is
                            // HomeActivity's current one and isLoadComplete is set. This listener
                            // requests no further page.
                            if (listView.getLastVisiblePosition() == lifeDynamicAdap.getCount() && ((HomeActivity)getActivity()).getCurFrag()==ServiceFrag.this) {//判断滚动到底部
                                if (isLoadComplete) {
                                    AlertUtils.toast(getActivity(), "已加载完全部数据");
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header and is ignored; position 1 maps to adapter item 0.
                    int headnums = listView.getHeaderViewsCount();
                    if (position <= headnums - 1) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("extra", (NewsItem) lifeDynamicAdap.getItem(position - headnums));
                    startActivity(intent);
                }
            });
        }
        // Runs on every onCreateView, including when the cached view is reused, so coming back to
        // the tab reloads all three sources.
        refresh();
        return mContentView;
    }

    FunctionAdap functionAdap;
    /**
     * The full filtered function list from the server; it is shared by getFunctions and
     * FunctionAdap.onClick, which forwards it to the extended-functions screen.
     */
    ArrayList<Functions.ResultBean> originFunctions = new ArrayList<>();
    private void getFunctions() {
        OkHttpUtils.get()
                .url("http://appconfig.example/kvconfig/findGroupsByTenantIdAndTag")
                .addParams("tag", "service")
                .addParams("tenantId", "dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("jfdlskjalkdfsa", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.e("得到什么", response );
                            Functions functions = GSON.toObject(response, Functions.class);
                            if (functions != null && functions.getCode() == 0) {
                                // Cleared first so repeated refreshes do not pile up entries.
                                if(!originFunctions.isEmpty()){
                                    originFunctions.clear();
                                }
                                originFunctions.addAll(functions.getResult());//本地源文件
                                // remove(Object) drops the first element equal to the given bean,
                                // so these lines rely on ResultBean's equals matching beans built
                                // from the two strings.
                                originFunctions.remove(new Functions.ResultBean("违章查询"));
                                originFunctions.remove(new Functions.ResultBean("火车票"));
                                // The grid gets at most maxCount entries plus "more", while
                                // originFunctions keeps the whole filtered list.
                                functionAdap.addToMaxCount(originFunctions);//gridview源文件
                                functionAdap.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void loadMore() {
        curPage++;
        getLifeDynamics();
    }

    private void refresh() {
        curPage = 1;
        isLoadComplete = false;
        getLifeDynamics();
        getFunctions();
        getWeather();
    }

    /**
     * Fetches weather for one fixed location. Any failure while parsing or binding, including a
     * null weather object, ends in the error toast.
     */
    private void getWeather() {
        OkHttpUtils.get()
                .url("http://weather.example/get/other/weather/101180701.json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("jfdlskjalkdfsa", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.e("得到什么", response );
                            Weather weather = GSON.toObject(response, Weather.class);
                            Weather.WeatherBean weatherBean = weather.getWeather();
                            Glide.with(getActivity()).load(weatherBean.getImg()).into(weatherImg);
                            // Condition text and temperature are joined with no separator.
                            weathertext.setText(weatherBean.getText() + weatherBean.getTemperature());
                            lunar_weektext.setText(weather.getLunar() + "  " + weather.getWeek());
                            restrictiontext.setText(weather.getRestriction());
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getLifeDynamics() {
        OkHttpUtils.get()
                .url("http://cms.example/cms/articles")
                .addParams("channelId", "1123115911168004096")
                .addParams("pageNo", Integer.toString(curPage))
                .addParams("pageSize", "4")//    用来分页的size
                .addParams("tenantId", "dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The page is rolled back, and error_layout is shown so its freshbtn can
                        // start a new refresh.
                        curPage--;
                        if(error_layout.getVisibility()==View.GONE){
                            error_layout.setVisibility(View.VISIBLE);
                        }
                        LogUtils.i("jfdlskjalkdfsa", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.e("得到什么", curPage + response);
                            LifeDynamic lifeDynamic = GSON.toObject(response, LifeDynamic.class);
                            if (lifeDynamic != null && lifeDynamic.getCode() == 0) {
                                // A successful response hides the retry layout left by an earlier
                                // failure.
                                if (error_layout.getVisibility() == View.VISIBLE) {
                                    error_layout.setVisibility(View.GONE);
                                }
                                List<NewsItem> lifeBeanList = lifeDynamic.getResult().getContent();
                                int contentSize = lifeDynamic.getResult().getContentSize();
                                // For example, totalPage 1 with curPage 1 marks the list complete.
                                if (lifeDynamic.getResult().getTotalPage() <= curPage) {
                                    isLoadComplete = true;
                                }
                                // Page 1 replaces the old rows so a refresh does not duplicate
                                // them.
                                if (curPage == 1) {
                                    lifeDynamicAdap.clear();
                                }

                                if (contentSize > 0) {
                                    lifeDynamicAdap.addAll(lifeBeanList);
                                }
                                lifeDynamicAdap.notifyDataSetChanged();
                            } else {
                                // A non-success code rolls back the page without showing the retry
                                // layout.
                                curPage--;
                            }
                        } catch (Exception e) {
                            curPage--;
                            Toast.makeText(getActivity(), "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moretext:
                startActivity(new Intent(getActivity(), LifeDynamicActivity.class));
                break;
            case R.id.freshbtn:
               refresh();
                break;

            case R.id.searchview:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    /**
     * Grid adapter for the service shortcuts. It holds a capped copy of the function list ending
     * in a "more" cell, and it handles taps on every cell.
     */
    class FunctionAdap extends BaseAdapter implements View.OnClickListener {
        private List<Functions.ResultBean> functionBeansLimited = new ArrayList<>();
        /**
         * With the trailing "more" cell, the grid shows at most 12 cells, the same as the twelve
         * placeholders added in the constructor.
         */
        int maxCount = 11;
        String moreTag = "更多";
        LayoutInflater inflater;

        public FunctionAdap() {
            inflater = getLayoutInflater();
            // Blank beans have no field list and no "more" description, so getView draws them with
            // empty text and no icon until addToMaxCount replaces them.
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
            functionBeansLimited.add(new Functions.ResultBean());
        }

        @Override
        public int getCount() {
            return functionBeansLimited.size();
        }

        @Override
        public Object getItem(int position) {
            return functionBeansLimited.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void add(Functions.ResultBean bean) {
            functionBeansLimited.add(bean);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridfunctions, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Functions.ResultBean bean = functionBeansLimited.get(position);
            List<Functions.ResultBean.KvFieldListBean> kvFieldListBeen = bean.getKvFieldList();
            // The field list is stored under a second tag key, the layout id, so onClick can tell
            // which shortcut was tapped; the default tag stays with the ViewHolder.
            convertView.setTag(R.layout.item_gridfunctions, kvFieldListBeen);

            convertView.setOnClickListener(this);
            // Field order matters: entry 0 is the label and entry 1 is the icon URL loaded by
            // Glide, so the list needs at least two entries.
            if (kvFieldListBeen != null) {
                holder.text.setText(kvFieldListBeen.get(0).getValue());
                Glide.with(getActivity()).load(kvFieldListBeen.get(1).getValue()).into(holder.icon);
            } else if (moreTag.equals(bean.getDescription())) {//最后一个
                holder.text.setText(moreTag);
                holder.icon.setImageResource(R.drawable.server_gengduo);
            } else {
                holder.text.setText("");
                holder.icon.setImageDrawable(null);
            }
            return convertView;
        }

        public void addToMaxCount(List<Functions.ResultBean> list) {//最多取maxCount个，末尾加上“更多”
            functionBeansLimited.clear();
            // For example, 15 functions keep the first 11 and then "more" makes 12 cells, while 5
            // functions give 6 cells.
            List<Functions.ResultBean> left = list.size() > maxCount ? list.subList(0, maxCount) : list;
            functionBeansLimited.addAll(left);
            Functions.ResultBean resultBean = new Functions.ResultBean(moreTag);//最后一个
            functionBeansLimited.add(resultBean);
        }

        @Override
        public void onClick(View v) {
            // The tag is null for the "more" cell and the placeholders, so both open the extended
            // screen with originFunctions as JSON. A non-null tag opens DocActivity with that
            // shortcut's fields as JSON.
            List<Functions.ResultBean.KvFieldListBean> list = (List<Functions.ResultBean.KvFieldListBean>)
                    v.getTag(R.layout.item_gridfunctions);
            if (list != null) {
                Intent intent = new Intent(getActivity(), DocActivity.class);
                intent.putExtra("extra", GSON.toJson(list));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ServerFunctionExtendActivity.class);
                intent.putExtra("extra", GSON.toJson(originFunctions));
                startActivity(intent);
            }
        }

        /**
         * Caches the label and icon lookups for a recycled cell.
         */
        class ViewHolder {
            TextView text;
            ImageView icon;

            public ViewHolder(View view) {
                text = (TextView) view.findViewById(R.id.text);
                icon = (ImageView) view.findViewById(R.id.icon);
            }
        }
    }
}
