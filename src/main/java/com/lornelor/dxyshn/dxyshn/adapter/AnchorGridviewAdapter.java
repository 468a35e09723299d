/*
 * Binds anchor entries to grid cells that show a name, a description and an icon loaded through
 * the shared ImageLoader. Each bind first calls SharePreferenceU.initPrefers with the grid's
 * context, then reuses or inflates the cell and fills it from the list, which is held by
 * reference.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.AnchorBean;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 主播信息
 */

public class AnchorGridviewAdapter extends BaseAdapter

{
    List<AnchorBean.ListBean> list;

    public AnchorGridviewAdapter(List<AnchorBean.ListBean> list) {
        this.list = list;


    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position; entries are reached
        // only through the list itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SharePreferenceU.initPrefers(viewGroup.getContext());
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.gridviewlayout, null);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.imageview = (ImageView) view.findViewById(R.id.img);
        viewHolder.textview_04 = (TextView) view.findViewById(R.id.textview_04);
        viewHolder.textview_03 = (TextView) view.findViewById(R.id.textview_03);
        viewHolder.textview_04.setText(list.get(i).getName());
        // An empty icon string shows the default drawable; any other value is handed to
        // ImageLoader on every bind, since no tag check skips repeated loads. A null icon would
        // throw here.
        if (list.get(i).getIcon().equals("")) {
            viewHolder.imageview.setImageResource(R.drawable.default_01);
        } else {
            ImageLoader.getInstance().displayImage(list.get(i).getIcon(), viewHolder.imageview);
        }
        viewHolder.textview_03.setText(list.get(i).getDesc());
        return view;
    }

    class ViewHolder {

        ImageView imageview;
        TextView textview_04;
        TextView textview_03;
    }
}
