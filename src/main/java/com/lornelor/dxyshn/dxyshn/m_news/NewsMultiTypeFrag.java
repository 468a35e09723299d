/*
 * Shows a channel's news as a list headed by a looping banner of tagged articles, with dots and a
 * title that follow the current slide. getData on page 1 sends two requests at once: one fills the
 * banner with tagged articles and one fills the list with untagged ones. Later pages fetch only
 * list rows, when a scroll reaches the bottom while loading is clear. The banner's slide views,
 * its articles, the banners field and the dot row stay index-aligned, because one loop fills them
 * all. A first-page failure shows an error layout whose button calls getData again, and taps on
 * rows or slides open the detail screen with that article.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.ViewpagerScroller;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsMultiTypeFrag extends Fragment {
    // 　News标题extra
    NewsTitleBean.ResultBean extra;
    ListView listView;
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * One-based page last asked for; a scroll raises it, and an empty or failed later page lowers
     * it again.
     */
    int curPage = 1;
    // A next page is on its way, so reaching the bottom again asks for no further page.
    boolean loading;
    //有轮播的布局
    View header_pagercontainer;
    //轮播参数
    TextView bannerDescripText;
    LinearLayout dotslinner;
    ViewPager viewPager;
    RelativeLayout error_layout;
    MultipleNewsAdapter listAdap;
    View view;
    //布局相关参数
    View footview;
    TextView foot_dibu;
    BannerAdapter bannerAdapter;
    /**
     * Banner articles from the last page-1 answer; index i matches the adapter's slide i and dot
     * i.
     */
    ArrayList<NewsItem> banners = new ArrayList<>();
    Button button_shuaxin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must carry a parcelable under "extra", whose channel id
        // every request uses.
        extra = getArguments().getParcelable("extra");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field and reused; it is first taken off its old parent, since
        // adding a view that still has a parent throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.frag_refreshlist, null);
            swiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    curPage = 1;
                    getData();
                }
            });
            // While disabled, a pull starts no refresh, so onRefresh above stays idle and the
            // isRefreshing checks in the callbacks find the spinner off.
            swiperefreshlayout.setEnabled(false);
            listView = (ListView) view.findViewById(R.id.listview);
            header_pagercontainer = inflater.inflate(R.layout.viewpager_layout, null);
            // INVISIBLE keeps the header's space in the list until banner articles arrive and make
            // it visible.
            header_pagercontainer.setVisibility(View.INVISIBLE);
            // Added before setAdapter, as older ListView versions require. The banner is no list
            // item: its slides handle their own taps, and a tap on its title or dots opens nothing.
            listView.addHeaderView(header_pagercontainer, null, false);
            footview = inflater.inflate(R.layout.jiazaifoot_layout, null);
            foot_dibu = (TextView) footview.findViewById(R.id.foot_dibu);
            foot_dibu.setVisibility(View.GONE);
            viewPager = (ViewPager) header_pagercontainer.findViewById(R.id.pager);
            dotslinner = (LinearLayout) header_pagercontainer.findViewById(R.id.dotslinner);
            bannerDescripText = (TextView) header_pagercontainer.findViewById(R.id.text_slider);
            error_layout = (RelativeLayout) view.findViewById(R.id.error_layout);
            button_shuaxin = (Button) view.findViewById(R.id.freshbtn);
            button_shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });

            ViewpagerScroller viewpagerScroller = new ViewpagerScroller(getActivity());
            viewpagerScroller.setScrollDuration(2000);
            viewpagerScroller.initViewPagerScroll(viewPager);
            bannerAdapter = new BannerAdapter();
            viewPager.setAdapter(bannerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Index of the dot last marked current, so the next selection can turn it back to
                // white.
                int prePos = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    int vSize = bannerAdapter.getViewList().size();
                    // With no slides there is nothing to mark, and the modulo below would divide
                    // by zero.
                    if (vSize == 0) {
                        return;
                    }
                    //操作当前的
                    int pos = position % vSize;
                    ImageView preDot = (ImageView) dotslinner.getChildAt(prePos);
                    ImageView curDot = (ImageView) dotslinner.getChildAt(pos);
                    if (curDot != null) {
                        curDot.setImageResource(R.drawable.blue_yuandian);
                    }
                    if (preDot != null) {
                        preDot.setImageResource(R.drawable.white_yuandian);
                    }

                    this.prePos = pos;
                    // Relies on banners holding the same articles, in the same order, as the
                    // adapter's slides.
                    bannerDescripText.setText(banners.get(pos).getTitle());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            listAdap = new MultipleNewsAdapter(getActivity());
            listView.setAdapter(listAdap);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // listView.getCount() includes the header, so with the header and ten rows the
                    // last row is at 11 - 1 = 10; after the header is removed, the same test still
                    // finds the last row.
                    if (scrollState == SCROLL_STATE_IDLE && !loading && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                        loading = true;
                        curPage++;
                        getData();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // The header count is 1 while the banner is in the list and 0 after its
                    // removal, so subtracting it always gives the adapter index.
                    int headerCount = listView.getHeaderViewsCount();
                    intent.putExtra("extra", listAdap.getItem(position - headerCount));
                    startActivity(intent);
                }
            });

        }
        // The kept view is reloaded from the first page too, so its rows are not appended again.
        curPage = 1;
        getData();
        return view;

    }

    /**
     * On page 1 the banner and list requests run side by side and may answer in either order. They
     * fill separate views, and either one may hide the error layout.
     */
    private void getData() {
        if (curPage == 1) {
            // The banner always shows the first ten articles carrying the tag.
            OkHttpUtils.get().url("http://api.newsapp.example/cms/articles")
                    .addParams("channelId", extra.getChannelId())
                    .addParams("mustTag", "焦点")
                    .addParams("pageNo", "1")
                    .addParams("pageSize", "10")
                    .addParams("tenantId", "dxtv")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("jrjqwegrj", e.toString());
                            // A banner failure only stops the spinner; the banner keeps its slides
                            // and no error is shown.
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("jrjqwegrj", response);
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }

                            try {
                                NewsBean bean = GSON.toObject(response, NewsBean.class);
                                if (bean.getCode() == 0) {
                                    // Replacing the field keeps onPageSelected's titles in step
                                    // with the slides rebuilt below.
                                    banners = bean.getResult().getContent();
                                    if (banners != null && banners.size() > 0) {
                                        header_pagercontainer.setVisibility(View.VISIBLE);
                                        // Slides and dots are emptied first, so a repeated page-1
                                        // load rebuilds the banner instead of adding to it.
                                        bannerAdapter.clear();
                                        dotslinner.removeAllViews();
                                        // All dots share these params: 18 by 18 pixels, with 20
                                        // pixels of margin on the left.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
                                        params.leftMargin = 20;
                                        // One listener serves every slide and reads the article
                                        // from the tapped view's tag, so each slide opens its own
                                        // article.
                                        View.OnClickListener itemClickListener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NewsItem item = (NewsItem) v.getTag();
                                                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                                                intent.putExtra("extra", item);
                                                startActivity(intent);
                                            }
                                        };
                                        // Slide i, article i and dot i are added together, which
                                        // keeps the indices aligned for onPageSelected.
                                        for (NewsItem item : banners) {
                                            ImageView imageView = new ImageView(getActivity());
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imageView.setTag(item);
                                            imageView.setOnClickListener(itemClickListener);

                                            bannerAdapter.add(imageView, item);
                                            ImageView dotView = new ImageView(getActivity());
                                            dotView.setImageResource(R.drawable.white_yuandian);
                                            dotslinner.addView(dotView, params);

                                        }
                                        // banners is non-empty here, so dot 0 exists; slide 0 is
                                        // marked current and its title shown.
                                        ImageView firstDot = (ImageView) dotslinner.getChildAt(0);
                                        firstDot.setImageResource(R.drawable.blue_yuandian);
                                        bannerDescripText.setText(banners.get(0).getTitle());
                                        //设置完联动
                                        bannerAdapter.notifyDataSetChanged();

                                    } else {
                                        // With no banner articles the header leaves the list, and
                                        // the row-tap offset drops to 0 with it.
                                        listView.removeHeaderView(header_pagercontainer);
                                    }
                                    if (error_layout.getVisibility() == View.VISIBLE) {
                                        error_layout.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        }

        // Excluding the banner's tag keeps banner articles out of the rows; curPage chooses the
        // page.
        OkHttpUtils.get().url("http://api.newsapp.example/cms/articles")
                .addParams("channelId", extra.getChannelId())
                .addParams("mustNotTag", "焦点")
                .addParams("pageNo", Integer.toString(curPage))
                .addParams("pageSize", Integer.toString(10))
                .addParams("tenantId", "dxtv")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Clearing loading lets a later scroll to the bottom send the next request.
                loading = false;
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }

                // The error layout is shown only for a first-page failure. Failures on later
                // pages, or while the layout is already shown, toast instead; a failed later page
                // is asked for again on the next scroll.
                if (error_layout.getVisibility() == View.GONE && curPage == 1) {
                    error_layout.setVisibility(View.VISIBLE);
                } else {
                    if (curPage > 1) {
                        curPage--;
                    }
                    toast("请检查网络！");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                loading = false;
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
                try {
                    NewsBean bean = GSON.toObject(response, NewsBean.class);
                    if (bean.getCode() == 0) {
                        List<NewsItem> result = bean.getResult().getContent();
                        if (result != null && !result.isEmpty()) {
                            // Page 1 replaces the list, and later pages append. An empty result
                            // changes nothing, and the next scroll asks for that page again.
                            if (curPage == 1) {
                                listAdap.clear();
                            }
                            listAdap.addAll(result);
                            listAdap.notifyDataSetChanged();
                        } else if (curPage > 1) {
                            curPage--;
                        }
                    }
                    // Any parsed answer, whatever its code, hides the error layout.
                    if (error_layout.getVisibility() == View.VISIBLE) {
                        error_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A bad page-1 answer shows the error layout, whose button calls getData
                    // again; every bad answer also toasts.
                    if (error_layout.getVisibility() == View.GONE && curPage == 1) {
                        error_layout.setVisibility(View.VISIBLE);
                    }
                    toast("数据错误加载异常");
                }


            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //viewpager绑定适配器
    public class BannerAdapter extends PagerAdapter {
        /**
         * viewList and datasList run in parallel: slide i shows datasList item i, and add and
         * clear keep both lists the same length.
         */
        List<ImageView> viewList = new ArrayList<>();
        List<NewsItem> datasList = new ArrayList<>();

        @Override
        public int getCount() {
            // Once filled, the adapter reports Integer.MAX_VALUE pages, so swiping wraps around
            // the slides; empty, it reports 0 and no page is built.
            if (viewList.isEmpty()) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        /**
         * onPageSelected reads this list's size to wrap page positions onto dot indices.
         */
        public List<ImageView> getViewList() {
            return viewList;
        }

        public void setViewList(List<ImageView> viewList) {
            // Replaces only the views; datasList must still hold an entry for every index
            // instantiateItem can reach.
            this.viewList = viewList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, two slides with the pager's default of one offscreen page keep
            // positions 4, 5 and 6 live; 6 % 2 = 0 maps to the view already on page 4, so page 6
            // gets a copy.
            int pos = position % viewList.size();
            ImageView imageView = viewList.get(pos);
            if (imageView.getParent() != null) {
                // With few banners the slide's view is still on a neighbouring page, so this page
                // gets a copy that clicks through to it.
                final ImageView slide = imageView;
                imageView = new ImageView(container.getContext());
                imageView.setScaleType(slide.getScaleType());
                // The copy forwards taps to the original, whose tag and shared listener open that
                // slide's article.
                imageView.setOnClickListener(v -> slide.performClick());
            }
            NewsItem curItem = datasList.get(pos);
            container.addView(imageView);
            // Loads the article's first cover URL into the page, or shows the placeholder when it
            // has none.
            if (curItem.getCoverImagesList() != null && curItem.getCoverImagesList().size() > 0) {
                ImageLoader.getInstance().displayImage(curItem.getCoverImagesList().get(0).getUrl(), imageView);
            } else {
                //设置占位图
                imageView.setImageResource(R.drawable.zhanweitu);
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes whichever view instantiateItem returned, original or copy.
            container.removeView((View) object);
        }

        public void clear() {
            // Callers refill the lists and then notify the pager themselves.
            viewList.clear();
            datasList.clear();
        }

        public void add(ImageView imageView, NewsItem datas) {
            viewList.add(imageView);
            datasList.add(datas);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void toast(String message) {
        // An answer can arrive after the fragment has left its activity.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }



}
