/*
 * Binds news-style entries to rows that show a title, a time string, a channel label and an image.
 * Images load through ImageLoader, and an empty source falls back to the default_01 drawable. The
 * top label is hidden on every row.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewMainListviewAdapter extends BaseAdapter {
    int pager=1;

    List<MainListviewBean.ListBean> list;
    public NewMainListviewAdapter(List<MainListviewBean.ListBean> list) {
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
        ViewHolder holder=null;
        if (convertView ==null ){

            holder=new ViewHolder();
            convertView=View.inflate(parent.getContext(), R.layout.list_item,null);
            convertView.setTag(holder);

        }else {

            holder= (ViewHolder) convertView.getTag();
        }

        // Views are looked up again on every bind, whether the row is new or recycled, and stored
        // back into the holder.
        holder.radio_imageview= (ImageView) convertView.findViewById(R.id.item_image);
        holder.radio_title= (TextView) convertView.findViewById(R.id.item_text);
        holder.radio_context= (TextView) convertView.findViewById(R.id.item_text02);
        holder.top= (TextView) convertView.findViewById(R.id.top);
        holder.style= (TextView) convertView.findViewById(R.id.style);



        // Prefixing an empty string shows a null title or time as the text "null" instead of
        // passing null to setText.
        holder.radio_title.setText(""+list.get(position).getTitle());
        holder.radio_context.setText(""+list.get(position).getTime());




        // The source is compared with the one last stored in the image view's tag, so rebinding a
        // recycled row to the same source leaves its image as it is.
        if (!list.get(position).getSrc().equals(holder.radio_imageview.getTag())) {
            if (list.get(position).getSrc().equals("")){
                holder.radio_imageview.setImageResource(R.drawable.default_01);
            }else {
                ImageLoader.getInstance().displayImage(list.get(position).getSrc(),holder.radio_imageview);
            }

            holder.radio_imageview.setTag(list.get(position).getSrc());

        }

        // Prefixing an empty string here also turns a null channel into the text "null".
        holder.style.setText(""+list.get(position).getChannel());
        holder.top.setVisibility(View.GONE);




        pager++;

        return convertView;
    }
    class ViewHolder{
        ImageView radio_imageview;

        TextView radio_title;
        TextView radio_context;
        TextView radio_time;
        TextView top;
        TextView style;

    }
}
