/*
 * Binds LiveBean.DataBean entries to rows with a logo and two text lines, the remark and the
 * title. The logo view's tag remembers which logo string it last showed, so a row rebound to an
 * item with the same logo skips reloading. An empty logo shows the default_01 drawable instead of
 * loading.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.LiveBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveVideoListViewAdapter extends BaseAdapter {

    java.util.List<LiveBean.DataBean> list;

    int pager = 1;


    public LiveVideoListViewAdapter(java.util.List<LiveBean.DataBean> list) {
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
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.live_videolistview_layout, null);
//         将holderview 保存在Android 中convertView 中

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imageview_01 = (ImageView) convertView.findViewById(R.id.image_logo);
        viewHolder.textview_01 = (TextView) convertView.findViewById(R.id.text_zubo);
        viewHolder.textview_02 = (TextView) convertView.findViewById(R.id.text_title);

        // The leading empty string makes a null remark or title show as the text "null".
        viewHolder.textview_01.setText("" + list.get(position).getLive_remark());
        viewHolder.textview_02.setText("" + list.get(position).getLive_title());


        // equals is called on getLogo(), so every item must have a non-null logo; on a fresh view
        // the tag is null and the comparison fails, which forces the first load.
        if ((list.get(position)).getLogo().equals(viewHolder.imageview_01.getTag())) {

        } else {
            if (("").equals(list.get(position).getLogo())) {
                viewHolder.imageview_01.setImageResource(R.drawable.default_01);

            } else {
                ImageLoader.getInstance().displayImage(list.get(position).getLogo(), viewHolder.imageview_01);
            }

            // Stores the logo after either branch, so an empty logo is also recorded and a later
            // bind with "" again skips setting the drawable.
            viewHolder.imageview_01.setTag((list.get(position)).getLogo());

        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageview_01;
        TextView textview_01;
        TextView textview_02;
    }
}
