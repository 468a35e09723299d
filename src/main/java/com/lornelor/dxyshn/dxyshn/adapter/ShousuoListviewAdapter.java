/*
 * Shows SsQbBean.ManagersBean entries as rows of an icon and a name using shoushengyin_layout. The
 * icon URL from getIcon goes to the shared ImageLoader, and the name is set with "" + so that a
 * null prints as "null". Rows are recycled through a ViewHolder kept as the view's tag, and its
 * two views are found again on each bind.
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

public class ShousuoListviewAdapter extends BaseAdapter {


    List<SsQbBean.ManagersBean> list;
    public ShousuoListviewAdapter(List<SsQbBean.ManagersBean>list) {
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; callers read entries from the list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and a new holder
        // is attached as its tag; otherwise the earlier holder is reused.
        if (convertView==null){
            holder=new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.shoushengyin_layout,null);
            convertView.setTag(holder);
        }else {holder= (ViewHolder)convertView.getTag();}
        holder.radio_imageview=(ImageView)convertView.findViewById(R.id.img);
        holder.radio_title= (TextView) convertView.findViewById(R.id.textview_01);

        ImageLoader.getInstance().displayImage( list.get(position).getIcon(), holder.radio_imageview);
        holder.radio_title.setText(""+list.get(position).getName());

        return convertView;
    }

    class ViewHolder{

        ImageView radio_imageview;
        TextView radio_title;
    }

}
