/*
 * Shows the browsing history list. Each stored string is one character of prefix followed by a
 * ListBean JSON object. getView removes the prefix, parses the rest and fills a reused list_item
 * row with the title, time, channel and image. The pin label stays hidden. Rows keep their views
 * in a ViewHolder stored as the convertView tag, so a recycled row skips findViewById.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 浏览记录适配器：每条为"b"加MainListviewBean.ListBean的JSON（ActiveActivity写入的格式）
 */
public class HistoryListviewAdapter extends BaseAdapter {

    /**
     * Raw history strings with the prefix still attached. getItem returns them unparsed.
     */
    List<String> list;
    public HistoryListviewAdapter(List<String> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up once. A recycled row gets them back from
        // its tag.
        ViewHolder holder;
        if (convertView ==null ){
            holder=new ViewHolder();
            convertView=View.inflate(parent.getContext(), R.layout.list_item,null);
            holder.radio_imageview= (ImageView) convertView.findViewById(R.id.item_image);
            holder.radio_title= (TextView) convertView.findViewById(R.id.item_text);
            holder.radio_context= (TextView) convertView.findViewById(R.id.item_text02);
            holder.top= (TextView) convertView.findViewById(R.id.top);
            holder.style= (TextView) convertView.findViewById(R.id.style);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // 去掉前缀"b"后解析
        MainListviewBean.ListBean bean=GSON.toObject(list.get(position).substring(1), MainListviewBean.ListBean.class);

        holder.radio_title.setText(bean.getTitle());
        holder.radio_context.setText(bean.getTime());
        holder.style.setText(bean.getChannel());
        // Hidden on every bind, because a recycled row could come from a layout state where the
        // pin label was shown.
        holder.top.setVisibility(View.GONE);

        // An entry with no image URL shows default_01. Otherwise the image is requested on every
        // bind.
        if (TextUtils.isEmpty(bean.getSrc())){
            holder.radio_imageview.setImageResource(R.drawable.default_01);
        }else {
            ImageLoader.getInstance().displayImage(bean.getSrc(),holder.radio_imageview);
        }

        return convertView;
    }
    class ViewHolder{
        ImageView radio_imageview;
        TextView radio_title;
        TextView radio_context;
        TextView top;
        TextView style;
    }
}
