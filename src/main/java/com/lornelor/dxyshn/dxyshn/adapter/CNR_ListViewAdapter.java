/*
 * Binds radio channel entries to rows with a name, a description and an icon. A missing
 * description falls back to placeholder text, and the icon URL is taken from the entry's icon
 * list, preferring its last element.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.CNR_radio_Bean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 中央频率广播适配器
 */

public class CNR_ListViewAdapter extends BaseAdapter {
    List<CNR_radio_Bean.DataBean.TopBean> list;

    public CNR_ListViewAdapter(List<CNR_radio_Bean.DataBean.TopBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.radiolistview_layout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        viewHolder.radio_imageview = (ImageView) view.findViewById(R.id.radio_imageview);
        viewHolder.radio_title = (TextView) view.findViewById(R.id.radio_text);
        viewHolder.radio_title_01 = (TextView) view.findViewById(R.id.radio_text_01);
        // Appending an empty string makes a null name display as the text "null".
        viewHolder.radio_title.setText(list.get(i).getName() + "");
        // A null description and an empty one both show the placeholder text ("no information
        // yet").
        if (list.get(i).getDescription() == null || "".equals(list.get(i).getDescription())) {
            viewHolder.radio_title_01.setText("暂无信息");
        } else {
            viewHolder.radio_title_01.setText(list.get(i).getDescription());
        }
        // Uses the last icon's URL unless it is empty, and then falls back to the first one: for
        // icons [a, b, ""] this loads a. The icon list needs at least one entry, because size() -
        // 1 would otherwise index -1 and throw.
        if ("".equals(list.get(i).getIcon().get(list.get(i).getIcon().size() - 1).getUrl())) {
            ImageLoader.getInstance().displayImage(list.get(i).getIcon().get(0).getUrl(), viewHolder.radio_imageview);
        } else {
            ImageLoader.getInstance().displayImage(list.get(i).getIcon().get(list.get(i).getIcon().size() - 1).getUrl(), viewHolder.radio_imageview);
        }
        return view;
    }

    class ViewHolder {
        ImageView radio_imageview;
        TextView radio_title;
        TextView radio_title_01;

    }
}
