/*
 * Shows ZhongDaohangBean entries as rows with an avatar, a title and a description, using
 * item_my_attentslayout. Each bind reuses the holder stored in the row tag, finds the views again,
 * and loads getSrc through ImageLoader with no base URL added. It also sets a click listener on
 * the header container that switches its background to hui_yuanjiao. That background lives only on
 * the view: no bean records it, and getView never resets it.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.ZhongDaohangBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuanzhuItem02Adapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so its size must match what the
     * ListView was last told.
     */
    List<ZhongDaohangBean> list;

    public GuanzhuItem02Adapter(List<ZhongDaohangBean> list) {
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
        // Prefixing "" makes a null title or description show as the text "null".
        holder.name.setText(""+list.get(position).getTitle());
        holder.context.setText(""+list.get(position).getDesc());
        // The listener is replaced on every bind. v is the container itself, so a tap recolours
        // only this row's header.
        holder.guanzu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setBackgroundResource(R.drawable.hui_yuanjiao);
            }
        });
        return convertView;
    }

    /**
     * Holds the four views of one row and is stored as that row's tag.
     */
    public class ViewHolder {
        RelativeLayout guanzu_rela;

        AvatarImageView logo;
        TextView name;
        TextView context;

    }
}
