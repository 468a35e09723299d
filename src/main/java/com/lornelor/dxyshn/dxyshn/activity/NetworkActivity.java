/*
 * Shows an interactive live channel: the NetWorkPlaceActivity player, the program title, host and
 * hotline, and a paged list of listener comments with a box to post one. Once the parent's
 * onCreate has loaded this layout, intilive fills the live info from MyApp and inticomment wires
 * the list and loads comments. okhttpcomment and fabiao share page, isloading and islast. Loading
 * appends pages until an empty one sets islast, and a successful post resets to page 1. Other
 * click ids go to the parent.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.NewworkListviewAdapter;
import com.lornelor.dxyshn.dxyshn.m_mine.LoginActivity;
import com.lornelor.dxyshn.dxyshn.model.CommentBeen;
import com.lornelor.dxyshn.dxyshn.model.DZBean;
import com.lornelor.dxyshn.dxyshn.pysh.EncryptData;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/*
 * 互动频道的直播页：在NetWorkPlaceActivity（封面、暂停、定时关闭）之上
 * 显示直播栏目、主持人和热线电话，并带听友评论列表。数据全部取自MyApp。
 */
public class NetworkActivity extends NetWorkPlaceActivity {
    TextView textView_live, textView_compere, textView_tel;
    ListView listView;
    EditText editText;
    Button button_send;
    boolean isloading = false;//评论是否正在加载
    boolean islast = false;//评论是否已加载完

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because these views exist only once the parent has set the
        // layout.
        intilive();
        inticomment();
    }

    /**
     * NetWorkPlaceActivity.onCreate装入自己的布局；本页的布局含有它用到的全部控件id，
     * 另加直播信息和评论，所以在这里换成本页的布局。
     */
    @Override
    public void setContentView(int layoutResID) {
        // The parent's requested id is ignored, so this page's layout is always loaded.
        super.setContentView(R.layout.activity_network);
    }

    //直播栏目、主持人、热线
    private void intilive() {
        MyApp myApp = (MyApp) getApplication();
        textView_live = (TextView) findViewById(R.id.live_title);
        textView_compere = (TextView) findViewById(R.id.compere_text);
        textView_tel = (TextView) findViewById(R.id.tel_text);
        settext(textView_live, R.string.player_live_title, myApp.getLive_title());
        settext(textView_compere, R.string.player_compere, myApp.getCompere());
        settext(textView_tel, R.string.player_hotline, myApp.getTel());
        // The tap is handled in onClick below, which opens the dialer.
        textView_tel.setOnClickListener(this);
    }

    //内容为空时隐藏该行
    private void settext(TextView textView, int format, String value) {
        // For example, an empty tel hides the hotline row, so there is nothing to tap.
        if (value == null || "".equals(value)) {
            textView.setVisibility(View.GONE);
        } else {
            // The value is passed as the single argument of the resource's format string.
            textView.setText(getString(format, value));
        }
    }

    private void inticomment() {
        listView = (ListView) findViewById(R.id.comment_listview);
        editText = (EditText) findViewById(R.id.comment_edit);
        button_send = (Button) findViewById(R.id.comment_send);
        button_send.setOnClickListener(this);
        // The adapter holds this same list. okhttpcomment clears and appends in place and then
        // notifies, so the field must not be replaced.
        commentbeen_listbeen = new ArrayList<>();
        newworklistviewadapter = new NewworkListviewAdapter(commentbeen_listbeen);
        listView.setAdapter(newworklistviewadapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到最后一条时加载下一页
                if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == listView.getCount() - 1
                        && !isloading && !islast) {
                    // Fires only when scrolling stops with the last row visible. isloading
                    // prevents a duplicate request, and islast stops loading after an empty page.
                    okhttpcomment();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        okhttpcomment();
    }

    /**
     * 加载第page页评论。第1页替换列表，之后的页追加；返回空列表表示没有更多了。
     */
    private void okhttpcomment() {
        // Set before sending and cleared in both callbacks, so the scroll handler cannot request
        // the same page twice.
        isloading = true;
        // The path is signed with EncryptData.auth and appended to hudong. target_id comes from
        // the channel currently stored in MyApp.
        OkHttpUtils.get().url(Constant.hudong + EncryptData.auth(Constant.pinglunliebiao))
                .addParams("target_id", "" + ((MyApp) getApplication()).getTarget_id())
                .addParams("type", type)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                isloading = false;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CommentBeen commentBeen = GSON.toObject(response, CommentBeen.class);
                    if (page == 1) {
                        // Clearing only on page 1 lets a reload replace old rows instead of
                        // duplicating them. For example, after three pages a post resets page to
                        // 1, and that response clears all rows before adding the new first page.
                        commentbeen_listbeen.clear();
                    }
                    if (commentBeen.getList() == null || commentBeen.getList().size() == 0) {
                        islast = true;
                    } else {
                        commentbeen_listbeen.addAll(commentBeen.getList());
                        // page advances only when rows arrive, so an empty or failed response
                        // leaves it unchanged.
                        page++;
                    }
                    newworklistviewadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(NetworkActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
                }
                isloading = false;
            }
        });
    }

    //发表评论，需先登录
    private void fabiao() {
        // Checks the "islogin" flag written by AppHelper.setLoginIn and cleanLoginState, not the
        // access token.
        if (!SharePreferenceU.read("islogin", "no").equals("yes")) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String content = editText.getText().toString().trim();
        if ("".equals(content)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-enabled in both callbacks, so a second tap cannot send the same post while one is
        // pending.
        button_send.setEnabled(false);
        OkHttpUtils.post().url(Constant.hudong + EncryptData.auth(Constant.fabiaopinglun))
                .addParams("uid", SharePreferenceU.read(SharePreferenceU.USER_ID, ""))
                .addParams("target_id", "" + ((MyApp) getApplication()).getTarget_id())
                .addParams("type", type)
                .addParams("content", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                button_send.setEnabled(true);
                Toast.makeText(NetworkActivity.this, "联网失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                button_send.setEnabled(true);
                try {
                    DZBean dzBean = GSON.toObject(response, DZBean.class);
                    if (dzBean.isSuccess()) {
                        Toast.makeText(NetworkActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        editText.setText("");
                        // 从第1页重新加载，新评论随之显示
                        page = 1;
                        // islast is cleared too; otherwise scrolling could not load further pages
                        // after the reload.
                        islast = false;
                        okhttpcomment();
                    } else {
                        Toast.makeText(NetworkActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(NetworkActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tel_text://拨打热线
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((MyApp) getApplication()).getTel()));
                startActivity(intent);
                break;
            case R.id.comment_send:
                fabiao();
                break;
            default:
                // Ids not handled here go to the parent's click handler.
                super.onClick(view);
                break;
        }
    }
}
