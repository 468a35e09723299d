/*
 * Shows SsQbBean.ArticleBean search results as rows of an image and a title in the shared
 * shoushengyin_layout. The image URL from getFileurl is passed to the shared ImageLoader, and the
 * title is set with "" + so that a null prints as "null". Rows are recycled through a ViewHolder
 * kept as the view's tag, and its views are looked up again on each call.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.SsQbBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShousuoSyAdapter  extends BaseAdapter {


    List<SsQbBean.ArticleBean> list;
    public ShousuoSyAdapter(List<SsQbBean.ArticleBean>list) {
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null and 0, so item lookup goes through the list, not the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row and holder are made only when nothing is offered for reuse; otherwise the
        // holder tagged earlier is fetched.
        if (convertView==null){
            holder=new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.shoushengyin_layout,null);
            convertView.setTag(holder);
        }else {holder= (ViewHolder)convertView.getTag();}
        holder.radio_imageview=(ImageView)convertView.findViewById(R.id.img);
        holder.radio_title= (TextView) convertView.findViewById(R.id.textview_01);

        ImageLoader.getInstance().displayImage( list.get(position).getFileurl(), holder.radio_imageview);

        holder.radio_title.setText(""+list.get(position).getTitle());



        return convertView;
    }

    class ViewHolder{

        ImageView radio_imageview;
        TextView radio_title;
    }

}
