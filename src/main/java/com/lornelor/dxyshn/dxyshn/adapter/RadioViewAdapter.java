/*
 * Renders Radiobean entries as rows with an image, a name and a description. The image URL is
 * Constant.feige_main_url followed by each entry's image path, and it is handed to the shared
 * ImageLoader to load into the row's ImageView. Rows are recycled through a ViewHolder stored as
 * the view's tag, but its views are looked up again on every bind.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.Radiobean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RadioViewAdapter extends BaseAdapter {
    public RadioViewAdapter(List<Radiobean> list) {
        this.list=list;
    }
    List<Radiobean> list;
@Override
public int getCount() {
        return list.size();
        }

@Override
public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // entries from the list directly.
        return null;
        }

@Override
public long getItemId(int position) {
        return 0;
        }

@Override
public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView==null){

        holder=new ViewHolder();
        convertView = View.inflate(parent.getContext(), R.layout.radiolistview_layout,null);
        convertView.setTag(holder);
        }else {holder= (ViewHolder)convertView.getTag();}
        holder.radio_imageview=(ImageView)convertView.findViewById(R.id.radio_imageview);
        holder.radio_title = (TextView) convertView.findViewById(R.id.radio_text);
        holder.radio_title_01 = (TextView) convertView.findViewById(R.id.radio_text_01);


        // The "" + prefix turns a null name or description into the text "null" rather than
        // throwing.
        holder.radio_title.setText(""+list.get(position).getName());
        holder.radio_title_01.setText(""+list.get(position).getDescription());
        ImageLoader.getInstance().displayImage( Constant.feige_main_url+list.get(position).getImage(), holder.radio_imageview);
        // The same composed URL is logged at error level on every row bind.
        Log.e("getView: ",  Constant.feige_main_url+list.get(position).getImage());

        return convertView;
        }


    class ViewHolder{

    ImageView radio_imageview;
    TextView radio_title,radio_title_01;
}
}
