/*
 * Builds a strip of 30 day tabs from RecentyBusiness for a video screen and keeps one tab
 * highlighted as the user taps. iniview must run first because iniweek adds each tab to
 * weeks_wrap. The video view is told to release itself in onDestroy.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.RecentyBusiness;
import com.lornelor.dxyshn.dxyshn.model.WeekBean;
import com.lornelor.dxyshn.dxyshn.personview.ActivityUserVideoView;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;

import java.util.List;

public class DianBoTvActivity extends AppCompatActivity {
    private ActivityUserVideoView acuservv;
    private TextView title;
    private LinearLayout weeks_wrap;
    private ListView tolisten_listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_bo_tv);
        iniview();
        iniweek();

    }
    //星期
    private TextView yidianji;
    private void iniweek() {
        List<WeekBean>weekBeen= RecentyBusiness.getInstance().recently(30);
        // Reads exactly 30 entries by index, so the list returned for 30 must hold at least that
        // many.
        for (int z=0;z<30;z++){
            WeekBean weekBean=weekBeen.get(z);
            View view=View.inflate(this,R.layout.week_item,null);
            TextView week_name=(TextView)view.findViewById(R.id.week_name);
            // Tab 0 reads 今天 and starts highlighted in red on white; every other tab shows
            // characters 8 and 9 of its date string on grey.
            if (z==0){
                week_name.setText("今天");
                week_name.setTextColor(Color.parseColor("#CC0000"));
                week_name.setBackgroundColor(Color.parseColor("#ffffff"));
                yidianji=week_name;
            }else{
                week_name.setText(weekBean.getDate().substring(8,10));
                week_name.setBackgroundColor(Color.parseColor("#f3f3f5"));
            }
            // The WeekBean is stored as JSON on the inflated row, not on the TextView that
            // receives clicks.
            view.setTag(GSON.toJson(weekBean));
            week_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected tab does nothing; any other tab swaps colors with it
                    // and becomes yidianji.
                    if (yidianji!=view){
                        yidianji.setTextColor(Color.parseColor("#a2a2a2"));
                        yidianji.setBackgroundColor(Color.parseColor("#f3f3f5"));
                        TextView name1=(TextView)view;
                        name1.setTextColor(Color.parseColor("#CC0000"));
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                        yidianji=name1;
                    }
                }
            });
            weeks_wrap.addView(view);

        }
    }

    private void iniview() {
        acuservv=(ActivityUserVideoView)findViewById(R.id.acuservv);
        title=(TextView)findViewById(R.id.title);
        weeks_wrap=(LinearLayout)findViewById(R.id.weeks_wrap);
        tolisten_listview=(ListView)findViewById(R.id.tolisten_listview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        acuservv.ondestroy();
    }
}
