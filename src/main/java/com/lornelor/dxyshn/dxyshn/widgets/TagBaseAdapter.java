/*
 * Adapter that turns each string of its list into a tag view inflated from view_tag_item and shows
 * the string in pv_tag_text; each item's id is its position.
 */
package com.lornelor.dxyshn.dxyshn.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;

import java.util.List;

/**
 * 标签云的适配器：每个字符串一个标签
 */
public class TagBaseAdapter extends BaseAdapter {
    private List<String> mList;
    private LayoutInflater mInflater;

    public TagBaseAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is held by reference, so edits to it show up after
        // notifyDataSetChanged.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // TagCloudLayout always passes null here, so every tag it shows is freshly inflated; a
        // view is reused only when a caller supplies one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_tag_item, parent, false);
        }
        TextView tagText = (TextView) convertView.findViewById(R.id.pv_tag_text);
        tagText.setText(getItem(position));
        return convertView;
    }
}
