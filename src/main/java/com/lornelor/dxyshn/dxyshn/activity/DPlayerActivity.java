/*
 * Hosts a radio and anchor screen with six fragment pages under a scrolling tab strip, plus a
 * search panel over them. Tab clicks and page settles both go through selectTab, which highlights
 * the label and bar at the same index as the page. Submitting a search calls okhttp, which fills
 * three result lists and binds them to the three MyListViews; tapping a row opens a detail screen,
 * and sound rows first fetch anchor data and store the playback state in MyApp. The player icon
 * reads that MyApp state and also follows sticky EventBusPlayBean events. onCreate must run
 * intview before selectTab and build the fragment list first.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPViewpagerAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.ShousuoListviewAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.ShousuoSyAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.ShousuoZjADdapter;
import com.lornelor.dxyshn.dxyshn.fragment.AnchorFragment;
import com.lornelor.dxyshn.dxyshn.fragment.QtFragment;
import com.lornelor.dxyshn.dxyshn.fragment.WXFragment;
import com.lornelor.dxyshn.dxyshn.fragment.XWFragment;
import com.lornelor.dxyshn.dxyshn.fragment.YYFragment;
import com.lornelor.dxyshn.dxyshn.fragment.ZYFragment;
import com.lornelor.dxyshn.dxyshn.model.AnchorBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusPlayBean;
import com.lornelor.dxyshn.dxyshn.model.SSZBBean;
import com.lornelor.dxyshn.dxyshn.model.SsQbBean;
import com.lornelor.dxyshn.dxyshn.model.YinpinzhuboBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.MyListView;
import com.lornelor.dxyshn.dxyshn.pysh.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//   主播电台界面
public class DPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the six fragments; page index i matches tab index i in both label lists.
     */
    ViewPager viewPager;
    /**
     * Its tag holds 0 or 1 and records whether the strip has been scrolled right for the last tab.
     */
    HorizontalScrollView horisc_layout;
    /**
     * Fields 01 to 05 and 11 are the tab labels; 06 to 10 and 12 are the indicator bars under
     * them, recoloured by selectTab.
     */
    TextView textView_01, textView_02, textView_03, textView_04, textView_05, textView_06, textView_07, textView_08, textView_09, textView_10
            ,textView_11
            ,textView_12;

    /**
     * Clickable containers of the six tabs; each routes through onClick to one page index.
     */
    LinearLayout linearlayout_01, linearlayout_02, linearlayout_03, linearlayout_04, linearlayout_05,linearlayout_06;
    /**
     * Indicator bars in tab order, filled by intview; selectTab indexes this list by page number.
     */
    List<TextView> linlist;
    /**
     * Tab labels in tab order, filled by intview: labels 01 to 05, then 11.
     */
    List<TextView> textlist_02;
    /**
     * Of these, player is the animated radio icon; tapping it reopens whatever MyApp says is
     * playing.
     */
    ImageView image_view_01, image_view_02, image_view_03, image_view_04, image_view_05, image_view_06, player;
    int dian = 0;
    /**
     * Starts at 1 and is raised once per successfully parsed search response.
     */
    int pages = 1;
    /**
     * Search input; it is shown only in search mode and trades places with text_02.
     */
    EditText edittext;
    TextView text_02;
    /**
     * Wraps the three result lists; a submitted search shows it, and back hides it again.
     */
    ScrollView listView;
    /**
     * Results for anchors, sounds and albums, in that order.
     */
    MyListView listview_01, listview_02, listview_03;
    ShousuoListviewAdapter shousuolistviewadapter;
    /**
     * Each list gets its own footer instance, because one view can have only one parent.
     */
    View viewfoot;
    View viewfoot1;
    View viewfoot2;
    ShousuoSyAdapter shousuoSyAdapter;
    ShousuoZjADdapter shousuoZjADdapter;
    TextView textview;
    /**
     * Header rows naming each result section; they are added with the footers in okhttp.
     */
    View view1;
    View view2;
    View view3;
    /**
     * Rows behind the three result lists; each search response clears and refills them in place,
     * and the click handlers read them with position - 1.
     */
    List<SsQbBean.ManagersBean> itembeanlist = new ArrayList<SsQbBean.ManagersBean>();
    List<SsQbBean.ArticleBean> itembeanlist1 = new ArrayList<SsQbBean.ArticleBean>();
    List<SsQbBean.ChannelsBean> itembeanlist2 = new ArrayList<SsQbBean.ChannelsBean>();
    List<SSZBBean.ListBean> yinpin_01 = new ArrayList<SSZBBean.ListBean>();
    List<SSZBBean.ListBean> yinpin_02 = new ArrayList<SSZBBean.ListBean>();

    List<SSZBBean.ListBean> zuanji_01 = new ArrayList<SSZBBean.ListBean>();
    List<SSZBBean.ListBean> zuanji_02 = new ArrayList<SSZBBean.ListBean>();

    /**
     * Builds the views, fragments and player before any listener can fire, then shows page 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dplayer);
        //      设置状态栏颜色
        StatusBarUtils.setWindowStatusBarColor(this);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Finds the views, wires click handlers and fills textlist_02 and linlist.
        intview();
        // The list must exist before selectTab is called, since selectTab loops over its size.
        list = new ArrayList<>();

        list.add(new AnchorFragment());
        list.add(new XWFragment());
        list.add(new YYFragment());
        list.add(new WXFragment());
        list.add(new ZYFragment());
        list.add(new QtFragment());
        // player must be found before iniplayer reads its drawable.
        player = (ImageView) findViewById(R.id.player);
        iniplayer();
        // Registered once player and animationDrawable are set, since a sticky event reaches updateDz at once.
        EventBus.getDefault().register(this);
        onclick();
        // This must run after intview fills the label lists and after list holds all six
        // fragments, because selectTab reads all three.
        selectTab(0);
        // The adapter serves list in order, so fragment i is page i.
        DPViewpagerAdapter    dpViewpagerAdapter =new DPViewpagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(dpViewpagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Tab state is updated when the pager settles, and getCurrentItem then gives the
                // page it is heading to. Tab clicks also end here and select the same index again.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {


                    // The last tab can sit past the visible strip, so reaching page 5 scrolls 60dp
                    // right and sets the tag to 1. Example: swipe from 4 to 5, then scroll to
                    // dp2px(60) and set tag 1; later reach page 0, then scroll back to 0 and set
                    // tag 0. Pages 1 to 4 leave the strip where it is.
                    if (viewPager.getCurrentItem() == 5) {
                        horisc_layout.smoothScrollTo(UIUtils.dp2px(60), 0);
                        horisc_layout.setTag(1);

                    } else if (viewPager.getCurrentItem() == 0) {
                        // The cast unboxes the Integer tag, which intview sets to 0, so it is
                        // never null here.
                        if ((int) horisc_layout.getTag() == 1) {
                            horisc_layout.smoothScrollTo(0, 0);
                            horisc_layout.setTag(0);
                        }

                    }

                    selectTab(viewPager.getCurrentItem());
                }
            }
        });
    }

    //        收音机在操作
    AnimationDrawable animationDrawable;

    /**
     * Wires the player tap and sets the icon's first animation state from MyApp.
     */
    private void iniplayer() {

        player.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // MyApp is read on each tap, so the choice follows the current playback state.
                if (((MyApp) getApplication()).getService_exist() == 1) {

                    int play = ((MyApp) getApplication()).getPlay_live();
                    // play_live codes pick the screen: 0 opens NetworkActivity, 1
                    // NetWorkPlaceActivity, 2 goes through MyApp.intentpayer, 5 DPplayerActivity.
                    // The sound-row handler below sets 5. Any other code does nothing.
                    if (play == 0) {
                        Intent intent = new Intent(DPlayerActivity.this, NetworkActivity.class);
                        startActivity(intent);
                    } else if (play == 1) {
                        Intent intent = new Intent(DPlayerActivity.this, NetWorkPlaceActivity.class);
                        startActivity(intent);
                    } else if (play == 2) {
                        ((MyApp) getApplication()).intentpayer(DPlayerActivity.this);
                    }else if(play==5){
                        Intent intent = new Intent(DPlayerActivity.this, DPplayerActivity.class);
                        startActivity(intent);
                    }
                } else if (((MyApp) getApplication()).getService_exist() != 1) {
                    Toast.makeText(DPlayerActivity.this, "暂无音频播放", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The cast needs the icon's drawable to be an AnimationDrawable, or it throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) player.getDrawable();

        // The animation starts only when a service exists and getPosue returns 0; every other case
        // stops it.
        if (((MyApp) getApplication()).getService_exist() == 1) {
            if (((MyApp) getApplication()).getPosue() == 0) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            animationDrawable.stop();
        }

    }

    /**
     * As a sticky subscriber, this also gets the last posted EventBusPlayBean when register runs.
     * Play 1 stops the animation, play 0 starts it, and other values are ignored.
     */
    @Subscribe(sticky = true)
    public void updateDz(EventBusPlayBean playBean) {
        if (playBean.getPlay() == 1) {
            animationDrawable.stop();

        } else if (playBean.getPlay() == 0) {
            // iniplayer has stored the drawable before register, so this fetch is only a fallback.
            if(animationDrawable==null){
                animationDrawable = (AnimationDrawable) player.getDrawable();
            }
            animationDrawable.start();
        }
    }

    /**
     * The search button toggles search mode; leaving it clears the query text.
     */
    private void onclick() {
        findViewById(R.id.shou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE means search mode is off, so this tap turns it on.
                if (edittext.getVisibility() == View.GONE) {

                    text_02.setVisibility(View.GONE);
                    edittext.setVisibility(View.VISIBLE);
                } else {
                    edittext.setVisibility(View.GONE);
                    edittext.setText("");
                    text_02.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Looks up all tab and search views, fills the tab lists and wires every list, footer and
     * editor handler.
     */
    private void intview() {
        text_02 = (TextView) findViewById(R.id.text_02);
        textView_01 = (TextView) findViewById(R.id.hot_textview);
        textView_02 = (TextView) findViewById(R.id.new_textview);
        textView_03 = (TextView) findViewById(R.id.hot_text);
        textView_04 = (TextView) findViewById(R.id.variety_textview);
        textView_05 = (TextView) findViewById(R.id.qita_textview);

        textView_06 = (TextView) findViewById(R.id.hot_textview_back);
        textView_07 = (TextView) findViewById(R.id.new_textview_back);
        textView_08 = (TextView) findViewById(R.id.hot_text_back);
        textView_09 = (TextView) findViewById(R.id.variety_textview_back);
        textView_10 = (TextView) findViewById(R.id.qita_textview_back);

        textView_11 = (TextView) findViewById(R.id.zubo_textview);
        textView_12= (TextView) findViewById(R.id.zubo_textview_back);
        linearlayout_01 = (LinearLayout) findViewById(R.id.henan_radio);
        linearlayout_02 = (LinearLayout) findViewById(R.id.network_radio);
        linearlayout_03 = (LinearLayout) findViewById(R.id.place_radio);
        linearlayout_04 = (LinearLayout) findViewById(R.id.variety);
        linearlayout_05 = (LinearLayout) findViewById(R.id.qita);
        linearlayout_06 = (LinearLayout) findViewById(R.id.zubo);

        // The tab images share onClick with the tab containers and map to the same indices.
        findViewById(R.id.img01).setOnClickListener(this);
        findViewById(R.id.img02).setOnClickListener(this);
        findViewById(R.id.img03).setOnClickListener(this);
        findViewById(R.id.image_view_04).setOnClickListener(this);
        findViewById(R.id.image_view_05).setOnClickListener(this);
        findViewById(R.id.image_view_06).setOnClickListener(this);

        horisc_layout = (HorizontalScrollView) findViewById(R.id.horisc_layout);
        // Gives the tag its first value before the page listener casts it.
        horisc_layout.setTag(0);

        linearlayout_01.setOnClickListener(this);
        linearlayout_02.setOnClickListener(this);
        linearlayout_03.setOnClickListener(this);
        linearlayout_04.setOnClickListener(this);
        linearlayout_05.setOnClickListener(this);
        linearlayout_06.setOnClickListener(this);
        // The order of the adds below sets the tab index mapping. selectTab reads both lists up to
        // list.size(), so each needs six entries.
        linlist = new ArrayList<>();
        textlist_02 = new ArrayList<>();
        textlist_02.add(textView_01);
        textlist_02.add(textView_02);
        textlist_02.add(textView_03);
        textlist_02.add(textView_04);
        textlist_02.add(textView_05);
        textlist_02.add(textView_11);
        linlist.add(textView_06);
        linlist.add(textView_07);
        linlist.add(textView_08);
        linlist.add(textView_09);
        linlist.add(textView_10);
        linlist.add(textView_12);

        edittext = (EditText) findViewById(R.id.edittext);
        listView = (ScrollView) findViewById(R.id.listview);
        listview_01 = (MyListView) findViewById(R.id.listview_01);
        listview_02 = (MyListView) findViewById(R.id.listview_02);
        listview_03 = (MyListView) findViewById(R.id.listview_03);
        // Anchor rows become an AnchorBean.ListBean, which is serialized with GSON into the "item"
        // extra for AnchorActivity.
        listview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header row
                if (position < 1 || position > itembeanlist.size()) {
                    return;
                }
                // The bound check also rejects the footer row. Example: with 3 anchors, rows 1 to
                // 3 pass and the footer at position 4 is rejected.
                Intent intent = new Intent(DPlayerActivity.this, AnchorActivity.class);
                AnchorBean.ListBean lists = new AnchorBean.ListBean();
                // Prefixing with "" turns the id and description into strings.
                lists.setId("" + itembeanlist.get(position - 1).getId());
                lists.setDesc("" + itembeanlist.get(position - 1).getDescription());
                lists.setIcon(itembeanlist.get(position - 1).getIcon_url());
                lists.setName(itembeanlist.get(position - 1).getName());
                lists.setSharepath(itembeanlist.get(position - 1).getSharepath());
                intent.putExtra("item", GSON.toJson(lists));
                startActivity(intent);
            }
        });
        // Sound rows fetch the anchor for that sound id first and open the player only after the
        // response arrives.
        listview_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position 0 is the header row
                if (position < 1 || position > itembeanlist1.size()) {
                    return;
                }
                // position is final so the callback can use it. itembeanlist1 is read again when
                // the response arrives, not at tap time.
                com.zhy.http.okhttp.OkHttpUtils.post()
                        .url(Constant.main_url + Constant.yinpinhuoquzhubo + itembeanlist1.get(position - 1).getId())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    // Any exception in this block, such as a parse failure or
                                    // Integer.parseInt on a non-numeric id, is swallowed, and
                                    // nothing opens.
                                    YinpinzhuboBean yinpinzhuboBean = GSON.toObject(response, YinpinzhuboBean.class);
                                    Intent intent = new Intent(DPlayerActivity.this, DPplayerActivity.class);
                                    ((MyApp) DPlayerActivity.this.getApplication()).setTarget_id(Integer.parseInt(itembeanlist1.get(position - 1).getId()));
                                    ((MyApp) getApplication()).setThe_name(itembeanlist1.get(position - 1).getTitle());
                                    ((MyApp) getApplication()).setDescription(itembeanlist1.get(position - 1).getDescription());
                                    ((MyApp) DPlayerActivity.this.getApplication()).setPlay_live(5);
                                    ((MyApp) getApplication()).setCompere(yinpinzhuboBean.getUsername());
                                    ((MyApp) getApplication()).setImageurl(itembeanlist1.get(position - 1).getStr1());
                                    ((MyApp) getApplication()).setUrl(itembeanlist1.get(position - 1).getFileurl());
                                    ((MyApp) getApplication()).setCompere_icon(yinpinzhuboBean.getUsericon());
                                    ((MyApp) getApplication()).setCompere_desc(yinpinzhuboBean.getUserdesc());
                                    ((MyApp) getApplication()).setChannelId(itembeanlist1.get(position - 1).getChannel_id());
                                    ((MyApp) getApplication()).setSharestring(itembeanlist1.get(position-1).getSharepath());
                                    intent.putExtra("item", GSON.toJson(itembeanlist1.get(position - 1)));
                                    startActivity(intent);
                                }catch (Exception e){

                                }
                            }
                        });

            }
        });
        // Album rows open DPZJActivity with the channel as JSON and store its id in MyApp first.
        listview_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header row
                if (position < 1 || position > itembeanlist2.size()) {
                    return;
                }
                Intent intent = new Intent(DPlayerActivity.this, DPZJActivity.class);
                intent.putExtra("item", GSON.toJson(itembeanlist2.get(position - 1)));
                ((MyApp) DPlayerActivity.this.getApplication()).setChannelId("" + itembeanlist2.get(position - 1).getId());
                startActivity(intent);
            }
        });
        // Three footers and three headers come from two layouts, and each label is then set
        // through textview_01.
        viewfoot = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        viewfoot1 = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        viewfoot2 = View.inflate(this, R.layout.shousuolistviewfootlayout, null);
        // Only this inner TextView of the anchor footer takes a click; the other two footers are
        // clickable as whole views.
        textview = (TextView) viewfoot.findViewById(R.id.textview_01);
        view1 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView  textView_view_01 = (TextView) view1.findViewById(R.id.textview_01);
        view2 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView  textView_view_02 = (TextView) view2.findViewById(R.id.textview_01);
        view3 = View.inflate(this, R.layout.shoulistveiwheader_layout, null);
        TextView   textView_view_03 = (TextView) view3.findViewById(R.id.textview_01);
        textView_view_01.setText("主播");
        // This is the same view as textview, found again to set its label.
        TextView textview_view_04 = (TextView) viewfoot.findViewById(R.id.textview_01);
        textview_view_04.setText("更多主播");
        TextView textview_view_05 = (TextView) viewfoot1.findViewById(R.id.textview_01);
        textview_view_05.setText("更多声音");
        TextView textview_view_06 = (TextView) viewfoot2.findViewById(R.id.textview_01);
        textview_view_06.setText("更多专辑");
        textView_view_02.setText("声音");
        textView_view_03.setText("专辑");
        // Only the IME search action starts a request; even an empty query is sent. Returning
        // false lets the default editor handling go on.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    Toast.makeText(DPlayerActivity.this, "搜索中...", Toast.LENGTH_SHORT).show();
                    listView.setVisibility(View.VISIBLE);
                    okhttp();
                }
                return false;
            }
        });
        // Each footer opens its full result screen and passes the current query text as "key".
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(DPlayerActivity.this,SSZBActivity.class);
                intent.putExtra("key",edittext.getText().toString());
                startActivity(intent);
            }
        });
        viewfoot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DPlayerActivity.this,SSSYActivity.class);
                intent.putExtra("key",edittext.getText().toString());
                startActivity(intent);
            }
        });
        viewfoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DPlayerActivity.this,SSZJActivity.class);
                intent.putExtra("key",edittext.getText().toString());
                startActivity(intent);
            }
        });

    }

    /**
     * Sends a GET with the raw query text appended to main_url + ssqb. On success it refills the
     * three lists, binds new adapters and adds header and footer rows once. onError is empty, so a
     * failed request gives no feedback.
     */
    private void okhttp() {
        com.zhy.http.okhttp.OkHttpUtils.get().url(Constant.main_url + Constant.ssqb + edittext.getText().toString()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("呵呵", response);
                try {
                    // A GSON failure, or a null section passed to addAll, throws, and the catch
                    // shows the error toast. Lists cleared before that point stay empty.
                    SsQbBean ssQbBean = GSON.toObject(response, SsQbBean.class);
                    itembeanlist.clear();
                    itembeanlist1.clear();
                    itembeanlist2.clear();
                    itembeanlist.addAll(ssQbBean.getManagers());
                    itembeanlist1.addAll(ssQbBean.getArticle());
                    itembeanlist2.addAll(ssQbBean.getChannels());
                    shousuolistviewadapter = new ShousuoListviewAdapter(itembeanlist);
                    shousuoSyAdapter = new ShousuoSyAdapter(itembeanlist1);
                    shousuoZjADdapter = new ShousuoZjADdapter(itembeanlist2);
                    listview_01.setAdapter(shousuolistviewadapter);
                    listview_02.setAdapter(shousuoSyAdapter);
                    listview_03.setAdapter(shousuoZjADdapter);
                    // The footer count guard adds each header and footer at most once over all
                    // searches, and only when that section has rows. Example: first search has 0
                    // anchors, so nothing is added; second has 2, so both are added and then stay
                    // for later searches.
                    if (listview_01.getFooterViewsCount() == 0 && itembeanlist.size() != 0) {
                        Log.e("onResponse: ",""+itembeanlist.size());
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
                } catch (Exception e) {
                    Toast.makeText(DPlayerActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void intlistview() {
        com.zhy.http.okhttp.OkHttpUtils.post().url("").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Fragments in tab order, created in onCreate; selectTab loops over its size.
     */
    List<Fragment> list;

    /**
     * A single back press finishes the activity when search mode is off. Otherwise it leaves
     * search mode, clears the query and hides the results. Repeat events with a count above 0 go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (edittext.getVisibility() == View.GONE) {
                finish();
            } else {

                edittext.setVisibility(View.GONE);
                edittext.setText("");
                text_02.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Pairs with register in onCreate so the bus does not keep sending to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each tab container and tab image maps to one page index, 0 to 5. selectTab updates the tab
     * at once, and setCurrentItem then moves the pager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.henan_radio:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.network_radio:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.place_radio:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.variety:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.qita:
                selectTab(4);
                viewPager.setCurrentItem(4);
                break;
            case R.id.zubo:
                selectTab(5);
                viewPager.setCurrentItem(5);
                break;
            case R.id.img01:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.img02:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.img03:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.image_view_04:
                selectTab(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.image_view_05:
                selectTab(4);
                viewPager.setCurrentItem(4);
                break;
            case R.id.image_view_06:
                selectTab(5);
                viewPager.setCurrentItem(5);
                break;
        }
    }

    /**
     * Colours the label and bar at index current blue, and every other label grey with a white
     * bar. Example: selectTab(2) marks the third tab only. An index outside 0 to 5 leaves every
     * tab unselected.
     */
    private void selectTab(int current) {
        for (int i = 0; i < list.size(); i++) {
            if (current == i) {
                textlist_02.get(i).setTextColor(Color.parseColor("#0081dc"));
                linlist.get(i).setBackgroundColor(Color.parseColor("#0081dc"));
            } else {
                textlist_02.get(i).setTextColor(Color.parseColor("#454545"));
                linlist.get(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }
    /**
     * Every call resets the configuration to defaults, so fontScale goes back to 1 and the system
     * font size setting does not scale text on this screen.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
