/*
 * Binds album entries to news-style rows showing an icon, a name, a description, an episode total
 * suffixed with "集", and up to three keyword tags. getView refills the shared tlist with the
 * current row's tag views and then spreads the comma-separated keywords across them. An empty icon
 * URL shows the zjdef drawable in place of a loaded image. The constructor takes a raw List and
 * treats it as XWBean.ListBean elements.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.XWBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XWFragmentAdapter extends BaseAdapter {

    /**
     * Shared scratch list that holds only the tag views of the row currently being bound.
     */
    List<TextView> tlist=new ArrayList<>();
    List<XWBean.ListBean> list;
    public XWFragmentAdapter(List list) {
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
        // Cleared first so that indices 0 to 2 always refer to this row's three tags.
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
        // The drawable is set explicitly for empty URLs so that a recycled row does not keep the
        // previous row's image.
        if (list.get(position).getIcon_url().equals("")){
            holder.podcast_imageview.setImageResource(R.drawable.zjdef);
        }else {
            ImageLoader.getInstance().displayImage( list.get(position).getIcon_url(),holder.podcast_imageview);

        }
        holder.textView_title.setText(""+list.get(position).getName());
        holder.textView_time.setText(""+ list.get(position).getDescription());
        // Example: a total of 12 shows "12集".
        holder.news_text_04.setText(list.get(position).getTotal()+"集");

        Log.e("哈哈哈", list.get(position).getKeywords() );
        // Example: "x,y" fills two tags and hides the third, while four keywords show only the
        // first three. Each tag's visibility is set every time because recycled rows keep old
        // states.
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

            // With no keywords, all three tags are hidden.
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
