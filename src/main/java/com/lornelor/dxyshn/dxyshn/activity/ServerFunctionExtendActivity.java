/*
 * Shows a grid of "function" entries decoded from the JSON list passed in the intent's "extra"
 * string, and opens DocActivity for the one tapped. The parsed list is copied into the adapter,
 * and each bound cell carries its entry's key-value list as a keyed tag. The adapter itself is the
 * click listener for every cell: it reads that tag back, turns it into JSON again and passes it on
 * as DocActivity's "extra". Each cell takes its caption from the first key-value pair and its
 * image URL from the second.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Functions;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;

import java.util.ArrayList;
import java.util.List;

public class ServerFunctionExtendActivity extends AppCompatActivity {
    private GridView gridView;
    private FunctionAdap functionAdap;
    private List<Functions.ResultBean> sourceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.activity_server_functionextend);
        String tip_functions = getIntent().getStringExtra("extra");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ResultBean objects and not untyped maps.
        sourceData = GSON.toList(tip_functions, new TypeToken<List<Functions.ResultBean>>() {
        }.getType());
        gridView = (GridView) findViewById(R.id.gridview);
        // The adapter copies the entries into its own list, so later changes to sourceData do not
        // reach the grid.
        functionAdap = new FunctionAdap(sourceData);
        gridView.setAdapter(functionAdap);
    }

    class FunctionAdap extends BaseAdapter implements View.OnClickListener {
        private List<Functions.ResultBean> list = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();

        public FunctionAdap(List<Functions.ResultBean> results) {
            list.addAll(results);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        public void add(Functions.ResultBean resultBean) {
            list.add(resultBean);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; nothing here relies on ids being stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Standard recycling: a new cell is inflated only when the grid has none to reuse, and
            // its ViewHolder rides on the plain tag so the views are not looked up again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridfunctions, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            List<Functions.ResultBean.KvFieldListBean> kvFieldList = list.get(position).getKvFieldList();
            // A keyed tag is used because the plain tag already holds the ViewHolder; the layout
            // id serves as a valid resource key. It is set on every bind, so a recycled cell
            // carries its current row's list and not the one it showed before.
            convertView.setTag(R.layout.item_gridfunctions, kvFieldList);
            convertView.setOnClickListener(this);
            // Index 0 supplies the caption and index 1 the image URL, so a non-null list needs at
            // least two pairs.
            if (kvFieldList != null) {
                viewHolder.text.setText(kvFieldList.get(0).getValue());
                Glide.with(ServerFunctionExtendActivity.this).load(kvFieldList.get(1).getValue()).into(viewHolder.icon);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads the list stored on the cell in getView. A null list, meaning the entry had no
            // key-value fields, gets a toast instead of a new screen.
            List<Functions.ResultBean.KvFieldListBean> list = (List<Functions.ResultBean.KvFieldListBean>) v.getTag(R.layout.item_gridfunctions);
            if (list != null) {
                Intent intent = new Intent(ServerFunctionExtendActivity.this, DocActivity.class);
                intent.putExtra("extra", GSON.toJson(list));
                startActivity(intent);
            } else {
                AlertUtils.toast(ServerFunctionExtendActivity.this, "暂无数据");
            }
        }

        class ViewHolder {
            TextView text;
            ImageView icon;

            public ViewHolder(View view) {
                text = (TextView) view.findViewById(R.id.text);
                icon = (ImageView) view.findViewById(R.id.icon);
            }
        }
    }
}
