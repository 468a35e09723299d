/*
 * Shows a channel's article list under a header holding a looping gallery of nine alternating ad
 * pictures and a search entry. onCreateView builds the view once and keeps it, but on every call
 * it resets curPage to 1 and calls getData. Scrolling to the bottom raises curPage and calls
 * getData again. The loading flag blocks further requests until an answer or error arrives. A
 * page-1 answer replaces the rows and later pages append to them, while a failure shows an error
 * layout whose button asks again. Tapping a row opens the detail screen with its article, and
 * tapping the search box opens the search screen.
 */
package com.lornelor.dxyshn.dxyshn.m_news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.lornelor.dxyshn.dxyshn.personview.ViewpagerScroller;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own click listener, which only the header's search view uses.
 */
public class NewsDxFrag extends Fragment implements View.OnClickListener {
    private View view;
    private AdPagerAdap adPagerAdap;
    private ViewPager viewPager;
    private ListView listView;
    private DxMultiAdap multiAdap;
    private LinearLayout recomend_container;
    private Button button_shuaxin;
    private RelativeLayout error_layout;
    private View headerview;
    // 　News标题extra
    NewsTitleBean.ResultBean extra;
    /**
     * One-based page last asked for; it is raised before a scroll request and lowered again when a
     * later page comes back empty.
     */
    private int curPage = 1;
    // A next page is on its way, so reaching the bottom again asks for no further page.
    private boolean loading;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Precondition: the arguments must carry a parcelable under "extra", since every request
        // reads its channel id.
        extra = getArguments().getParcelable("extra");

        // The inflated view is kept in a field, so a later call reuses it with its rows; it is
        // first taken off its old parent, because adding a view that still has a parent throws
        // IllegalStateException.
        if (view != null) {
            //把当前view从父view中取出来
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.frag_newsdx, null);
            listView = (ListView) view.findViewById(R.id.listview);
            headerview = View.inflate(getActivity(), R.layout.header_newsdx, null);
            viewPager = (ViewPager) headerview.findViewById(R.id.viewpager);
            //创建item 相关参数
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageTransformer(true, new MyGallyPageTransformer());
            //创建图片资源,实例化
            adPagerAdap = new AdPagerAdap();
            // Odd indices get ad_dx and even ones ad_dx2, so the nine views alternate, starting
            // and ending with ad_dx2.
            for (int i = 0; i < 9; i++) {
                View view = inflater.inflate(R.layout.item_pagerimg_dxh, null);
                RoundAngleImageView imageView = (RoundAngleImageView) view.findViewById(R.id.img);
                imageView.setImageResource((i % 2) == 1 ? R.drawable.ad_dx : R.drawable.ad_dx2);//加载图片src中的图片
                adPagerAdap.add(view);
            }

            viewPager.setAdapter(adPagerAdap);
            //setCurrentItem设置当前的item  为了实现左右都能循环滑动  设置的比较大
            viewPager.setCurrentItem(12000, false);

            ViewpagerScroller viewpagerScroller = new ViewpagerScroller(getActivity());
            viewpagerScroller.setScrollDuration(1500);
            viewpagerScroller.initViewPagerScroll(viewPager);
            // Headers are added before setAdapter; on older platform versions ListView rejects
            // addHeaderView once an adapter is set. The header is no list item, so a tap on it
            // opens nothing; its search box and pictures handle their own taps.
            listView.addHeaderView(headerview, null, false);
            multiAdap = new DxMultiAdap(getActivity());
            listView.setAdapter(multiAdap);

            recomend_container = (LinearLayout) headerview.findViewById(R.id.recomend_container);
            headerview.findViewById(R.id.searchview).setOnClickListener(this);
            error_layout = (RelativeLayout) view.findViewById(R.id.error_layout);
            button_shuaxin = (Button) view.findViewById(R.id.freshbtn);
            button_shuaxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The header sits at list position 0, so adapter row k sits at k + 1 and the
                    // last of N rows sits at N, which is multiAdap.getCount(); ten rows put the
                    // last at 10. loading is set before the request, so another idle event at the
                    // bottom waits for this answer.
                    if (scrollState == SCROLL_STATE_IDLE && !loading && listView.getLastVisiblePosition() == multiAdap.getCount()) {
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
                    // The header takes position 0 and cannot be selected, so position - 1 is the
                    // adapter index of the tapped row.
                    startActivity(intent.putExtra("extra", multiAdap.getItem(position - 1)));

                }
            });
        }
        // Each view creation starts again at page 1, so the first answer replaces the rows the
        // kept view already had instead of appending.
        curPage = 1;
        getData();


        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getData() {
        // Asks for ten articles of the current page in extra's channel; the handlers below use
        // curPage to choose between replacing and appending.
        OkHttpUtils.get().url("http://api.newsapp.example/cms/channelandorigins")
                .addParams("channelId", extra.getChannelId())
                .addParams("pageNo", Integer.toString(curPage))
                .addParams("pageSize", Integer.toString(10))
                .addParams("tenantId", "dxtv")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("fjslkiajoe", e.getMessage());
                // Clearing loading lets the next scroll to the bottom try again; curPage keeps its
                // raised value.
                loading = false;
                // The first failure shows the error layout, whose button asks for the same page
                // again; later failures while it is shown only toast, unless the screen is gone.
                if (error_layout.getVisibility() == View.GONE) {
                    error_layout.setVisibility(View.VISIBLE);
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("fjslkiajoe", response);
                loading = false;
                try {
                    // A parse failure, or an answer without a result, throws and lands in the
                    // catch below.
                    NewsBean bean = GSON.toObject(response, NewsBean.class);
                    // Only code 0 carries articles. Any other code changes no rows, yet the error
                    // layout below is still hidden.
                    if (bean.getCode() == 0) {
                        List<NewsItem> result = bean.getResult().getContent();
                        if (result != null && !result.isEmpty()) {
                            if (curPage == 1) {
                                multiAdap.clear();
                            }
                            multiAdap.addAll(result);
                            multiAdap.notifyDataSetChanged();
                        } else if (curPage > 1) {
                            // No articles past the last page yet: the next scroll asks for it again.
                            curPage--;
                        }
                    }
                    if (error_layout.getVisibility() == View.VISIBLE) {
                        error_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A bad answer shows the error layout and also toasts while the fragment is
                    // still attached.
                    if (error_layout.getVisibility() == View.GONE) {
                        error_layout.setVisibility(View.VISIBLE);
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "数据错误加载异常", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the header's search view is registered with this listener.
        if (v.getId() == R.id.searchview) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Reports Integer.MAX_VALUE pages once a view is added, so positions far in either direction
     * wrap onto the stored views. With no views it reports 0, so instantiateItem never takes a
     * modulo of zero.
     */
    public class AdPagerAdap extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        @Override
        public int getCount() {
            if (views.isEmpty()) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // For example, position 12001 gives 12001 % 9 = 4, the fifth view.
            int count = position % views.size();
            View view = views.get(count);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view instantiateItem added lets it be added again when its position
            // comes back.
            container.removeView((View) object);
        }

        public void add(View view) {
            views.add(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }



    //ViewPage动画
    public class CardTransformer implements ViewPager.PageTransformer {
        /**
         * Scale is 0.85 + (1 - |position|) * 0.15, which gives 1.0 at the centre, 0.925 at ±0.5
         * and 0.85 at ±1.
         */
        private static final float MAX_SCALE = 1.0f;//窗口最大的尺寸
        private static final float MIN_SCALE = 0.85f;//窗口最小的尺寸

        @SuppressLint("NewApi")
        @Override
        public void transformPage(View view, float position) {
            // Every position up to 1 lands here, including those left of -1, where the scale falls
            // below MIN_SCALE; position -2 gives 0.7.
            if (position <= 1) {
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                if (position > 0) {
                    // A page right of centre is pulled left, and one left of centre pushed right,
                    // by twice its scale in pixels, which is about 2 px at full size.
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }


        }
    }

    public class MyGallyPageTransformer implements ViewPager.PageTransformer {

        private static final float min_scale = 0.9f;        //最小缩放值

        @SuppressLint("NewApi")
        public void transformPage(View view, float position) {
            // Logs on every call, and the pager calls this for each attached page at each scroll
            // step.
            LogUtils.i("fjsdlkald", position + "==" + view.toString());
            // Scale is max(0.9, 1 - |position|): 1.0 at the centre, 0.95 at ±0.05 and 0.9 for any
            // page 0.1 or more away. Each branch below applies this same value, so size depends
            // only on distance from the centre.
            float scaleFactor = Math.max(min_scale, 1 - Math.abs(position));
            if (position < -1) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position < 0) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position >= 0 && position < 1) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position >= 1) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }

        }
    }

}
