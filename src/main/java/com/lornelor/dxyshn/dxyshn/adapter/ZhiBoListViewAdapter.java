/*
 * Binds Video entries to one of two row layouts chosen by channel. Entries whose channel is "预告"
 * use zhibo_item_layout and show the author with a broadcast time. All other entries use
 * zhibo_item02_layout with the author and a count label. For either type, the logo is loaded
 * through ImageLoader when the source starts with "http" and otherwise falls back to the
 * shipin_back drawable.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.myvideoview.Video;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZhiBoListViewAdapter extends BaseAdapter{
    /**
     * 预告
     */
    final int type_1 = 0;
    /**
     * 其他
     */
    final int type_2 = 1;
    /**
     * Held by reference; every row reads its Video from this list at bind time.
     */
    List<Video> list;
    public ZhiBoListViewAdapter(List<Video> list) {
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The constant is on the left of equals, so a null channel compares false and the entry
     * becomes type_2 instead of throwing.
     */
    @Override
    public int getItemViewType(int position) {
        if("预告".equals(list.get(position).getChannel())){
            return type_1;
        }else{
            return type_2;
        }
    }

    /**
     * Only types 0 and 1 are ever returned; ListView accepts this because each returned type is
     * below the count.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        // Each new view gets the layout for its type and a holder kept in the view's tag; a
        // recycled view is only handed back for the same type, so the cast below matches the view
        // it came with.
        if (convertView == null) {
            /**
             * 加载布局
             */
            switch (type) {
                case type_1:
                    convertView = View.inflate(parent.getContext(), R.layout.zhibo_item_layout, null);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.zhibo_logo = (ImageView) convertView.findViewById(R.id.zhibo_logo);
                    viewHolder1.zhibo_time = (TextView) convertView.findViewById(R.id.zhibo_time);
                    viewHolder1.zhibo_title = (TextView) convertView.findViewById(R.id.zhibo_title);
                    convertView.setTag(viewHolder1);
                    break;
                case type_2:
                    convertView = View.inflate(parent.getContext(), R.layout.zhibo_item02_layout, null);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.zhibo_logo = (ImageView) convertView.findViewById(R.id.zhibo_logo);
                    viewHolder2.zhibo_title = (TextView) convertView.findViewById(R.id.zhibo_title);
                    viewHolder2.zhibo_time = (TextView)convertView.findViewById(R.id.zhibo_time);
                    viewHolder2.zhibo_sum= (TextView)convertView.findViewById(R.id.zhibo_sum);
                    convertView.setTag(viewHolder2);
                    break;

            }
        } else {
            switch (type) {
                case type_1:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case type_2:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        /**
         * 装配数据
         */
        switch (type) {
            case type_1:
                // Only sources starting with "http" are passed to ImageLoader; any other value
                // shows the built-in shipin_back image. getSrc() must not be null.
                if(list.get(position).getSrc().startsWith("http")){
                    ImageLoader.getInstance().displayImage(list.get(position).getSrc(), viewHolder1.zhibo_logo);
                }else{
                    viewHolder1.zhibo_logo.setImageResource(R.drawable.shipin_back);
                }
                viewHolder1.zhibo_title.setText(""+list.get(position).getTitle());
                // The second line joins the author, the label 直播时间：, and the creation time.
                viewHolder1.zhibo_time.setText(list.get(position).getAuthor() + " 直播时间：" + list.get(position).getCreatetime());
                break;
            case type_2:
                // Same image rule as type_1: a source starting with "http" is loaded, anything
                // else falls back to shipin_back.
                if(list.get(position).getSrc().startsWith("http")){
                    ImageLoader.getInstance().displayImage(list.get(position).getSrc(), viewHolder2.zhibo_logo);
                }else{
                    viewHolder2.zhibo_logo.setImageResource(R.drawable.shipin_back);
                }
                viewHolder2.zhibo_title.setText(""+list.get(position).getTitle());
                viewHolder2.zhibo_time.setText(""+list.get(position).getAuthor());
                viewHolder2.zhibo_sum.setText("2803");
                break;
        }
        return convertView;
    }
    /**
     * Holder for the 预告 layout: logo, title, and the author-plus-time line.
     */
    public  class ViewHolder1{
        ImageView zhibo_logo;
        TextView zhibo_title;
        TextView zhibo_time;
    }
    /**
     * Holder for the other layout, which adds the zhibo_sum label.
     */
    public  class  ViewHolder2{
        ImageView zhibo_logo;
        TextView zhibo_title;
        TextView zhibo_time;
        TextView zhibo_sum;
    }
}
