/*
 * Binds activity entries to rows showing a title, an image and a status badge with either a
 * countdown or the creation time. getView chooses the badge by comparing the start and end values
 * returned by EncryptData.dataOne with System.currentTimeMillis, and getday supplies the midnight
 * that day counts start from. Because the shared calendar is set only once, that midnight stays at
 * the date the adapter was built, however long the adapter lives.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.MainListviewBean;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 活动列表
 */

public class ActivityListviewAdapter extends BaseAdapter {
    List<MainListviewBean.ListBean> list;
    /**
     * Set to the current time once, when the adapter is built; getday reads only its year, month
     * and date.
     */
    Calendar cal = new GregorianCalendar();

    public ActivityListviewAdapter(List<MainListviewBean.ListBean> list) {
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

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.activitylistviewlayout, null);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.radio_imageview = (ImageView) view.findViewById(R.id.item_image);
        viewHolder.radio_title = (TextView) view.findViewById(R.id.item_text);
        viewHolder.radio_context = (TextView) view.findViewById(R.id.item_text02);
        viewHolder.top = (TextView) view.findViewById(R.id.top);
        viewHolder.item = (RelativeLayout)view.findViewById(R.id.item) ;

        viewHolder.radio_title.setText(list.get(i).getTitle() + "");
        // The image view's tag remembers the src it last showed, so a recycled row that already
        // shows this src skips reloading; an empty src gets the default drawable instead of a
        // network load.
        if (!list.get(i).getSrc().equals(viewHolder.radio_imageview.getTag())) {
            if (list.get(i).getSrc().equals("")) {
                viewHolder.radio_imageview.setImageResource(R.drawable.default_01);
            } else {
                ImageLoader.getInstance().displayImage(list.get(i).getSrc(), viewHolder.radio_imageview);
            }
            viewHolder.radio_imageview.setTag(list.get(i).getSrc());
        }
        //活动时间
        //进行中
        if (EncryptData.dataOne(list.get(i).getStarttime()) <= System.currentTimeMillis()
                && (EncryptData. dataOne(list.get(i).getEndtime()) + 86400000)  >= System.currentTimeMillis()) {
            // Active while start <= now <= end + one day (86400000 ms), so an entry stays active
            // for a day past its end time. Days left truncate toward zero and then add one: an end
            // time 2.5 days after getday's midnight gives 2 + 1 = 3.
            viewHolder.top.setText("进行中");
            viewHolder.top.setBackgroundColor(Color.parseColor("#FD8336"));
            long days = (EncryptData.dataOne(list.get(i).getEndtime()) - getday())
                    / (86400000) + 1;


            viewHolder.radio_context.setText(days + "天后活动结束");
            //报名中
        } else if (System.currentTimeMillis() < EncryptData.dataOne(list.get(i).getStarttime())){

            // Reached only when now is before start; this countdown is also measured to the end
            // time, in the same way as the active case.
            viewHolder.top.setText("报名中");
            viewHolder.top.setBackgroundColor(Color.parseColor("#66DBBE"));
            long days = (EncryptData.dataOne(list.get(i).getEndtime()) - getday())
                    / (86400000) + 1;

            viewHolder.radio_context.setText(days + "天后报名截止");

            //已结束
        } else if (System.currentTimeMillis() > (EncryptData. dataOne(list.get(i).getEndtime()) + 86400000)) {
            // Any time later than end + one day lands here, so together the three branches cover
            // every instant.
            viewHolder.top.setText("已结束");
            viewHolder.top.setBackgroundColor(Color.parseColor("#999999"));
            viewHolder.radio_context.setText(list.get(i).getCreatetime() + "");

        }
        return view;
    }

    /**
     * Returns the epoch milliseconds of local midnight on cal's date; for example, a cal set at
     * 15:30 yields 00:00 of that same day.
     */
    private long getday() {
        Calendar c = new GregorianCalendar(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        Date ult = c.getTime();
        return ult.getTime();
    }

    class ViewHolder {

        ImageView radio_imageview;
        TextView radio_title;
        TextView radio_time;
        TextView radio_context;
        TextView top;
        RelativeLayout item;
    }
}
