/*
 * Search screen. The keyboard's search action sends the typed text to the server. The reply holds
 * three lists (anchors, sounds and albums), and each goes into its own MyListView inside a
 * ScrollView. Every list gets a header and a "more" footer the first time it has results. Footers
 * open a full results screen for the same query. A tapped item opens the anchor, player or album
 * screen; a sound first asks the server for its uploader and loads playback details onto the MyApp
 * application object. Rows are offset by one for the header.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.ShousuoListviewAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.ShousuoSyAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.ShousuoZjADdapter;
import com.lornelor.dxyshn.dxyshn.model.AnchorBean;
import com.lornelor.dxyshn.dxyshn.model.SSZBBean;
import com.lornelor.dxyshn.dxyshn.model.SsQbBean;
import com.lornelor.dxyshn.dxyshn.model.YinpinzhuboBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SousuoActivity extends AppCompatActivity {
    EditText edittext;
    ScrollView listView;
    MyListView listview_01;
    MyListView listview_02;
    MyListView listview_03;
    TextView textview;
    ImageView main_play;
    ShousuoListviewAdapter shousuolistviewadapter;
    ShousuoSyAdapter shousuoSyAdapter;
    ShousuoZjADdapter shousuoZjADdapter;
    /**
     * Counts successful search responses; it grows by one at the end of each parsed reply.
     */
    int pages = 1;
    /**
     * The three result lists are cleared and refilled on every search reply. The click handlers
     * index them with position - 1.
     */
    List<SsQbBean.ManagersBean> itembeanlist = new ArrayList<>();
    List<SsQbBean.ArticleBean> itembeanlist1 = new ArrayList<>();
    List<SsQbBean.ChannelsBean> itembeanlist2 = new ArrayList<>();
    List<SSZBBean.ListBean> yinpin_01 = new ArrayList<>();
    View view1;
    View view2;
    View view3;
    List<SSZBBean.ListBean> yinpin_02 = new ArrayList<>();
    List<SSZBBean.ListBean> zuanji_01 = new ArrayList<>();
    List<SSZBBean.ListBean> zuanji_02 = new ArrayList<>();
    View viewfoot;
    View viewfoot1;
    View viewfoot2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuo);
        StatusBarUtils.setWindowStatusBarColor(this);
        intiview();
    }

    private void intiview() {
        edittext = (EditText) findViewById(R.id.edittext);
        listView = (ScrollView) findViewById(R.id.listview);
        listview_01 = (MyListView) findViewById(R.id.listview_01);
        listview_02 = (MyListView) findViewById(R.id.listview_02);
        listview_03 = (MyListView) findViewById(R.id.listview_03);
        main_play = (ImageView) findViewById(R.id.main_play);
        // Each list needs its own footer and header instance, because one View can belong to only
        // one parent. That is why the same layouts are inflated three times.
        viewfoot = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        viewfoot1 = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        viewfoot2 = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        // The anchors footer's click listener sits on this inner label. The sound and album
        // footers listen on the whole footer view.
        textview = (TextView) viewfoot.findViewById(R.id.textview_01);
        view1 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView textView01 = (TextView) view1.findViewById(R.id.textview_01);
        view2 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView textView02 = (TextView) view2.findViewById(R.id.textview_01);
        view3 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView textView03 = (TextView) view3.findViewById(R.id.textview_01);
        textView01.setText("主播");
        ((TextView) viewfoot.findViewById(R.id.textview_01)).setText("更多主播");
        ((TextView) viewfoot1.findViewById(R.id.textview_01)).setText("更多声音");
        ((TextView) viewfoot2.findViewById(R.id.textview_01)).setText("更多专辑");
        textView02.setText("声音");
        textView03.setText("专辑");
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//IME_ACTION_SEARCH是判断是否按下了键盘上的搜索按钮
                    Toast.makeText(SousuoActivity.this, "搜索中...", Toast.LENGTH_SHORT).show();
                    // The results area is made visible before the reply arrives, so it first shows
                    // whatever the previous search left in the lists.
                    listView.setVisibility(View.VISIBLE);
                    okhttp();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SousuoActivity.this, SSZBActivity.class);
                // The query is read again at click time, so text edited after the last search is
                // what the "more" screen receives.
                intent.putExtra("key", edittext.getText().toString());
                startActivity(intent);
            }
        });
        viewfoot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SousuoActivity.this, SSSYActivity.class);
                intent.putExtra("key", edittext.getText().toString());
                startActivity(intent);
            }
        });
        viewfoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SousuoActivity.this, SSZJActivity.class);
                intent.putExtra("key", edittext.getText().toString());
                startActivity(intent);
            }
        });

        listview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // header and footer rows have no item behind them
                if (position < 1 || position > itembeanlist.size()) {
                    return;
                }
                // Example: with the header at position 0, the first anchor row is position 1 and
                // maps to itembeanlist index 0. Position size + 1 is the footer, which the guard
                // above skips.
                Intent intent = new Intent(SousuoActivity.this, AnchorActivity.class);
                // The search result is rebuilt as AnchorBean.ListBean, the type serialized into
                // "item" for AnchorActivity. Concatenating with "" turns the id and description
                // into strings, and a null becomes the text "null".
                AnchorBean.ListBean anchorBean = new AnchorBean.ListBean();
                anchorBean.setId("" + itembeanlist.get(position - 1).getId());
                anchorBean.setDesc("" + itembeanlist.get(position - 1).getDescription());
                anchorBean.setIcon(itembeanlist.get(position - 1).getIcon_url());
                anchorBean.setName(itembeanlist.get(position - 1).getName());
                anchorBean.setSharepath(itembeanlist.get(position - 1).getSharepath());
                intent.putExtra("item", GSON.toJson(anchorBean));
                startActivity(intent);
            }
        });
        listview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position is final because the network callback below reads it after this method has
            // returned.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // header and footer rows have no item behind them
                if (position < 1 || position > itembeanlist1.size()) {
                    return;
                }
                // Before the player opens, a POST to the base URL plus the uploader path plus the
                // sound's id fetches the uploader's name, icon and description.
                OkHttpUtils
                        .post()
                        .url(Constant.main_url + Constant.yinpinhuoquzhubo
                                + itembeanlist1.get(position - 1).getId())
                        .build()
                        .execute(new StringCallback() {
                            // When the request fails, nothing happens and the tap has no visible
                            // effect.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Any exception here is swallowed and the player does not open.
                                // That includes a failed parse and Integer.parseInt on an id that
                                // is not a number.
                                try {
                                    YinpinzhuboBean yinpinzhuboBean = GSON.toObject(response, YinpinzhuboBean.class);
                                    // Playback fields are set on the application object before the
                                    // player starts, so they are in place when DPplayerActivity
                                    // reads them.
                                    Intent intent = new Intent(SousuoActivity.this, DPplayerActivity.class);
                                    ((MyApp) getApplication()).setTarget_id(Integer.parseInt(itembeanlist1.get(position - 1).getId()));
                                    ((MyApp) getApplication()).setThe_name(itembeanlist1.get(position - 1).getTitle());
                                    ((MyApp) getApplication()).setDescription(itembeanlist1.get(position - 1).getDescription());
                                    ((MyApp) getApplication()).setPlay_live(5);
                                    ((MyApp) getApplication()).setCompere(yinpinzhuboBean.getUsername());
                                    ((MyApp) getApplication()).setImageurl(itembeanlist1.get(position - 1).getStr1());
                                    ((MyApp) getApplication()).setUrl(itembeanlist1.get(position - 1).getFileurl());
                                    ((MyApp) getApplication()).setCompere_icon(yinpinzhuboBean.getUsericon());
                                    ((MyApp) getApplication()).setCompere_desc(yinpinzhuboBean.getUserdesc());
                                    ((MyApp) getApplication()).setChannelId(itembeanlist1.get(position - 1).getChannel_id());
                                    ((MyApp) getApplication()).setSharestring(itembeanlist1.get(position - 1).getSharepath());
                                    intent.putExtra("item", GSON.toJson(itembeanlist1.get(position - 1)));
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        });
        listview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // header and footer rows have no item behind them
                if (position < 1 || position > itembeanlist2.size()) {
                    return;
                }
                // The album's channel id is stored on MyApp as a string, and the album itself goes
                // in as JSON under "item".
                Intent intent = new Intent(SousuoActivity.this, DPZJActivity.class);
                intent.putExtra("item", GSON.toJson(itembeanlist2.get(position - 1)));
                ((MyApp) getApplication()).setChannelId(itembeanlist2.get(position - 1).getId() + "");
                startActivity(intent);
            }
        });
        main_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden using the window's token before finishing, so it
                // does not stay on screen over the previous activity.
                View view = getWindow().peekDecorView();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }
        });
    }

    /**
     * The raw query text is appended directly to the search URL. Each reply replaces all three
     * result lists.
     */
    private void okhttp() {
        OkHttpUtils
                .get()
                .url(Constant.main_url + Constant.ssqb + edittext.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            SsQbBean bean = GSON.toObject(response, SsQbBean.class);
                            // Clearing before addAll makes each reply replace the old results
                            // instead of adding to them. New adapters are then set on all three
                            // lists.
                            itembeanlist.clear();
                            itembeanlist1.clear();
                            itembeanlist2.clear();

                            itembeanlist.addAll(bean.getManagers());
                            itembeanlist1.addAll(bean.getArticle());
                            itembeanlist2.addAll(bean.getChannels());
                            shousuolistviewadapter = new ShousuoListviewAdapter(itembeanlist);
                            shousuoSyAdapter = new ShousuoSyAdapter(itembeanlist1);
                            shousuoZjADdapter = new ShousuoZjADdapter(itembeanlist2);
                            listview_01.setAdapter(shousuolistviewadapter);
                            listview_02.setAdapter(shousuoSyAdapter);
                            listview_03.setAdapter(shousuoZjADdapter);
                            // Header and footer are added once per list, and no footer yet is the
                            // marker for that. Example: a first search with 0 anchors adds
                            // nothing; a second with 3 anchors adds both; a third with 0 anchors
                            // keeps them, because the count is now 1.
                            if (listview_01.getFooterViewsCount() == 0 && itembeanlist.size() != 0) {
                                Log.e("onResponse: ", itembeanlist.size() + "");
                                listview_01.addFooterView(viewfoot);
                                listview_01.addHeaderView(view1);
                            }
                            if (listview_02.getFooterViewsCount() == 0 && itembeanlist1.size() != 0) {
                                listview_02.addFooterView(viewfoot1);
                                listview_02.addHeaderView(view2);
                            }
                            if (listview_03.getFooterViewsCount() == 0 && itembeanlist2.size() != 0) {
                                listview_03.addFooterView(viewfoot2);
                                listview_03.addHeaderView(view3);
                            }
                            pages++;
                        } catch (Exception error) {
                            // This runs for any failure while handling the reply. For example, if
                            // a list field is absent, addAll receives null and throws.
                            Toast.makeText(SousuoActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
