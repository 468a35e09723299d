/*
 * Shows a grid of bitmaps followed by one extra trailing cell. getCount reports one more than the
 * list size. getView fills the leading cells with a bitmap and hides their plus view, while the
 * last cell keeps whatever its layout shows by default. Each call inflates a fresh view and
 * ignores convertView.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;

import java.util.List;

public class Pyq_JiuGongGeAdapter extends BaseAdapter {

    List<Bitmap> list;
    public Pyq_JiuGongGeAdapter(List<Bitmap> list) {
        this.list=list;
    }

    @Override
    public int getCount() {
        // The +1 is the trailing cell, which has no bitmap behind it. An empty list still yields
        // one cell.
        return list.size()+1;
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
        ViewHolder holder=new ViewHolder();
        convertView = View.inflate(parent.getContext(), R.layout.jia_jiugongge_layout,null);
        holder.imageview=(RoundAngleImageView) convertView.findViewById(R.id.img);
        holder.jia=(ImageView) convertView.findViewById(R.id.jia);
        // position equal to list.size() is that trailing cell; skipping it keeps list.get in
        // range.
        if(position<list.size()){
            holder.imageview.setImageBitmap(list.get(position));
            holder.jia.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{

        RoundAngleImageView imageview;
        ImageView jia;
    }
}
