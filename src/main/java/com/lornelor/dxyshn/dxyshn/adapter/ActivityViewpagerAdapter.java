/*
 * Gives a ViewPager an endless run of pages by reporting Integer.MAX_VALUE pages and mapping each
 * position onto the image list with a modulo; destroyItem removes nothing, so pages stay attached.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 滑动viewpager的适配器
 */

public class ActivityViewpagerAdapter extends PagerAdapter {
    //要使用适配器的集合
    List<ImageView> list;
    int index;



    public ActivityViewpagerAdapter(List<ImageView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (list.size() != 0) {
            // Position 7 over 3 images maps to index 1. The view is detached first because the
            // same ImageView serves many positions, and addView throws if the view already has a
            // parent.
            index = position % (list.size());
            container.removeView(list.get(index));
            container.addView(list.get(index));
            return list.get(index);
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
