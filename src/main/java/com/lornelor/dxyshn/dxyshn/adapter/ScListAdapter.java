/*
 * Binds subscription entries to news-style rows showing an icon, a name, a description, a count
 * suffixed with "集", and up to three keyword tags. getView rebuilds the shared tlist from the
 * current row's three tag views, then spreads the entry's comma-separated keywords across them.
 * The constructor takes a raw List and treats it as ScListBean.ResultBean.ListBean elements, so an
 * element of another type fails only when getView reads it.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.ScListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScListAdapter extends BaseAdapter {


    /**
     * Scratch list shared across calls. It holds the tag views of whichever row is being bound, so
     * its contents are valid only within one getView call.
     */
    List<TextView> tlist=new ArrayList<>();
    List<ScListBean.ResultBean.ListBean> list;
    public ScListAdapter(List list) {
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
        // Cleared first so that indices 0 to 2 below refer to this row's tags and not the previous
        // row's.
        tlist.clear();
        ViewHolder holder;
        if (convertView==null){

            holder=new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.news_layout,null);
            convertView.setTag(holder);
        }else {holder= (ViewHolder)convertView.getTag();}
        holder.podcast_imageview=(ImageView)convertView.findViewById(R.id.podcast_imageview);
        holder.textView_title = (TextView) convertView.findViewById(R.id.title_01);
        holder.textView_time = (TextView) convertView.findViewById(R.id.news_title);
        holder.news_text_01=(TextView)convertView.findViewById(R.id.news_text_01);
        holder.news_text_02=(TextView)convertView.findViewById(R.id.news_text_02);
        holder.news_text_03=(TextView)convertView.findViewById(R.id.news_text_03);
        holder.news_text_04=(TextView)convertView.findViewById(R.id.news_text_04);
        tlist.add(holder.news_text_01);
        tlist.add(holder.news_text_02);
        tlist.add(holder.news_text_03);

        ImageLoader.getInstance().displayImage( list.get(position).getIcon_url(),holder.podcast_imageview);
        holder.textView_title.setText(""+list.get(position).getName());
        holder.textView_time.setText(""+ list.get(position).getDescription());
        // The value from getDomain is shown as the count before "集".
        holder.news_text_04.setText(list.get(position).getDomain()+"集");

        Log.e("哈哈哈", list.get(position).getKeywords() );
        // Example: "a,b" shows tags "a" and "b" and hides the third, while "a,b,c,d" shows the
        // first three and drops "d". Every tag is set to VISIBLE or GONE because recycled rows
        // keep an earlier row's visibility.
        if (!list.get(position).getKeywords().equals("")){
            String s=list.get(position).getKeywords();
            String[] keyword = s.split(",");
            for (int i = 0; i <3 ; i++) {
                if (i<keyword.length){
                    tlist.get(i).setVisibility(View.VISIBLE);
                    tlist.get(i).setText(keyword[i]);
                }else{
                    tlist.get(i).setVisibility(View.GONE);
                }
            }
        }else{

            // An empty keyword string hides all three tags.
            for (int i = 0; i <tlist.size(); i++) {
                tlist.get(i).setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder{
        ImageView podcast_imageview;
        TextView textView_title ,textView_time,news_text_01, news_text_02, news_text_03, news_text_04;
    }
}
