/*
 * Lists NewsItem entries in rows showing the origin in 【】 brackets, the creation date and the
 * title. Unlike the adapters that wrap a caller's list, it owns its list, which starts empty and
 * changes only through clear and addAll. Neither of those calls notifyDataSetChanged, so the
 * caller must do so after refilling.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.mybeans.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class LifeDynamicAdap extends BaseAdapter {
    List<NewsItem> list = new ArrayList<>();

    LayoutInflater inflater;

    public LifeDynamicAdap(Activity context) {
        // Only the Activity's LayoutInflater is kept, not the Activity itself.
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot rather than an item across clear
        // and addAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.server_listviewitem_layout, null);
            // The views are looked up once when a row is inflated and reached through the tag on
            // later binds.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.textView_01.setText("【" + list.get(position).getOrigin() + "】");
        holder.textview_04.setText(list.get(position).getCreateDate());
        holder.textview_03.setText(list.get(position).getTitle());

        return convertView;
    }

    class ViewHolder {
        TextView textView_01;
        TextView textview_04;
        TextView textview_03;

        public ViewHolder(View convertView) {
            textView_01 = (TextView) convertView.findViewById(R.id.server_tag);
            textview_04 = (TextView) convertView.findViewById(R.id.server_time);
            textview_03 = (TextView) convertView.findViewById(R.id.server_context);

        }
    }

    public void clear() {
        list.clear();
    }

    public void addAll(List<NewsItem> list) {
        // Appends the elements after any already held, so calling clear first replaces the
        // content.
        this.list.addAll(list);
    }
}
