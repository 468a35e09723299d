/*
 * Serves a fixed list of prebuilt emoji page views to a ViewPager, one page per list entry, in
 * list order.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情包viewpager适配器
 */

public class BiaoqingbaoViewpagerAdapter extends PagerAdapter {
    List<View> list;

    public BiaoqingbaoViewpagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the view itself, so an identity comparison matches a page to the object
        // that instantiateItem returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Since destroyItem removes nothing, a page added once stays in the container and is
        // returned as is afterwards.
        if(list.get(position).getParent()!=null){
            return list.get(position);
        }else {
            container.addView(list.get(position));
        }

        return list.get(position);
    }

    /**
     * Leaving pages attached is what lets instantiateItem find a non-null parent and skip addView.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
