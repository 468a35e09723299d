/*
 * Binds Video entries to rows inflated from zhuboliuyan_layout, each showing an image loaded
 * through ImageLoader, a title and the entry's description. A ViewHolder kept in the row's tag is
 * reused when the list view recycles a row.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.myvideoview.Video;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ZhuboliuyanAdapter extends BaseAdapter{
    /**
     * Held by reference and read at bind time, so the row count always matches the caller's list.
     */
    List<Video> list;
    Calendar cal = new GregorianCalendar();
    public ZhuboliuyanAdapter(List<Video> list) {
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

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.zhuboliuyan_layout,null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The views are looked up again on every call, even when the holder came from a recycled
        // row, so each field always points into the current row.
        viewHolder.image= (RoundAngleImageView) convertView.findViewById(R.id.image);
        viewHolder.title= (TextView) convertView.findViewById(R.id.title);
        viewHolder.text_context= (TextView) convertView.findViewById(R.id.text_context);
        // Each bind requests the current entry's source, replacing whatever image a recycled row
        // showed before.
        ImageLoader.getInstance().displayImage(list.get(position).getSrc(), viewHolder.image);
        viewHolder.title.setText(""+list.get(position).getTitle());
        // The empty-string prefix turns a null description into the text "null" instead of
        // throwing.
        viewHolder.text_context.setText(""+list.get(position).getDesc());
        return convertView;
    }

    class ViewHolder{
    RoundAngleImageView image;
    TextView title;
    TextView text_context;
    }
}
