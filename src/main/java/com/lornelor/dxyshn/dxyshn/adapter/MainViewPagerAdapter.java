/*
 * Same fragment paging as DPViewpagerAdapter, with no behavior of its own. Only the type name
 * differs.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 电台、播客页面的fragment适配器，与DPViewpagerAdapter相同
 */

public class MainViewPagerAdapter extends DPViewpagerAdapter {

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
