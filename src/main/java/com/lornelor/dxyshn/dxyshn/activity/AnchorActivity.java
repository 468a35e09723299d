/*
 * Shows one anchor's profile page. It parses the "item" intent extra into an AnchorBean.ListBean,
 * fills a list header with the anchor's name and description, and loads either the anchor's paged
 * audio items or its albums into the same ListView. The tag on textveiw_05 is shared state: 1
 * picks the audio request and audio item clicks, and 0 picks albums. The tag on the follow button
 * picks follow (0), unfollow (1) or login (2). MyApp holds the playback state: the player icon
 * reads it to pick a player screen, and an audio click writes it before opening DPplayerActivity.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.DPZJListviewAdapter;
import com.lornelor.dxyshn.dxyshn.adapter.ZJTJAdapter;
import com.lornelor.dxyshn.dxyshn.m_mine.LoginActivity;
import com.lornelor.dxyshn.dxyshn.model.AnchorBean;
import com.lornelor.dxyshn.dxyshn.model.DZBean;
import com.lornelor.dxyshn.dxyshn.model.EventLogin;
import com.lornelor.dxyshn.dxyshn.model.YinpinBean;
import com.lornelor.dxyshn.dxyshn.model.YinpinzhuboBean;
import com.lornelor.dxyshn.dxyshn.model.ZJTJBean;
import com.lornelor.dxyshn.dxyshn.personview.ShapeLoadingDialog;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AnchorActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView avatar, backImage, fenxiang, playerImage;
    ListView listview;
    /**
     * textveiw_05/06 are the header's audio and album tabs, and textveiw_07/08 are their underline
     * bars. The dingbutextview_01..04 fields play the same roles in the top bar, which onCreate
     * hides.
     */
    TextView textveiw_02, textveiw_03, textveiw_04, textveiw_05, textveiw_06, textveiw_07, textveiw_08, dingbutextview_01, dingbutextview_02, dingbutextview_03, dingbutextview_04;
    View view;
    TextView textview_01;
    Button button;
    LinearLayout linearLayout, dingbulinearlayout;
    /**
     * Holds the audio items loaded so far, across pages. The DPZJListviewAdapter is built over
     * this same list, so each addAll followed by notifyDataSetChanged shows the next page.
     */
    List<YinpinBean.ListBean> itembeanlist = new ArrayList<>();
    /**
     * The next audio page to request. It starts at 1 and rises by one after each parsed response.
     * A value of 1 is what makes the response build a new adapter.
     */
    int pagess = 1;
    int hah;
    RelativeLayout relativelayout;
    DPZJListviewAdapter mainlistviewadapter;
    ZJTJAdapter newworklistviewadapter;
    AnimationDrawable animationDrawable;
    EditText editText;
    List<TextView> listtext_01 = new ArrayList<>();
    List<TextView> listtext_02 = new ArrayList<>();
    /**
     * The album request counter. Only the response that arrives while it is 1 fills the list, and
     * every response that gets that far raises it.
     */
    int page = 1;
    int pages = 1;
    AnchorBean.ListBean anchorBean;
    String type = "live";
    String islogin;
    int isdianzan = 0;
    List<TextView> listtext_03 = new ArrayList<>();
    List<TextView> listtext_04 = new ArrayList<>();
    /**
     * The total number of audio pages, taken from the first page's response. Later pages are
     * appended only while Zongpage >= pagess.
     */
    int Zongpage = 1;
    List<ZJTJBean.ListBean> commentbeen_listbeen;
    SharePreferenceU sharePreferenceU;
    /**
     * Used only for the postDelayed calls that dismiss the loading dialog one second after a first
     * page is shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    Boolean isyibozhong = false;
    private ShapeLoadingDialog shapeLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
        // Prepares sharePreferenceU before initbutton and the follow requests read "islogin" and
        // "id" from it.
        sharePreferenceU.initPrefers(this);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        // Touching outside cannot close the dialog. Only the load callbacks dismiss it.
        shapeLoadingDialog.setCanceledOnTouchOutside(false);
        // Every request URL, the header text, the follow calls and sharing all read fields of this
        // parsed anchor.
        anchorBean = GSON.toObject(getIntent().getStringExtra("item"), AnchorBean.ListBean.class);
        Log.e("怎么回事", getIntent().getStringExtra("item"));
        listview = (ListView) findViewById(R.id.anchor_viewpager);
        view = View.inflate(this, R.layout.anchor_listview_header, null);
        // The header is added before any adapter is set. It takes list position 0, so item clicks
        // subtract 1 to index the data lists.
        listview.addHeaderView(view);

        dingbulinearlayout = (LinearLayout) findViewById(R.id.linearLayout_dingbu);
        dingbulinearlayout.setVisibility(View.GONE);
        textview_01 = (TextView) view.findViewById(R.id.anchor);
        textveiw_02 = (TextView) view.findViewById(R.id.contenttext);
        textveiw_05 = (TextView) view.findViewById(R.id.text_01);
        textveiw_06 = (TextView) view.findViewById(R.id.text_02);
        textveiw_07 = (TextView) view.findViewById(R.id.text_03);
        textveiw_08 = (TextView) view.findViewById(R.id.text_04);
        backImage = (ImageView) view.findViewById(R.id.backimg);
        playerImage = (ImageView) view.findViewById(R.id.player);
        intiimage02();
        // The cast requires the player icon's drawable to be an AnimationDrawable. The animation
        // runs only when MyApp reports an existing service (1) and getPosue() is 0, and it is
        // stopped in every other case.
        animationDrawable = (AnimationDrawable) playerImage.getDrawable();
        if (((MyApp) this.getApplication()).getService_exist() == 1) {
            if (((MyApp) this.getApplication()).getPosue() == 0) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }

        } else {
            animationDrawable.stop();
        }

        button = (Button) view.findViewById(R.id.commitbtn);
        // This registration is paired with the unregister in onDestroy. It follows the button,
        // since a sticky EventLogin reaches updateSc, and so initbutton, at once.
        EventBus.getDefault().register(this);
        initbutton();
        fenxiang = (ImageView) findViewById(R.id.fenxiang);
        avatar = (ImageView) findViewById(R.id.avatarImageView);
        dingbutextview_01 = (TextView) findViewById(R.id.dingbu_text_01);
        dingbutextview_02 = (TextView) findViewById(R.id.dingbu_text_02);
        dingbutextview_03 = (TextView) findViewById(R.id.dingbu_text_03);
        dingbutextview_04 = (TextView) findViewById(R.id.dingbu_text_04);
        relativelayout = (RelativeLayout) findViewById(R.id.relativeLayout4);
        // An alpha of 100 out of 255 leaves the bar's background about 39% opaque.
        relativelayout.getBackground().setAlpha(100);
        Log.e("结果是什么", "" + anchorBean.getIcon());
        // A null or empty icon URL falls back to the bundled default avatar. Otherwise ImageLoader
        // fetches the image into the view.
        if (anchorBean.getIcon() == null || anchorBean.getIcon().equals("")) {
            avatar.setImageResource(R.drawable.deficon);
        } else {
            ImageLoader.getInstance().displayImage(anchorBean.getIcon(), avatar);
        }
        // Prepending "" turns a null name or description into the text "null" instead of throwing.
        textview_01.setText("" + anchorBean.getName());
        textveiw_02.setText("" + anchorBean.getDesc());


        // Index 0 of each pair is the audio tab and index 1 is the album tab. selectTab and
        // selectTopTab walk the pairs in step, so the two lists must stay the same length.
        listtext_03.add(dingbutextview_01);
        listtext_03.add(dingbutextview_02);
        listtext_04.add(dingbutextview_03);
        listtext_04.add(dingbutextview_04);
        listtext_01.add(textveiw_05);
        listtext_01.add(textveiw_06);
        listtext_02.add(textveiw_07);
        listtext_02.add(textveiw_08);
        // The screen starts in audio-list mode. selectTab(0) at the end of onCreate matches the
        // highlighted tab to it.
        textveiw_05.setTag(1);
        commentbeen_listbeen = new ArrayList<>();
        // Switching to albums sets the tag to 0, so okhttplistview takes the album branch. It
        // clears the album list and resets page to 1 so the response builds a fresh adapter
        // instead of appending. The dialog shown here is dismissed by that response or its error.
        textveiw_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeLoadingDialog.show();
                commentbeen_listbeen.clear();
                textveiw_05.setTag(0);
                selectTab(1);
                page = 1;
                pages = 1;
                intidata();
            }
        });

        // Switching back to audio clears the accumulated items and restarts at page 1, so the
        // first response again creates the adapter and reads the page total.
        textveiw_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeLoadingDialog.show();
                itembeanlist.clear();
                textveiw_05.setTag(1);
                selectTab(0);
                pagess = 1;
                intidata();
            }
        });

        // These top-bar tabs make the same tag, highlight and counter changes as the header tabs,
        // but without showing the loading dialog.
        dingbutextview_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentbeen_listbeen.clear();
                textveiw_05.setTag(1);
                selectTab(0);
                pagess = 1;
                intidata();
            }
        });
        dingbutextview_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itembeanlist.clear();
                textveiw_05.setTag(0);
                selectTab(1);
                page = 1;
                pages = 1;
                intidata();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on initbutton having already set an Integer tag, which it does
                // in both of its branches. Any tag other than 0 or 1, meaning 2 when logged out,
                // opens the login screen instead of calling the server.
                if ((Integer) button.getTag() == 0) {
                    guanzhu();
                } else if ((Integer) button.getTag() == 1) {
                    delguanzhu();
                } else {
                    Intent intent = new Intent(AnchorActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Listeners are wired before the first load. The first intidata call takes the audio
        // branch because the tag was set to 1 above.
        initplayer();
        inioclick();
        intidata();
        selectTab(0);
    }

    /**
     * Sends the user to the player screen that matches MyApp.getPlay_live(). For example, 5 leads
     * to DPplayerActivity, the value the audio item click stores. A value of 2 hands off to
     * MyApp.intentpayer, and values outside 0–5 do nothing. With no service, the user only sees a
     * toast.
     */
    private void intiimage02() {
        playerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MyApp) AnchorActivity.this.getApplication()).getService_exist() == 1) {
                    if (((MyApp) AnchorActivity.this.getApplication()).getPlay_live() == 0) {
                        Intent intent = new Intent(AnchorActivity.this, NetworkActivity.class);
                        startActivity(intent);
                    } else if (((MyApp) AnchorActivity.this.getApplication()).getPlay_live() == 1) {
                        Intent intent = new Intent(AnchorActivity.this, NetWorkPlaceActivity.class);
                        startActivity(intent);
                    } else if (((MyApp) AnchorActivity.this.getApplication()).getPlay_live() == 2) {
                        ((MyApp) AnchorActivity.this.getApplication()).intentpayer(AnchorActivity.this);
                    } else if (((MyApp) AnchorActivity.this.getApplication()).getPlay_live() == 3) {
                        Intent intent = new Intent(AnchorActivity.this, CNR_PlayerActivity.class);
                        startActivity(intent);
                    } else if (((MyApp) AnchorActivity.this.getApplication()).getPlay_live() == 4) {
                        Intent intent = new Intent(AnchorActivity.this, ListentoTvActivity.class);
                        startActivity(intent);
                    } else if (((MyApp) AnchorActivity.this.getApplication()).getPlay_live() == 5) {
                        Intent intent = new Intent(AnchorActivity.this, DPplayerActivity.class);
                        startActivity(intent);
                    }
                } else if (((MyApp) AnchorActivity.this.getApplication()).getService_exist() != 1) {
                    Toast.makeText(AnchorActivity.this, "暂无音频播放", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends the unfollow request with the stored user id, the anchor id as followId and type "1".
     * On success the button goes back to the follow look with tag 0. A failed answer shows a
     * toast. Network errors and unparsable responses leave the button unchanged.
     */
    private void delguanzhu() {
        OkHttpUtils.post().url(Constant.hudong + EncryptData.auth(Constant.quxiaoguanzhu)).addParams("uid", sharePreferenceU.read("id", "")).addParams("followId", anchorBean.getId()).addParams("type", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("取消关注", response);
                try {
                    DZBean dzBean = GSON.toObject(response, DZBean.class);
                    if (dzBean.isSuccess()) {
                        button.setBackgroundResource(R.drawable.bjiaguanzhu);
                        button.setText("加关注");
                        button.setTag((0));
                    } else {
                        Toast.makeText(AnchorActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Because the subscription is sticky, EventBus hands over the last posted EventLogin as soon
     * as register runs. The follow button is therefore re-checked on creation and again on each
     * later login event while the activity is alive.
     */
    @Subscribe(sticky = true)
    public void updateSc(EventLogin action) {
        Log.e("登录状态", action.getIsLogind());
        initbutton();
    }

    /**
     * Mirrors delguanzhu with the add-follow endpoint. On success the button shows the followed
     * look and takes tag 1, so the next click unfollows.
     */
    private void guanzhu() {
        OkHttpUtils.post().url(Constant.hudong + EncryptData.auth(Constant.tianjiaguanzhu)).addParams("uid", sharePreferenceU.read("id", "")).addParams("followId", anchorBean.getId()).addParams("type", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    DZBean dzBean = GSON.toObject(response, DZBean.class);
                    if (dzBean.isSuccess()) {
                        button.setBackgroundResource(R.drawable.yiguanzu);
                        button.setText("已关注");
                        button.setTag(1);
                    } else {
                        Toast.makeText(AnchorActivity.this, "添加关注失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sets the follow button's starting state from the login flag in preferences, and asks the
     * server about this anchor when logged in.
     */
    private void initbutton() {
        Log.e("登录状态1", "");
        // When logged out, no request is made and the tag is set to 2 right away. When logged in,
        // the tag is 0 (follow, as the button shows) until the answer sets it.
        if (sharePreferenceU.read("islogin", "no").equals("yes")) {
            Log.e("登录状态2", "");
            button.setTag(0);
            OkHttpUtils.post().url(Constant.hudong + EncryptData.auth(Constant.sfkygz)).addParams("uid", sharePreferenceU.read("id", "")).addParams("followId", anchorBean.getId()).addParams("type", "1").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("错误信息", e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("onResponse: ", response);
                    try {
                        DZBean dzBean = GSON.toObject(response, DZBean.class);
                        // A successful answer keeps the follow look with tag 0. Any other parsed
                        // answer switches to the followed look, white text and tag 1.
                        if (dzBean.isSuccess()) {
                            button.setBackgroundResource(R.drawable.bjiaguanzhu);
                            button.setTag(0);
                        } else {
                            button.setBackgroundResource(R.drawable.yiguanzu);
                            button.setText("已关注");
                            button.setTextColor(Color.parseColor("#FFFFFF"));
                            button.setTag(1);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            Log.e("登录状态3", "");
            button.setBackgroundResource(R.drawable.bjiaguanzhu);
            button.setTag(2);
        }
    }

    private void initplayer() {

        // More data loads only when scrolling stops with the last row visible and no load is
        // running. getCount includes the header: with 20 items, the count is 21 and position 20
        // triggers the load.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && listview.getLastVisiblePosition() == listview.getCount() - 1 && isyibozhong == false) {
                    okhttplistview();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Routes a row click by the current tab. Albums open DPZJActivity at once, while audio
        // items first fetch anchor details.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                if ((Integer) textveiw_05.getTag() == 0) {
                    Intent intent = new Intent(AnchorActivity.this, DPZJActivity.class);
                    // The album is handed over as JSON, and its id is recorded in MyApp as the
                    // current channel.
                    intent.putExtra("item", GSON.toJson(commentbeen_listbeen.get(position - 1)));
                    ((MyApp) AnchorActivity.this.getApplication()).setChannelId(commentbeen_listbeen.get(position - 1).getId());
                    startActivity(intent);
                } else {
                    // The item id is appended to the URL to fetch the item's anchor details. The
                    // response and the clicked item together fill MyApp's playback state before
                    // DPplayerActivity opens. Setting play_live to 5 lets the player icon later
                    // return to that screen.
                    OkHttpUtils.post().url(Constant.main_url + Constant.yinpinhuoquzhubo + itembeanlist.get(position - 1).getId()).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                YinpinzhuboBean yinpinzhuboBean = GSON.toObject(response, YinpinzhuboBean.class);
                                Intent intent = new Intent(AnchorActivity.this, DPplayerActivity.class);
                                ((MyApp) AnchorActivity.this.getApplication()).setTarget_id(Integer.parseInt(itembeanlist.get(position - 1).getId()));
                                Log.e("onResponse: ", "" + Integer.parseInt(itembeanlist.get(position - 1).getId()));
                                ((MyApp) AnchorActivity.this.getApplication()).setThe_name(itembeanlist.get(position - 1).getTitle());
                                ((MyApp) AnchorActivity.this.getApplication()).setDescription(itembeanlist.get(position - 1).getChannel());
                                ((MyApp) AnchorActivity.this.getApplication()).setPlay_live(5);
                                ((MyApp) AnchorActivity.this.getApplication()).setCompere(yinpinzhuboBean.getUsername());
                                ((MyApp) AnchorActivity.this.getApplication()).setImageurl(itembeanlist.get(position - 1).getSrc());
                                ((MyApp) AnchorActivity.this.getApplication()).setUrl(itembeanlist.get(position - 1).getPlaylist());
                                Log.e("播放地址", itembeanlist.get(position - 1).getPlaylist());
                                ((MyApp) AnchorActivity.this.getApplication()).setCompere_icon(yinpinzhuboBean.getUsericon());
                                ((MyApp) AnchorActivity.this.getApplication()).setCompere_desc(yinpinzhuboBean.getUserdesc());
                                ((MyApp) AnchorActivity.this.getApplication()).setChannelId(itembeanlist.get(position - 1).getAlbumId());
                                ((MyApp) AnchorActivity.this.getApplication()).setSharestring(itembeanlist.get(position - 1).getSharepath());
                                intent.putExtra("item", GSON.toJson(itembeanlist.get(position - 1)));
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });
                }


            }
        });

    }

    /**
     * Wires the back arrow to finish the activity and the share icon to showShare. Avatar clicks
     * are consumed with no action.
     */
    private void inioclick() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * The tab listeners and onCreate load through this method. The scroll listener calls
     * okhttplistview directly.
     */
    private void intidata() {
        okhttplistview();
    }

    private void okhttplistview() {
        // Guards against overlapping loads: the scroll listener starts a request only while this
        // is false. It is cleared after an audio-list request ends, whether it fails or its
        // response parses or not.
        isyibozhong = true;
        // A tag of 1 means the audio tab.
        if ((Integer) textveiw_05.getTag() == 1) {
            Log.e("okhttplistview: ", Constant.main_url + Constant.zbcxsy + anchorBean.getId() + "&page=" + pagess);
            // Only the audio request sets a 5000 ms connect timeout. The page number is appended
            // as a query parameter, for example "&page=2" when pagess is 2.
            OkHttpUtils.get().url(Constant.main_url + Constant.zbcxsy + anchorBean.getId() + "&page=" + pagess).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    shapeLoadingDialog.dismiss();
                    isyibozhong = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("主播", "" + response);
                    try {
                        YinpinBean yinpinBean = GSON.toObject(response, YinpinBean.class);
                        // The first page creates the adapter over itembeanlist and records the
                        // total page count. The dialog closes one second later.
                        if (pagess == 1) {
                            itembeanlist.addAll(yinpinBean.getList());
                            mainlistviewadapter = new DPZJListviewAdapter(itembeanlist);
                            listview.setAdapter(mainlistviewadapter);
                            initlistview();
                            Zongpage = Integer.parseInt(yinpinBean.getPages());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shapeLoadingDialog.dismiss();
                                }
                            }, 1000);
                        } else {
                            // Pages past the total are ignored. For example, with Zongpage 3,
                            // pages 2 and 3 are appended, but a response for page 4 adds nothing,
                            // although pagess still rises to 5.
                            if (Zongpage >= pagess) {
                                Log.e("是否进入了这里", "");
                                itembeanlist.addAll(yinpinBean.getList());
                                mainlistviewadapter.notifyDataSetChanged();
                            }
                        }
                        pagess++;
                        isyibozhong = false;
                    } catch (Exception e) {
                        Toast.makeText(AnchorActivity.this, "数据错误加载异常", Toast.LENGTH_SHORT).show();
                        isyibozhong = false;
                    }
                }
            });
        } else {
            // Albums come from a single request that has no page parameter.
            OkHttpUtils.get().url(Constant.main_url + Constant.zbcxzj + anchorBean.getId()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("onError: ", e.toString());
                    shapeLoadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Log.e("onResponse: ", response);
                        // Only the first response fills the list and sets the adapter. Later calls
                        // from scrolling just raise page and show nothing new.
                        if (page == 1) {
                            ZJTJBean zjtjBean = GSON.toObject(response, ZJTJBean.class);
                            commentbeen_listbeen.addAll(zjtjBean.getList());
                            newworklistviewadapter = new ZJTJAdapter(commentbeen_listbeen);
                            listview.setAdapter(newworklistviewadapter);
                            initlistview();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shapeLoadingDialog.dismiss();
                                }
                            }, 1000);
                        }
                        page++;
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    private void initlistview() {
    }


    /**
     * Colors the tab at index with orange #FD8335 for both its text and its underline, and colors
     * the other tab grey #333333. It changes no tag and loads no data. An index outside 0–1 leaves
     * both tabs grey.
     */
    private void selectTab(int index) {
        for (int i = 0; i < listtext_01.size(); i++) {
            if (i == index) {
                listtext_01.get(i).setTextColor(Color.parseColor("#FD8335"));
                listtext_02.get(i).setBackgroundColor(Color.parseColor("#FD8335"));
                Log.e("走到了哪", "ii=i");
            } else {
                listtext_01.get(i).setTextColor(Color.parseColor("#333333"));
                listtext_02.get(i).setBackgroundColor(Color.parseColor("#333333"));
                Log.e("走到了哪", "ii!=i");
            }

        }

    }

    /**
     * Handles the text_01 and text_02 ids by moving the highlight only, without changing the list
     * mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_01:
                selectTab(0);
                break;
            case R.id.text_02:
                selectTab(1);
                break;
        }

    }

    /**
     * The same highlighting as selectTab, applied to the top-bar pairs. The loop bound comes from
     * listtext_01, which also holds two entries.
     */
    private void selectTopTab(int index) {
        for (int i = 0; i < listtext_01.size(); i++) {
            if (i == index) {
                listtext_03.get(i).setTextColor(Color.parseColor("#FD8335"));
                listtext_04.get(i).setBackgroundColor(Color.parseColor("#FD8335"));
                Log.e("走到了哪", "ii=i");
            } else {
                listtext_03.get(i).setTextColor(Color.parseColor("#333333"));
                listtext_04.get(i).setBackgroundColor(Color.parseColor("#333333"));
                Log.e("走到了哪", "ii!=i");
            }

        }

    }

    /**
     * Unregistering here pairs with the register call in onCreate, so login events stop reaching
     * this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 执行分享
     */
    private void showShare() {
        // Builds the share sheet from the anchor: name as title, share path as link and title
        // link, description as text and comment, and icon as image. Client SSO is disabled during
        // authorization.
        OnekeyShare oks = new OnekeyShare();
        Log.e("得到了啥", "" + anchorBean.getSharepath());
        oks.disableSSOWhenAuthorize();
        oks.setTitle(anchorBean.getName());
        oks.setTitleUrl(anchorBean.getSharepath());
        oks.setText((anchorBean.getDesc()));
        oks.setImageUrl(anchorBean.getIcon());
        oks.setUrl((anchorBean.getSharepath()));
        oks.setComment(anchorBean.getDesc());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(anchorBean.getDesc());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) //判断是否是新浪微博
                {
                    // For Sina Weibo, the link goes into the text itself, the separate URL is
                    // cleared and the share path is set as the image URL.
                    paramsToShare.setText("分享文章" + anchorBean.getSharepath());
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(anchorBean.getSharepath());
                }
            }
        });
        oks.show(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics session tracking is paired with the activity lifecycle, with onPause
        // here and onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
