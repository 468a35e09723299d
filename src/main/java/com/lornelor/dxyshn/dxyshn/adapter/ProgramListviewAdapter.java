/*
 * Binds a list of program entries to rows that show a start–end time range and a title, with a
 * horn icon marking one selected row. getView reuses inflated rows through a ViewHolder kept as
 * the view's tag. It formats each entry's begin and end times with getLongByGMT, which measures
 * them against the base value time given to the constructor. setSelectedPosition only stores the
 * index, so the icon moves only when the rows are bound again.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.FMVodProgramBean;

import java.util.List;

public class ProgramListviewAdapter extends BaseAdapter {

    List<FMVodProgramBean.Programs> list;
    /**
     * Integer.MAX_VALUE matches no real row index, so no icon shows until a position is set.
     */
    private int selectedPosition = Integer.MAX_VALUE;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    int time;
    int todaytime;

    public ProgramListviewAdapter(List<FMVodProgramBean.Programs> list, int time,int todaytime) {
        this.list = list;
        this.time = time;
        this.todaytime = todaytime;
    }


    int pp=1;
    int stime = (int) (System.currentTimeMillis() / 1000L);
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

        ViewHolder holder;
        if (convertView==null){

        holder=new ViewHolder();
        convertView = View.inflate(parent.getContext(), R.layout.programlistviewlayout,null);
        convertView.setTag(holder);
        }else {holder= (ViewHolder)convertView.getTag();}
        holder.radio_imageview=(ImageView)convertView.findViewById(R.id.imageview_01);
        holder.radio_title_01 = (TextView) convertView.findViewById(R.id.text_01);
        holder.radio_title_02 = (TextView) convertView.findViewById(R.id.text_02);
        holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.linearLayout);
        // The non-selected branch sets GONE explicitly because a recycled row may still carry the
        // VISIBLE icon from the row it showed before.
        if(selectedPosition == position)
        {
            holder.radio_imageview.setVisibility(View.VISIBLE);
            holder.radio_imageview.setImageResource(R.drawable.horn);
                }else {
            holder.radio_imageview.setVisibility(View.GONE);

                }
        // Example: with time 1000, a begin time of 33700 is 32700 seconds later, which is 9 hours
        // and 5 minutes, so the text starts "09:05-".
        holder.radio_title_01.setText(  ""+getLongByGMT(list.get(position).getBeginTime()) + "-" + getLongByGMT(list.get(position).getEndTime()));
        holder.radio_title_02.setText(""+list.get(position).getTitle());
        if(list.get(position).getPlayUrl().equals("")){


        }
        return convertView;
        }


    public static class ViewHolder{
    LinearLayout linearLayout;
    ImageView radio_imageview;
    TextView radio_title_01,radio_title_02;
}

    // Formats the seconds elapsed since time as HH:mm, wrapping hours past 24
    public String getLongByGMT(int l) {
        int t = time;

        // Integer division drops the seconds, so 3599 seconds past time gives hour 0 and minute
        // 59.
        int hour = (l - t) / 3600;

        int minute = ((l - t) % 3600) / 60;


        String hourstr = hour + "";
        String minutestr = minute + "";

        // Hours wrap modulo 24. Example: 90000 seconds gives hour 25, which becomes 1 and prints
        // as "01:00".
        if (hour >= 24) {
            hour = hour % 24;
            hourstr = hour + "";
        }

        // Padding runs after the wrap, so hour 24 becomes 0 and then "00".
        if (hour < 10) {
            hourstr = "0" + hour;
        }
        if (minute < 10) {
            minutestr = "0" + minute;
        }
        return hourstr + ":" + minutestr;

    }

}
