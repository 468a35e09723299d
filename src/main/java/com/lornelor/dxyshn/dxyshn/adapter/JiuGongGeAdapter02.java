/*
 * Shows the images of a YiGuanZhuBean article in a grid of at most nine cells, loading each with
 * Glide from Constant.main_cloud plus the image's relative URL. It works like JiuGongGeAdapter
 * apart from the loader and the context it keeps for Glide.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.YiGuanZhuBean;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;

public class JiuGongGeAdapter02 extends BaseAdapter {

    java.util.List<YiGuanZhuBean.ArticlesBean.ImagesBean> list;
    Context context;

    public JiuGongGeAdapter02(Context context, java.util.List<YiGuanZhuBean.ArticlesBean.ImagesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Same nine-cell cap: 10 images give 9 cells, and 2 images give 2.
        if (list.size() > 9) {
            return 9;
        } else {
            return list.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_img_gridcolumn3, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imageview = (RoundAngleImageView) convertView.findViewById(R.id.img);


        // Glide.with(context) ties the request to that context's lifecycle, and into() replaces
        // any earlier request on the same view, so a recycled cell shows the image for its new
        // position.
        Glide.with(context).load(Constant.main_cloud + list.get(position).getUrl()).into(viewHolder.imageview);


        return convertView;
    }

    class ViewHolder {

        RoundAngleImageView imageview;
    }
}
