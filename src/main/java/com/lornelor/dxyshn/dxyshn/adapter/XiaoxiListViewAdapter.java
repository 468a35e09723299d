/*
 * Binds a list of MainListviewBean.ListBean entries to rows inflated from xiaoxilistviewlayout,
 * each showing the entry's time, title and an image fetched through ImageLoader. A ViewHolder is
 * stored as the row view's tag so recycled rows reuse it. The image view's own tag records the
 * last image source requested, so rebinding a row to the same source skips a new load.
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

public class XiaoxiListViewAdapter extends BaseAdapter{
    /**
     * Held by reference and never copied, so the row count and every bound value are read from
     * whatever the caller's list holds at the time of each call.
     */
    List<MainListviewBean.ListBean> list;

    public XiaoxiListViewAdapter(List<MainListviewBean.ListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.xiaoxilistviewlayout, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The three child views are looked up again on every call, recycled rows included, so the
        // holder saves an allocation but not the findViewById work.
        viewHolder.listview_imageview_01= (ImageView) convertView.findViewById(R.id.img);
        viewHolder.listview_textview_01= (TextView) convertView.findViewById(R.id.riqi);
        viewHolder.listview_textview_02= (TextView) convertView.findViewById(R.id.my_msg_act);

        /**
         * 装配数据
         */
        viewHolder.listview_textview_01.setText(""+list.get(position).getTime());
        viewHolder.listview_textview_02.setText(""+list.get(position).getTitle());
        // The image view's tag carries the source last handed to ImageLoader; a recycled row bound
        // again to an entry with the same source keeps its picture without a new request. getSrc()
        // must not return null here.
        if(!list.get(position).getSrc().equals(viewHolder.listview_imageview_01.getTag())){
            ImageLoader.getInstance().displayImage(list.get(position).getSrc(),viewHolder.listview_imageview_01);
            viewHolder.listview_imageview_01.setTag(list.get(position).getSrc());
        }
        return convertView;
    }
    class ViewHolder{
        ImageView listview_imageview_01;
        TextView listview_textview_01;
        TextView listview_textview_02;

    }
}
