/*
 * Binds ZJTJBean.ListBean entries to rows inflated from news_layout: an icon loaded through
 * ImageLoader, the name, the description, the total followed by 集, and up to three keyword labels.
 * The keywords string is split on commas, and its first three parts fill news_text_01 to
 * news_text_03, with any label that has no part hidden. The adapter-wide tlist is cleared and
 * refilled with the current row's three labels at the start of each getView call, so it only
 * refers to the row being bound.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.ZJTJBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZJTJAdapter extends BaseAdapter {
    List<ZJTJBean.ListBean> list;
    /**
     * Scratch list of the current row's keyword labels; indexes 0 to 2 match news_text_01 to
     * news_text_03, and the contents are only meaningful during one getView call.
     */
    List<TextView> tlist = new ArrayList<>();
    /**
     * Takes a raw List, so element types are not checked here; each entry is cast to
     * ZJTJBean.ListBean when a row reads it, and any other element type throws ClassCastException
     * at that point.
     */
    public ZJTJAdapter(List list) {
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
        tlist.clear();
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.news_layout, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.podcast_imageview = (ImageView) convertView.findViewById(R.id.podcast_imageview);
        viewHolder.textView_title = (TextView) convertView.findViewById(R.id.title_01);
        viewHolder.textView_time = (TextView) convertView.findViewById(R.id.news_title);
        viewHolder.news_text_01 = (TextView) convertView.findViewById(R.id.news_text_01);
        viewHolder.news_text_02 = (TextView) convertView.findViewById(R.id.news_text_02);
        viewHolder.news_text_03 = (TextView) convertView.findViewById(R.id.news_text_03);
        viewHolder.news_text_04=(TextView)convertView.findViewById(R.id.news_text_04);
        tlist.add(viewHolder.news_text_01);
        tlist.add(viewHolder.news_text_02);
        tlist.add(viewHolder.news_text_03);
        ImageLoader.getInstance().displayImage(list.get(position).getIcon_url(),viewHolder.podcast_imageview);
        viewHolder.textView_title.setText(""+list.get(position).getName());
        viewHolder.textView_time.setText(""+list.get(position).getDescription());
        viewHolder.news_text_04.setText(list.get(position).getTotal()+"集");
        Log.e("哈哈哈",list.get(position).getKeywords());
        // Example: keywords "a,b" split into two names, so labels 0 and 1 show a and b and label 2
        // is hidden. "a,b,c,d" shows a, b and c and ignores d. An empty string hides all three
        // labels. getKeywords() must not be null here or in the log call above.
        if(!list.get(position).getKeywords().equals("")) {
            String[] names = list.get(position).getKeywords().split(",");
            for (int i = 0; i < 3; i++) {
                if (i < names.length) {
                    tlist.get(i).setVisibility(View.VISIBLE);
                    tlist.get(i).setText(names[i]);
                } else {
                    tlist.get(i).setVisibility(View.GONE);
                }
            }
        }else{
            for(int i=0;i<tlist.size();i++){
                tlist.get(i).setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    class ViewHolder{
       ImageView podcast_imageview;
        TextView textView_title;
        TextView textView_time;
        TextView news_text_01;
        TextView news_text_02;
        TextView news_text_03;
        TextView news_text_04;

    }
}
