/*
 * Binds HenanBean entries to rows with an image and three text lines. The image comes from
 * Constant.feige_main_url followed by getImage() and is loaded through Universal Image Loader. The
 * title view gets getName(), the anchor view gets getTime() and the content view gets getLive().
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.HenanBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveFragmentListViewAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's edits show up once the list is rebound.
     */
    java.util.List<HenanBean> list;

    public LiveFragmentListViewAdapter(java.util.List<HenanBean> list) {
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
            convertView = View.inflate(parent.getContext(), R.layout.livelistview_layout, null);
//         将holderview 保存在Android 中convertView 中

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The four child views are found again on every bind, so the holder only carries them for
        // this call.
        viewHolder.live_imageview = (ImageView) convertView.findViewById(R.id.live_imageview);
        viewHolder.textView_title = (TextView) convertView.findViewById(R.id.live_title);
        viewHolder.textView_content = (TextView) convertView.findViewById(R.id.live_content);
        viewHolder.textView_anchor = (TextView) convertView.findViewById(R.id.live_anchor);

        ImageLoader.getInstance().displayImage(Constant.feige_main_url + list.get(position).getImage(), viewHolder.live_imageview);
        // Appending an empty string turns a null value into the text "null" rather than passing
        // null to setText.
        viewHolder.textView_title.setText(list.get(position).getName() + "");
        viewHolder.textView_anchor.setText(list.get(position).getTime() + "");
        viewHolder.textView_content.setText(list.get(position).getLive() + "");
        return convertView;
    }

    class ViewHolder {

        ImageView live_imageview;
        TextView textView_title;
        TextView textView_content;
        TextView textView_anchor;
    }
}
