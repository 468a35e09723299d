/*
 * Hosts a two-page ViewPager (RadioFrag at index 0, VideoFrag at index 1) with two text tabs above
 * it, and keeps the tab styling in step with the visible page. Tapping a tab restyles the tabs at
 * once and then moves the pager. Swiping restyles through the page-change listener once the pager
 * starts settling. The inflated view is cached in a field, so a later onCreateView returns the
 * same hierarchy instead of rebuilding the pager and its fragments.
 */
package com.lornelor.dxyshn.dxyshn.m_vradio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.MainViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VradioFrag extends Fragment implements View.OnClickListener {
    private View view;
    private ViewPager viewPager;
    private TextView radiotext,videotext;
    private List<Fragment> fragmentlist;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // first; adding it again while still attached would throw IllegalStateException.
        if (view!=null) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.shitingfragment,null);
        // iniview must run before selectTab, because selectTab uses the radiotext and videotext
        // fields that iniview assigns.
        iniview();
        selectTab(0);
        return view;
    }

    /**
     * Index 0 marks the radio tab selected and index 1 the video tab, using #e5df77 text for the
     * selected tab and white for the other; any other index leaves both tabs unchanged.
     */
    private void selectTab(int i) {
        switch (i){
            case 0:
                radiotext.setBackgroundResource(R.drawable.banbaiyuanjiaoview);
                radiotext.setTextColor(Color.parseColor("#e5df77"));
                videotext.setBackgroundResource(R.drawable.banyuanjiaoview1);
                videotext.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                radiotext.setBackgroundResource(R.drawable.banyuanjiaoview);
                radiotext.setTextColor(Color.parseColor("#FFFFFF"));
                videotext.setBackgroundResource(R.drawable.banbaiyuanjiaoview1);
                videotext.setTextColor(Color.parseColor("#e5df77"));
                break;
        }
    }

    private void iniview() {
        viewPager = (ViewPager) view.findViewById(R.id.vradio_viewpager);
        radiotext = (TextView) view.findViewById(R.id.radiotext);
        videotext = (TextView) view.findViewById(R.id.videotext);
        radiotext.setOnClickListener(this);
        videotext.setOnClickListener(this);

        // The order of this list fixes the page indices that selectTab and onClick rely on: 0 is
        // radio and 1 is video.
        fragmentlist = new ArrayList<>();
        fragmentlist.add(new RadioFrag());
        fragmentlist.add(new VideoFrag());
        viewPager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(),fragmentlist));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only SETTLING is handled, because by then a released swipe has already picked
                // its target page, so getCurrentItem returns the page being settled on and the
                // tabs change while the pager animates.
                switch (state) {
                    case ViewPager.SCROLL_STATE_SETTLING:
                        int index = viewPager.getCurrentItem();
                        selectTab(index);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tap restyles first and then scrolls; the smooth scroll later settles and calls
        // selectTab again with the same index, which has no further effect.
        switch (view.getId()){
            case R.id.radiotext:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.videotext:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
