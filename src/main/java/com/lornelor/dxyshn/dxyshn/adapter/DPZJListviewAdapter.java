/*
 * Binds reviewer entries for the audio-visual screen to rows with a title, a time and a cover
 * image. The cover is loaded only when its src differs from the one recorded in the image view's
 * tag. The second image button answers taps with a toast saying the service is not offered yet.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.YinpinBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *视听 点评专家界面listview适配器
 */

public class DPZJListviewAdapter extends BaseAdapter{
 List<YinpinBean.ListBean> list;
    public DPZJListviewAdapter(List<YinpinBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * viewGroup is final because the click listener created below reads its context.
     */
    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            viewHolder=new ViewHolder();
            view=View.inflate(viewGroup.getContext(),R.layout.dblistviewitem_layout,null);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        viewHolder.listview_imageview_01= (ImageView) view.findViewById(R.id.listview_imageview_01);
        viewHolder.listview_imageview_02=(ImageView)view.findViewById(R.id.listview_imageview_02);
        viewHolder.listview_imageview_03=(ImageView)view.findViewById(R.id.listview_imageview_03);
        viewHolder.listview_textview_01= (TextView) view.findViewById(R.id.listview_textview_01);
        viewHolder.listview_textview_02= (TextView) view.findViewById(R.id.listview_textview_02);
        viewHolder.listview_textview_01.setText(list.get(i).getTitle()+"");
        viewHolder.listview_textview_02.setText(list.get(i).getTime()+"");
        // The tag check skips a reload when a recycled row already shows this src; an empty src
        // shows the defzj drawable instead. The tag is updated in both cases so that the next bind
        // can compare against it. A null src would throw on equals.
        if (!list.get(i).getSrc().equals(viewHolder.listview_imageview_01.getTag())) {
            if ("".equals(list.get(i).getSrc())){
                viewHolder.listview_imageview_01.setImageResource(R.drawable.defzj);
            }else {
                ImageLoader.getInstance().displayImage(list.get(i).getSrc(), viewHolder.listview_imageview_01);
            }

            viewHolder.listview_imageview_01.setTag(list.get(i).getSrc());
        }
        // A new listener is set on every bind and replaces the previous one; the toast uses the
        // list's context and does not depend on the row's position.
        viewHolder.listview_imageview_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(viewGroup.getContext(),"暂未提供服务",Toast.LENGTH_SHORT).show();

            }
        });
        return view;
    }

    class ViewHolder
    {
        ImageView listview_imageview_01;
        ImageView listview_imageview_02;
        ImageView listview_imageview_03;
        TextView listview_textview_01;
        TextView listview_textview_02;
    }
}
