/*
 * Binds column entries to text-only rows that show the channel, the title and the time of each
 * entry.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;

import java.util.List;

/**
 * 专栏中心
 */

public class ColumnpersonListviewAdapter extends BaseAdapter {
    List<MainListviewBean.ListBean> list;

    public ColumnpersonListviewAdapter(List<MainListviewBean.ListBean> list) {
        this.list = list;


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId are constant (null and 0), so the list itself is the only source
        // of the bound data.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.columnlistviewlayout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The three text views are looked up on every bind, whether the row is new or recycled.
        viewHolder.radio_title = (TextView) view.findViewById(R.id.item_text);
        viewHolder.radio_context = (TextView) view.findViewById(R.id.item_text02);
        viewHolder.radio_time = (TextView) view.findViewById(R.id.item_text03);

        // Appending "" converts each value to a string, so a null channel, time or title shows as
        // the text "null".
        viewHolder.radio_title.setText(list.get(i).getChannel() + "");

        viewHolder.radio_time.setText(list.get(i).getTime() + "");
        viewHolder.radio_context.setText(list.get(i).getTitle() + "");

        return view;
    }

    class ViewHolder {

        TextView radio_title;
        TextView radio_time;
        TextView radio_context;

    }
}
