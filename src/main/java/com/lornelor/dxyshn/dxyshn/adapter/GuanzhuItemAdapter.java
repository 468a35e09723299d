/*
 * Lists GuanzhuItemBean.ChildrenBean entries in item_my_attentslayout rows, each with an avatar, a
 * title and a description. getView takes the holder from the row tag (or makes one while
 * inflating) and looks up all four views again. It then loads getSrc unchanged through ImageLoader
 * and sets both texts. Tapping the header container gives it the hui_yuanjiao background, and
 * getView never clears it, so it stays on the view when the row is reused.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.GuanzhuItemBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuanzhuItemAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference; getCount reports its size, so it must not be null.
     */
    List<GuanzhuItemBean.ChildrenBean> list;

    public GuanzhuItemAdapter(List<GuanzhuItemBean.ChildrenBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_my_attentslayout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.logo = (AvatarImageView) convertView.findViewById(R.id.iconimg_header);
        holder.name = (TextView) convertView.findViewById(R.id.nametext);
        holder.context = (TextView) convertView.findViewById(R.id.contenttext);
        holder.guanzu_rela= (RelativeLayout) convertView.findViewById(R.id.gzcontainer_header);
        ImageLoader.getInstance().displayImage(list.get(position).getSrc(),holder.logo);
        // Concatenation with "" means a missing title or description appears as "null".
        holder.name.setText(""+list.get(position).getTitle());
        holder.context.setText(""+list.get(position).getDesc());
        // Each bind installs a fresh listener; the background change happens on the tapped
        // container only, with no bean state kept.
        holder.guanzu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setBackgroundResource(R.drawable.hui_yuanjiao);
            }
        });
        return convertView;
    }

    /**
     * Per-row view cache, attached through setTag when the layout is first inflated.
     */
    public class ViewHolder {
        RelativeLayout guanzu_rela;

        AvatarImageView logo;
        TextView name;
        TextView context;

    }
}
