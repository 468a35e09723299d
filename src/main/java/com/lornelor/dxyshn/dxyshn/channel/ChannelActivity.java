/*
 * Lets the user reorder the news channels and hide some of them. It downloads the channel list,
 * merges it with the order and shown state stored in the CHANNEL table, and shows the result.
 * Every move or toggle writes the whole list back to the table. The static shown method uses the
 * same merge to give the news tab the visible channels in the saved order.
 */
package com.lornelor.dxyshn.dxyshn.channel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.NewsTitleBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 频道管理：服务器的频道列表，按CHANNEL表里保存的顺序排列；可上移、可隐藏，改动即写回CHANNEL表。
 * 表里没有的频道排在后面，默认显示。
 */
public class ChannelActivity extends AppCompatActivity {
    ListView listView;
    ChannelAdapter adapter;
    /**
     * Writable database from the app's helper. sort reads CHANNEL through it and save writes
     * CHANNEL through it.
     */
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        StatusBarUtils.setWindowStatusBarColor(this);
        db = ((MyApp) getApplication()).getSQLHelper().getWritableDatabase();
        listView = (ListView) findViewById(R.id.channel_list);
        adapter = new ChannelAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.backimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getDatas();
    }

    private void getDatas() {
        OkHttpUtils.get()
                .url("http://api.example/cms/channels?tenantId=dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ChannelActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.e("频道", response);
                            NewsTitleBean newsBean = GSON.toObject(response, NewsTitleBean.class);
                            // Any parse failure or missing result falls into the catch below and
                            // shows a toast; the list is not touched until parsing succeeds.
                            adapter.list.clear();
                            adapter.list.addAll(sort(db, newsBean.getResult()));
                            adapter.notifyDataSetChanged();
                            // Saving right after the load writes channels that are new from the
                            // server into the table, so they keep their place next time.
                            save();
                        } catch (Exception e) {
                            Toast.makeText(ChannelActivity.this, "数据加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 新闻页的频道栏：按CHANNEL表里的顺序，去掉隐藏的频道
     */
    public static List<NewsTitleBean.ResultBean> shown(SQLiteDatabase db, List<NewsTitleBean.ResultBean> channels) {
        // The lookup is rebuilt from the server list because sort returns ChannelItem objects, not
        // the beans the caller needs.
        Map<String, NewsTitleBean.ResultBean> byId = new HashMap<>();
        for (NewsTitleBean.ResultBean bean : channels) {
            byId.put(bean.getChannelId(), bean);
        }
        List<NewsTitleBean.ResultBean> shown = new ArrayList<>();
        for (ChannelItem item : sort(db, channels)) {
            if (item.selected) {
                // sort only produces items built from channels, so this lookup always finds a
                // bean.
                shown.add(byId.get(item.id));
            }
        }
        return shown;
    }

    /**
     * 按表里的ORDER_ID排序，表里没有的按服务器顺序接在后面
     */
    private static List<ChannelItem> sort(SQLiteDatabase db, List<NewsTitleBean.ResultBean> channels) {
        // Items start as shown. A table row can then override that; channels with no row stay
        // shown.
        Map<String, ChannelItem> fromServer = new HashMap<>();
        for (NewsTitleBean.ResultBean bean : channels) {
            fromServer.put(bean.getChannelId(), new ChannelItem(bean.getChannelId(), bean.getChannelName(), true));
        }
        List<ChannelItem> sorted = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT CHANNEL_ID, SELECTED FROM CHANNEL ORDER BY ORDER_ID", null);
        try {
            while (cursor.moveToNext()) {
                // remove both finds the channel and marks it as placed. Table rows for channels
                // the server no longer lists find nothing and are skipped.
                ChannelItem item = fromServer.remove(cursor.getString(0));
                if (item != null) {
                    item.selected = cursor.getInt(1) == 1;
                    sorted.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        // Example: the server lists A, B, C and the table holds C at 0 and A at 1, so the result
        // is C, A, then B.
        for (NewsTitleBean.ResultBean bean : channels) {
            ChannelItem item = fromServer.get(bean.getChannelId());
            if (item != null) {
                sorted.add(item);
            }
        }
        return sorted;
    }

    /**
     * 把当前顺序和显示状态写回CHANNEL表
     */
    private void save() {
        // One transaction makes the whole rewrite of the list apply together or not at all.
        db.beginTransaction();
        try {
            for (int i = 0; i < adapter.list.size(); i++) {
                ChannelItem item = adapter.list.get(i);
                ContentValues values = new ContentValues();
                values.put("CHANNEL_ID", item.id);
                values.put("CHANNEL_NAME", item.name);
                // ORDER_ID is the current list index, so the next sort gets the same order back.
                values.put("ORDER_ID", i);
                values.put("SELECTED", item.selected ? 1 : 0);
                // CHANNEL_ID is UNIQUE, so replace overwrites the channel's row.
                db.replace("CHANNEL", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * One row of the screen. selected means the channel appears in the news tab.
     */
    static class ChannelItem {
        String id;
        String name;
        boolean selected;

        ChannelItem(String id, String name, boolean selected) {
            this.id = id;
            this.name = name;
            this.selected = selected;
        }
    }

    class ChannelAdapter extends BaseAdapter {
        List<ChannelItem> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_channel, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.channel_name);
                viewHolder.up = (TextView) convertView.findViewById(R.id.channel_up);
                viewHolder.show = (CheckBox) convertView.findViewById(R.id.channel_show);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ChannelItem item = list.get(position);
            viewHolder.name.setText(item.name);
            // The first row has no move-up button. INVISIBLE keeps its space, so rows stay
            // aligned.
            viewHolder.up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            // Listeners are set again on every bind, because a recycled row would still refer to
            // its old position and item.
            viewHolder.up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the row with the one above it. Example: in A, B, C, moving up position
                    // 2 removes C and inserts it at 1, giving A, C, B.
                    list.add(position - 1, list.remove(position));
                    notifyDataSetChanged();
                    save();
                }
            });
            // An OnClickListener is used instead of a checked-change listener, so this setChecked
            // during binding does not trigger save.
            viewHolder.show.setChecked(item.selected);
            viewHolder.show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the item object changes here; save writes its new state with all the
                    // others.
                    item.selected = ((CheckBox) v).isChecked();
                    save();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView up;
            CheckBox show;
        }
    }
}
