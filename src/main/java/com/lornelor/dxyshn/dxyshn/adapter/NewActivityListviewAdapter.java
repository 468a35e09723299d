/*
 * Binds activity entries to rows that show a title, a cover image and a status badge with a day
 * count. Each status comes from comparing the current time with the entry's start and end values,
 * both passed through EncryptData.dataOne. Remaining days are counted from getday, which reads a
 * calendar captured when the adapter is created.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.personview.RoundAngleImageView;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class NewActivityListviewAdapter extends BaseAdapter {
    List<MainListviewBean.ListBean> list;
    /**
     * Set to the moment the adapter is built and never updated, so getday keeps returning that
     * same date.
     */
    Calendar cal = new GregorianCalendar();
    public NewActivityListviewAdapter(List<MainListviewBean.ListBean> list) {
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

        ViewHolder holder = null;
        if (convertView ==null ){
            holder=new ViewHolder();
            convertView  = View.inflate(parent.getContext(), R.layout.multi_07_layout ,null);
            convertView .setTag(holder);
        }else {

            holder= (ViewHolder) convertView .getTag();
        }

        holder.image_logo= (RoundAngleImageView) convertView.findViewById(R.id.image_logo);
        holder.text_context= (TextView) convertView.findViewById(R.id.text_context);
        holder.text_time= (TextView) convertView.findViewById(R.id.text_time);
        holder.text_jinxingzhong= (TextView) convertView.findViewById(R.id.text_jinxingzhong);

        // The image view's tag holds the source it last showed, so a recycled row that already
        // holds this source is not reloaded. An empty source gets the zhanweitu placeholder
        // instead of a load.
        if (!list.get(position).getSrc().equals(holder.image_logo.getTag())) {
            if (list.get(position).getSrc().equals("")){
                holder.image_logo.setImageResource(R.drawable.zhanweitu);
            }else {
                ImageLoader.getInstance().displayImage(list.get(position).getSrc(),holder.image_logo);
            }

            holder.image_logo.setTag(list.get(position).getSrc());

        }
        // The entry counts as in progress when its start is not after now and its end plus one day
        // (86400000 ms) is not before now. For example, with an end value E, it stays in progress
        // until E + 86400000.
        if (!(EncryptData.dataOne(list.get(position).getStarttime()) > System.currentTimeMillis()) && !(EncryptData.dataOne(list.get(position).getEndtime())+86400000 <System.currentTimeMillis())){
            holder.text_jinxingzhong.setText("进行中");
            holder.text_jinxingzhong.setBackgroundResource(R.drawable.hong_yuanjiao);
            // Integer division keeps whole days from getday to the end, then adds one. An end
            // exactly two days after getday gives 2 + 1 = 3.
            long time=(EncryptData.dataOne(list.get(position).getEndtime())-getday())/86400000+1;
            holder.text_time.setText(time+"天后活动结束");
            //活动进行中
        }else if (System.currentTimeMillis() < EncryptData.dataOne(list.get(position).getStarttime())){
            //活动未开始
            holder.text_jinxingzhong.setText("报名中");
            holder.text_jinxingzhong.setBackgroundResource(R.drawable.hong_yuanjiao);
            long time=(EncryptData.dataOne(list.get(position).getEndtime())-getday())/86400000+1;

            holder.text_time.setText(time+"天后报名截止");
        } else if (System.currentTimeMillis() > EncryptData.dataOne(list.get(position).getEndtime())+86400000){
            //活动已结束
            holder.text_jinxingzhong.setText("已结束");
            // Reached once now is past the end plus one day. The label joins getCreatetime and
            // getEndtime as they are given.
            holder.text_jinxingzhong.setBackgroundResource(R.drawable.hui_yuanjiao);
            holder.text_time.setText("活动时间："+list.get(position).getCreatetime()+"-"+list.get(position).getEndtime());


        }

        holder.text_context.setText(list.get(position).getTitle());



        return convertView;
    }

    class ViewHolder{
        RoundAngleImageView image_logo;
        TextView text_context;
        TextView text_time;
        TextView text_jinxingzhong;



    }

    /**
     * Rebuilds a calendar from only the year, month and day of cal, which gives midnight of that
     * date in the default time zone, as epoch milliseconds.
     */
    private long getday() {
        GregorianCalendar gc = new GregorianCalendar(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        return gc.getTime().getTime();
    }
}
