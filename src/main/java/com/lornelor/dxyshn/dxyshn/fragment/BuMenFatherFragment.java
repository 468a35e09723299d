/*
 * Shows two tabs above a ViewPager and keeps the tab colors in step with the current page.
 * Building the pages and the pager listener is deferred until the fragment is visible, through
 * onCreateView or setUserVisibleHint, whichever sees it visible first. mIsDataInited ensures this
 * setup runs once. The root view is cached and reused across onCreateView calls.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDxFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page pager. Page 0 is GuanZhuFragment, given Constant.zhengwu, and page 1 is GuanZhuFragment,
 * given Constant.shixianbumen, each as the "url" argument.
 */
public class BuMenFatherFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView remen_remen, remen_guanzu;
    private ViewPager viewPager;
    private List<Fragment> viewpagerfragment;

    /**
     * Set after inidata runs, so the pager never gets a second adapter or a duplicate page
     * listener.
     */
    private boolean mIsDataInited;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Reusing the cached view keeps the pager and its pages; it has to be detached from its
        // old parent before it is returned.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }

        view = inflater.inflate(R.layout.bumenfather_layout, null);
        iniview();
        // Sets up data here only if the fragment is already visible when its view is created;
        // otherwise setUserVisibleHint does it later.
        if (!mIsDataInited && getUserVisibleHint()) {
            inidata();
            mIsDataInited = true;
        }
        selectTab(0);
        return view;
    }

    /**
     * Index 0 colors the first tab yellow and the second white, and index 1 does the reverse; any
     * other index changes nothing.
     */
    private void selectTab(int i) {
        switch (i) {
            case 0:
                remen_remen.setTextColor(Color.parseColor("#e5df77"));
                remen_guanzu.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                remen_remen.setTextColor(Color.parseColor("#FFFFFF"));
                remen_guanzu.setTextColor(Color.parseColor("#e5df77"));

                break;
        }

    }

    private void inidata() {
        //vp开始
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Recoloring when a swipe starts settling makes the tabs change before the page
                // finishes moving; by then getCurrentItem reports the target page.
                if (i == ViewPager.SCROLL_STATE_SETTLING) {
                    selectTab(viewPager.getCurrentItem());
                }

            }
        });
        viewpagerfragment = new ArrayList<>();
        Fragment f1 = new GuanZhuFragment();
        Fragment f2 = new GuanZhuFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("url", Constant.zhengwu);
        f1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("url", Constant.shixianbumen);
        f2.setArguments(bundle2);
        viewpagerfragment.add(f1);
        viewpagerfragment.add(f2);

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new DPViewpagerAdapter(getChildFragmentManager(), viewpagerfragment));
        //vp结束

    }


    private void iniview() {

        viewPager = view.findViewById(R.id.pager);
        remen_guanzu = view.findViewById(R.id.remen_guanzu);
        remen_remen = view.findViewById(R.id.remen_remen);
        remen_guanzu.setOnClickListener(this);
        remen_remen.setOnClickListener(this);
        view.findViewById(R.id.remen_juzhen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remen_remen:
                selectTab(0);
                // The jump has no animation, so the tab is recolored here directly rather than
                // through the pager's scroll-state listener.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.remen_guanzu:
                selectTab(1);
                viewPager.setCurrentItem(1, false);
                break;


        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // isVisible() is false until the view is attached, so a hint that arrives before
            // onCreateView is handled by onCreateView's own check.
            if (isVisible()) {
                if (!mIsDataInited) {
                    inidata();
                    mIsDataInited = true;
                }
            }
        }
    }
}
