/*
 * Shows one album's header and its sounds, loading the sound list page by page. onCreate parses
 * the album from the "item" extra, fills the header and requests page 1. AutoLoadListener asks for
 * the next page when scrolling reaches the end, and okhttplistview appends each page to
 * itembeanlist, which the adapter displays. pages, zongpages and yibu together decide whether
 * another request may start. Tapping a row hands that sound to DPplayerActivity.play.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPZJListviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.YinpinBean;
import com.lornelor.dxyshn.dxyshn.model.ZJTJBean;
import com.lornelor.dxyshn.dxyshn.personview.AutoLoadListener;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
 * 专辑页：专辑信息和专辑里的声音，滑到底加载下一页；点击声音进入DPplayerActivity播放。
 * "item"是专辑的JSON（ZJTJBean.ListBean、SsQbBean.ChannelsBean或分类页的专辑行），
 * 这里只读它们共有的id、name、icon_url，以及有时才有的description、total。
 */
public class DPZJActivity extends AppCompatActivity {
    ImageView backimg, zj_icon;
    TextView main_title, zj_name, zj_desc, zj_total;
    ListView listView;
    ZJTJBean.ListBean album;
    DPZJListviewAdapter adapter;
    /**
     * The adapter holds this same list. Pages are appended in place and the adapter is notified,
     * so the field must not be replaced with a new list.
     */
    List<YinpinBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * pages is the next page to request, zongpages the page count read from page 1.
     */
    int pages = 1, zongpages = 1;
    /**
     * True while a page request is in flight.
     */
    Boolean yibu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.activity_dpzj);
        // album is used below without a null check, so callers must pass the "item" extra.
        album = GSON.toObject(getIntent().getStringExtra("item"), ZJTJBean.ListBean.class);
        backimg = (ImageView) findViewById(R.id.backimg);
        main_title = (TextView) findViewById(R.id.main_title);
        zj_icon = (ImageView) findViewById(R.id.zj_icon);
        zj_name = (TextView) findViewById(R.id.zj_name);
        zj_desc = (TextView) findViewById(R.id.zj_desc);
        zj_total = (TextView) findViewById(R.id.zj_total);
        listView = (ListView) findViewById(R.id.listview);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        main_title.setText(album.getName());
        zj_name.setText(album.getName());
        if (album.getDescription() != null) {
            zj_desc.setText(album.getDescription());
        }
        if (album.getTotal() != null) {
            zj_total.setText(album.getTotal() + "集");
        }
        // 没有封面时用默认专辑图
        if (album.getIcon_url() == null || album.getIcon_url().equals("")) {
            zj_icon.setImageResource(R.drawable.zjdef);
        } else {
            ImageLoader.getInstance().displayImage(album.getIcon_url(), zj_icon);
        }
        adapter = new DPZJListviewAdapter(itembeanlist);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute() {
                // For example, with zongpages 3, requests go out for pages 1, 2 and 3. After page
                // 3, pages becomes 4 and this check stops further loading. yibu blocks a second
                // request while one is pending.
                if (zongpages >= pages && !yibu) {
                    okhttplistview();
                }
            }
        }));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes itembeanlist directly. This works because the list has no
                // header rows and the adapter shows exactly that list.
                DPplayerActivity.play(DPZJActivity.this, itembeanlist.get(position));
            }
        });
        // Requests page 1, which is also the only response that sets zongpages.
        okhttplistview();
    }

    private void okhttplistview() {
        // Set before sending, so a scroll during the request cannot start a duplicate for the same
        // page.
        yibu = true;
        OkHttpUtils.get().url(Constant.main_url + Constant.zjsy + album.getId() + "&page=" + pages).build().connTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                yibu = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    YinpinBean yinpinBean = GSON.toObject(response, YinpinBean.class);
                    if (pages == 1) {
                        // If pages is not numeric, parseInt throws and the catch shows the toast.
                        // pages stays 1, so a later scroll retries page 1.
                        zongpages = Integer.parseInt(yinpinBean.getPages());
                    }
                    itembeanlist.addAll(yinpinBean.getList());
                    adapter.notifyDataSetChanged();
                    // Advanced only after a page is added, so after an error or bad data the same
                    // page is requested again.
                    pages++;
                } catch (Exception e) {
                    Toast.makeText(DPZJActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
                // Cleared after success and after a parse failure alike, so loading can resume.
                yibu = false;
            }
        });
    }
}
