/*
 * Shows the details of one item passed as JSON in the "item" extra, with a follow toggle and a
 * list of articles fetched from the item's link. Followed items are kept as a map from id string
 * to item JSON, stored in the "zhyh" preference. The steps in onCreate must run in order. iniview
 * finds the views and loads the map. inidata then reads the incoming item and checks the map.
 * initlistview needs that item's link. Each article tapped opens DocActivity with the article JSON
 * and the item title.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.ZyhListviewAdapter;
import com.lornelor.dxyshn.dxyshn.m_news.NewsDetailActivity;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.MainBaseActivity;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ZYH_XqActivity extends MainBaseActivity implements View.OnClickListener {


    private AvatarImageView xq_logo;
    private TextView xq_name,xq_context;
    private RelativeLayout xq_guanzu;
    private ListView xq_listview;
    private ItemBean itembean;
    private List<ItemBean> list;
    /**
     * Followed items keyed by id as a string, each value being the item's JSON with its follow
     * flag set; this is the content of the "zhyh" preference.
     */
    private Map<String ,String > map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zyh__xq);
        StatusBarUtils.setWindowStatusBarColor(this, Color.parseColor("#FFFFFF"));
        SharePreferenceU.initPrefers(this);
        // Starts empty so the lookup in inidata works when no preference has been saved; iniview
        // may replace it with the stored map.
        map =new HashMap<>();
        iniview();
        inidata();
        initlistview();
        listviewonclick();
    }

    private void listviewonclick() {
        // A ListView keeps only one item click listener, so this one replaces the one set in
        // iniview, and its title extra is prefixed with "" so a null title becomes the text
        // "null".
        xq_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent =new Intent(ZYH_XqActivity.this, DocActivity.class);
                intent.putExtra("item", GSON.toJson(list.get(i)));
                intent.putExtra("name",""+itembean.getTitle());
                startActivity(intent);
            }
        });
    }

    private void initlistview() {
        // With no link, no request is made and the list view gets no adapter.
        if(itembean.getLink()!=null && !"".equals(itembean.getLink())){
            OkHttpUtils.get().url(itembean.getLink()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsobj = new JSONObject(response);
                        String  jsonstr = jsobj.getString("articles");
                        // The response's "articles" field holds a JSON array of items; network and
                        // parse errors are both ignored, so the list simply stays empty.
                        list=    GSON.toList(jsonstr, new TypeToken<List<ItemBean>>(){}.getType());
                        xq_listview.setAdapter(new ZyhListviewAdapter(list));
                    } catch (Exception e) {
                    }

                }
            });
        }

    }

    private void inidata() {
        itembean =GSON.toObject(getIntent().getStringExtra("item"), ItemBean.class);
        // A stored copy means the item is followed; that copy already has its flag set, so it
        // replaces the incoming item and goguanzu will unfollow on the next tap.
        if (map.get(""+itembean.getId())!=null){
            itembean =GSON.toObject(map.get(""+itembean.getId()), ItemBean.class);
            xq_guanzu.setBackgroundResource(R.drawable.hui_yuanjiao);
        }else {
            // An item not in the map is forced to the unfollowed state regardless of what the
            // incoming JSON said.
            itembean.setIsdianzan(false);
            xq_guanzu.setBackgroundResource(R.drawable.hong_yuanjiao);
        }
        ImageLoader.getInstance().displayImage(itembean.getSrc(),xq_logo);
        xq_name.setText(""+itembean.getTitle());
        xq_context.setText(""+itembean.getDesc());
    }

    private void iniview() {
        xq_logo = ((AvatarImageView) findViewById(R.id.xq_logo));
        xq_name = ((TextView) findViewById(R.id.xq_name));
        xq_context = ((TextView) findViewById(R.id.xq_context));
        xq_listview = ((ListView) findViewById(R.id.xq_listview));
        findViewById(R.id.backimg).setOnClickListener(this);
        xq_guanzu = ((RelativeLayout) findViewById(R.id.xq_guanzu));
        xq_guanzu.setOnClickListener(this);
        Gson gson = new Gson();
        // "0" is the default returned when nothing is stored, and it marks that there is no saved
        // map.
        if (!"0".equals(SharePreferenceU.read("zhyh","0"))){
            // The runtime class of the empty HashMap is used as the target type, so the stored
            // JSON object is read back as a new map of id to item JSON.
            map=gson.fromJson(SharePreferenceU.read("zhyh","0"),map.getClass());

        }
        xq_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent =new Intent(ZYH_XqActivity.this, DocActivity.class);
                intent.putExtra("item", GSON.toJson(list.get(i)));
                intent.putExtra("name",itembean.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backimg:
                finish();
                break;
            case R.id.xq_guanzu:
                goguanzu();
                break;
        }
    }

    /**
     * Not flagged: set the flag, turn grey and store the item JSON under its id. Flagged: clear the
     * flag, turn red and drop the id from the map. The map is then saved as the "zhyh" preference.
     */
    private void goguanzu() {
        if (!itembean.getIsdianzan()) {
            xq_guanzu.setBackgroundResource(R.drawable.hui_yuanjiao);
            itembean.setIsdianzan(true);
            // The flag is set before the item is serialised, so the stored JSON carries the
            // followed state that inidata relies on later.
            map.put(""+itembean.getId(),GSON.toJson(itembean));
            toast("关注成功");
        } else {
            xq_guanzu.setBackgroundResource(R.drawable.hong_yuanjiao);
            itembean.setIsdianzan(false);
            map.remove(""+itembean.getId());
            toast("取消关注");
        }
        SharePreferenceU.write("zhyh", GSON.toJson(map));
    }

}
