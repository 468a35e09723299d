/*
 * Binds a list of ZhiboBean entries to rows that show the title twice, once plain and once after
 * the 正在播出： prefix, plus two tappable labels. The row whose position equals selectedPosition gets
 * its zhibo label drawn white on hong5_yuanjiao, and every other row gets it gray on
 * hui05_yuanjiao. setSelectedPosition only stores the index, so rows already on screen keep their
 * old colors until the list binds them again, for example after notifyDataSetChanged. Tapping
 * dianbo in any row starts DianBoTvActivity through the context given to the constructor.
 */
package com.lornelor.dxyshn.dxyshn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.activity.DianBoTvActivity;
import com.lornelor.dxyshn.dxyshn.model.ZhiboBean;

import java.util.List;

public class JiemuDanAdapter extends BaseAdapter {
    java.util.List<String> list;

    List<ZhiboBean> zhiboBeanList;

    private Context context;

    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedPosition; a value
     * outside 0..getCount()-1 highlights no row.
     */
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public JiemuDanAdapter(Context context, List<ZhiboBean> zhiboBeanList) {

        this.context = context;
        this.zhiboBeanList = zhiboBeanList;
    }


    @Override
    public int getCount() {
        return zhiboBeanList.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.shitingfragment_layout, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The children are found again on every bind, so the holder always points at the views of
        // the current convertView.
        viewHolder.title = (TextView) convertView.findViewById(R.id.title);
        viewHolder.jiemu = (TextView) convertView.findViewById(R.id.jiemu);
        viewHolder.zhibo = (TextView) convertView.findViewById(R.id.zhibo);
        viewHolder.dianbo = (TextView) convertView.findViewById(R.id.dianbo);

        viewHolder.title.setText(zhiboBeanList.get(position).getTitle());
        viewHolder.jiemu.setText("正在播出：" + zhiboBeanList.get(position).getTitle() + "");

        // Both branches set color and background, which keeps a recycled row from carrying over
        // the highlight of the row it showed before.
        if (selectedPosition == position) {

            viewHolder.zhibo.setTextColor(Color.parseColor("#FFFFFF"));

            viewHolder.zhibo.setBackgroundResource(R.drawable.hong5_yuanjiao);

        } else {
            viewHolder.zhibo.setTextColor(Color.parseColor("#999999"));
            viewHolder.zhibo.setBackgroundResource(R.drawable.hui05_yuanjiao);
        }





        // A new listener is attached on each bind, and the Intent carries no extras, so the tapped
        // row's position is not passed on.
        viewHolder.dianbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DianBoTvActivity.class);
                context.startActivity(intent);


            }
        });
        viewHolder.zhibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        return convertView;
    }

    public class ViewHolder {
        TextView title;
        TextView jiemu;
        TextView zhibo;
        TextView dianbo;
    }
}
