/*
 * Plays a CNR channel with the player screen inherited from NetWorkPlaceActivity and shows that
 * day's program list under it. The parent's setContentView call is redirected to this page's
 * layout, so after super.onCreate the program list view exists. intiprogram fetches the schedule
 * once, builds the adapter, and asks dangqian which row to mark and scroll to. programlist is
 * filled only in that response, so dangqian must not run before it.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.Cnr_ProgramListviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.Cnr_programBean;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/*
 * 央广频道的播放页：NetWorkPlaceActivity的播放界面，加上当天的节目单，正在播出的节目标出喇叭。
 * 央广的target_id加了1000（与河南台的id区分），请求节目单时减回去。
 */
public class CNR_PlayerActivity extends NetWorkPlaceActivity {
    ListView listView;
    List<Cnr_programBean.DataBean.ProgramBean> programlist;
    Cnr_ProgramListviewAdapter programadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup only succeeds because the overridden setContentView already loaded the
        // layout containing program_listview during super.onCreate.
        listView = (ListView) findViewById(R.id.program_listview);
        intiprogram();
    }

    /**
     * NetWorkPlaceActivity.onCreate装入自己的布局；本页的布局含有它用到的全部控件id，
     * 另加节目单，所以在这里换成本页的布局。
     */
    @Override
    public void setContentView(int layoutResID) {
        // The requested id is ignored, so every call loads activity_cnr_player.
        super.setContentView(R.layout.activity_cnr_player);
    }

    //节目单，日期与CNRRadioFrag的频道列表一样取当天的yyyy-MM-dd
    private void intiprogram() {
        // The first 10 characters of the formatted time are the yyyy-MM-dd part. The same date is
        // used for the request and for the adapter's day timestamp.
        final String date = EncryptData.stampToDate(System.currentTimeMillis()).substring(0, 10);
        OkHttpUtils.get()
                .url(Constant.main_cnr + Constant.cnr_program + (((MyApp) getApplication()).getTarget_id() - 1000) + "&date=" + date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String program = jsonObject.getJSONObject("data").getString("program");
                            programlist = GSON.toList(program, new TypeToken<List<Cnr_programBean.DataBean.ProgramBean>>() {
                            }.getType());
                            // The day's timestamp from dataOne is divided by 1000 and cast to int
                            // before it goes to the adapter.
                            programadapter = new Cnr_ProgramListviewAdapter(programlist, (int) (EncryptData.dataOne(date) / 1000));
                            int position = dangqian();
                            programadapter.setSelectedPosition(position);
                            listView.setAdapter(programadapter);
                            // Integer.MAX_VALUE means no program has started yet. The adapter
                            // still receives it as the selection, but the list is not scrolled.
                            if (position != Integer.MAX_VALUE) {
                                listView.setSelection(position);
                            }
                        } catch (Exception e) {
                            Toast.makeText(CNR_PlayerActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 正在播出的节目：开始时间（HH:mm）不晚于现在的最后一个节目；没有则返回Integer.MAX_VALUE（不标出）。
     */
    private int dangqian() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int position = Integer.MAX_VALUE;
        for (int i = 0; i < programlist.size(); i++) {
            String start = programlist.get(i).getStart();
            // Zero-padded HH:mm strings compare in time order. For example, start "09:30" passes
            // against now "10:05" and "10:30" does not. The loop keeps the last match, so rows
            // must be in ascending start order for the marked row to be the current show.
            if (start != null && start.compareTo(now) <= 0) {
                position = i;
            }
        }
        return position;
    }
}
