/*
 * Lists the programme schedule of one channel, each row showing a start-end time range and a
 * programme name. The caller marks the row to highlight through setSelectedPosition, and getView
 * shows a horn icon only on that row.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.Cnr_programBean;

import java.util.List;

/**
 *详细频道节目单适配器
 */

public class Cnr_ProgramListviewAdapter extends BaseAdapter {
    List<Cnr_programBean.DataBean.ProgramBean> list;
    /**
     * Starts at Integer.MAX_VALUE, so no row matches until a position is set.
     */
    private int selectedPosition = Integer.MAX_VALUE;
    int todaytime=0;
    int pp=1;
    int hstime;
    int mstime;
    public Cnr_ProgramListviewAdapter(List<Cnr_programBean.DataBean.ProgramBean> list, int time) {
        this.list = list;
        this.todaytime = time;
    }
    //设置当前选中的item
    public  void setSelectedPosition(int position) {
        selectedPosition = position;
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
            view = View.inflate(viewGroup.getContext(), R.layout.programlistviewlayout, null);
            view.setTag(viewHolder);

        } else {
            viewHolder = (Cnr_ProgramListviewAdapter.ViewHolder) view.getTag();
        }
        viewHolder.radio_imageview = (ImageView) view.findViewById(R.id.imageview_01);

        viewHolder.radio_title_01 = (TextView) view.findViewById(R.id.text_01);

        viewHolder.radio_title_02 = (TextView) view.findViewById(R.id.text_02);

        viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);

        // The else branch has to hide the icon because a recycled row may still carry it from an
        // earlier selected position; GONE also frees the space the icon takes.
        if (selectedPosition == i ){
            viewHolder.radio_imageview.setVisibility(View.VISIBLE);
            viewHolder.radio_imageview.setImageResource(R.drawable.horn);

        }else {
            viewHolder.radio_imageview.setVisibility(View.GONE);
        }
        // Joins start and end with a hyphen, so a start of 8:00 and an end of 9:00 give
        // "8:00-9:00".
        viewHolder.radio_title_01.setText(list.get(i).getStart() + "-" + list.get(i).getEnd());
        viewHolder.radio_title_02.setText(list.get(i).getProgramName() + "");

        return view;
    }


    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    public static class ViewHolder {
        ImageView radio_imageview;
        TextView radio_title_01;
        TextView radio_title_02;
        LinearLayout linearLayout;
    }
}
