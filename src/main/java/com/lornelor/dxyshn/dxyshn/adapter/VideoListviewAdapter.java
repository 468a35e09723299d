/*
 * Lists live entries as rows showing a logo, a title, a remark, a start time and a state badge.
 * getView chooses the badge from getLive_state: the string "1" selects the zhibozhong drawable,
 * and any other value selects huikan. Rows reuse a ViewHolder kept as the view's tag, with their
 * views re-found on each bind.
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

import java.util.List;

public class VideoListviewAdapter extends BaseAdapter {


List<LiveBean.DataBean> list;
/**
 * Starts at 1 and rises by one on every getView call, so it counts row binds rather than pages.
 */
int pager=1;
public VideoListviewAdapter(List<LiveBean.DataBean>list) {
    this.list=list;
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
        if (convertView==null){
        holder=new ViewHolder();
        convertView = View.inflate(parent.getContext(), R.layout.videolistviewlayout,null);
        convertView.setTag(holder);
        }else {holder= (ViewHolder)convertView.getTag();}
        holder.imageview_01=(ImageView)convertView.findViewById(R.id.imageview_01);
        holder.imageview_03=(ImageView)convertView.findViewById(R.id.imageview_03);
        holder.textview_01 = (TextView) convertView.findViewById(R.id.textview_01);
        holder.textview_02 = (TextView) convertView.findViewById(R.id.textview_02);
        holder.textview_03 = (TextView) convertView.findViewById(R.id.textview_03);
    holder.textview_01.setText(""+list.get(position).getLive_title());
    holder.textview_02.setText(""+list.get(position).getLive_remark());
    ImageLoader.getInstance().displayImage( list.get(position).getLogo(), holder.imageview_01);
        // The comparison is by string, so "01" or " 1" falls to huikan. A null state throws at
        // equals.
        if (list.get(position).getLive_state().equals("1")){
            holder.imageview_03.setImageResource(R.drawable.zhibozhong);
        }else {
            holder.imageview_03.setImageResource(R.drawable.huikan);
        }
        // The start time is shown exactly as supplied, with no formatting.
        holder.textview_03.setText(""+list.get(position).getStart_time());
pager++;
        return convertView;
        }


        class ViewHolder{

        ImageView imageview_01, imageview_03;
        TextView textview_01, textview_02, textview_03;
        }

}
