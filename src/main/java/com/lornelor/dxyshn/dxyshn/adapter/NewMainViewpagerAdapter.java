package com.lornelor.dxyshn.dxyshn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewMainViewpagerAdapter extends PagerAdapter {

    List<ImageView> viewList;

    public List<ImageView> getViewList() {
        return viewList;
    }

    public void setViewList(List<ImageView> viewList) {
        this.viewList = viewList;
    }

    public NewMainViewpagerAdapter(List<ImageView> viewList) {
        this.viewList = viewList;
    }

    /**
     * Integer.MAX_VALUE lets the pager scroll almost without end; instantiateItem maps each
     * position back onto the list.
     */
    @Override
    public int getCount() {
        //无限循环轮播
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (viewList.size() > 0) {

            // With 3 images, position 7 becomes index 1, so each ImageView serves every position
            // with the same remainder.
            position %= viewList.size();
            ImageView imageView = viewList.get(position);
            if (imageView.getParent() != null) {
                // With few images that ImageView is still on a neighbouring page, so this page
                // gets a copy that clicks through to it.
                final ImageView slide = imageView;
                imageView = new ImageView(container.getContext());
                imageView.setScaleType(slide.getScaleType());
                imageView.setTag(slide.getTag());
                imageView.setImageDrawable(slide.getDrawable());
                imageView.setOnClickListener(v -> slide.performClick());
            }
            container.addView(imageView);
            // The tag carries a NewsItem, and its first cover image is shown; with no item or no
            // covers, the placeholder is shown unless the view already shows its picture.
            NewsItem newsItem = imageView.getTag() instanceof NewsItem ? (NewsItem) imageView.getTag() : null;
            if (newsItem != null && newsItem.getCoverImagesList()!= null && newsItem.getCoverImagesList().size()>0) {
                String imgUrl = newsItem.getCoverImagesList().get(0).getUrl();
                ImageLoader.getInstance().displayImage(imgUrl, imageView);
            } else if (imageView.getDrawable() == null) {
                imageView.setImageResource(R.drawable.zhanweitu);
            }
            return imageView;
        }
        // With an empty list, no page is added and null is returned.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public void clear() {
        viewList.clear();
    }

    public void add(ImageView image) {
        viewList.add(image);
    }

}
