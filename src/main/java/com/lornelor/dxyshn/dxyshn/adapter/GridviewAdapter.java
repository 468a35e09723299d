/*
 * Fills grid cells with one image per ColumnBean. Whenever the last position is bound, it
 * broadcasts an intent with action "Girdview" and extra n set to "1". The icon value picks the
 * source: an exact empty string shows default_01, a value starting with "http" is loaded as is,
 * and anything else gets Constant.tupian_main_url prefixed.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.ColumnBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridviewAdapter extends BaseAdapter {
    List<ColumnBean> list;

    public GridviewAdapter(List<ColumnBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.activitygridviewlayout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // reaching the last cell asks the host to load more
        if (position == list.size() - 1) {
            // Sent each time the last cell is bound, so scrolling back to it or a relayout sends
            // the same broadcast again.
            Intent intent = new Intent("Girdview");
            intent.putExtra("n", "1");
            parent.getContext().sendBroadcast(intent);
        }
        holder.doc_img = (ImageView) convertView.findViewById(R.id.doc_img);
        // equals is called on the icon itself, so it must not be null; only an exact empty string
        // gets the default drawable.
        if (list.get(position).getIcon().equals("")) {
            holder.doc_img.setImageResource(R.drawable.default_01);
        } else {
            // "https" URLs also pass this test. A relative value such as "img/a.png" becomes
            // tupian_main_url + "img/a.png".
            if (list.get(position).getIcon().startsWith("http")) {
                ImageLoader.getInstance().displayImage(list.get(position).getIcon(), holder.doc_img);
            } else {
                ImageLoader.getInstance().displayImage(Constant.tupian_main_url + list.get(position).getIcon(), holder.doc_img);
            }
        }
        return convertView;
    }

    class ViewHolder {
        /**
         * Re-found on every bind rather than kept from inflation.
         */
        ImageView doc_img;
    }
}
