/*
 * Pages a ViewPager through a fixed list of Fragment instances supplied by the caller. Position n
 * is list entry n, and the page count is the list size.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面fragment的viewpager适配器
 */

public class DPViewpagerAdapter extends FragmentPagerAdapter {
    List<Fragment> list;

    public DPViewpagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // the list instance is the one that gets shown.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
