/*
 * Loads the full column list in one request and shows it in a header grid: the first column
 * becomes an image header and the rest fill the grid. itembeanlist2 keeps every column, including
 * the first, and is the list that item clicks read from. The click listener is attached only after
 * a reply arrives, so taps before then open nothing.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.GridviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.ColumnBean;
import com.lornelor.dxyshn.dxyshn.personview.HeaderGridView;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ColumnActivity extends AppCompatActivity {
    HeaderGridView headerGridView;
    int pages=1;
    List<ColumnBean> itembeanlist2=new ArrayList<>();//没添加头的栏目
    List<ColumnBean> itembeanlist=new ArrayList<>();
    GridviewAdapter mainlistviewadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        StatusBarUtils.setWindowStatusBarColor(this);
        headerGridView=(HeaderGridView)findViewById(R.id.gridview);
        initokhttp();
    }
    private void initokhttp() {
        OkHttpUtils
                .get()
                .url(Constant.main_url +Constant.column)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("呵呵",response );
                        // Replaces itembeanlist with a new list on each reply; the adapter built
                        // below holds this instance.
                        itembeanlist= GSON.toList(response,new TypeToken<List<ColumnBean>>(){}.getType());
                        itembeanlist2.addAll(itembeanlist);
                        if (pages==1){
                            View headerView = View.inflate(ColumnActivity.this,
                                    R.layout.gridviewheaderlayout, null);
                            ImageView doc_img =(ImageView) headerView.findViewById(R.id.doc_img);
                            // The header picture is the first column's icon, prefixed with the
                            // image base URL.
                            ImageLoader.getInstance().displayImage(Constant.tupian_main_url+itembeanlist.get(0).getIcon(),doc_img);
                            headerGridView.addHeaderView(headerView);
                            // Removed after the header is built so the grid shows only the
                            // remaining columns, while itembeanlist2 still holds it at index 0.
                            itembeanlist.remove(0);
                            mainlistviewadapter=new GridviewAdapter(itembeanlist);
                            headerGridView.setAdapter(mainlistviewadapter);
                        }else{
                            mainlistviewadapter.notifyDataSetChanged();
                        }
                        headerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Grid positions count the header first, so a position above 0
                                // drops by one to index itembeanlist2; position 0 stays at index
                                // 0, the header's column.
                                if (position>0){
                                    position=position-1;
                                }
                                Intent ite=new Intent(ColumnActivity.this,ColumnPersonActivity.class);
                                // Hands the chosen column to ColumnPersonActivity as JSON under
                                // "column", which that screen parses back into a ColumnBean.
                                ite.putExtra("column",GSON.toJson(itembeanlist2.get(position)));
                                Log.e("我是几",position+"");
                                startActivity(ite);
                            }
                        });

                    }
                });
    }
    @Override
    public Resources getResources() {
        // Every call resets the configuration, so the system font scale is never applied to this
        // screen.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        //将字体缩放系数置为1
        configuration.setToDefaults();
        //更新配置
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;

    }
}
