/*
 * Lists the comments the current user has posted. onCreate sets up the page and calls getDatas
 * once. The request sends the stored user id as user_id, and the parsed list is shown through a
 * new adapter.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.MyCommentlistviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.CommentBeen;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的评论：列出当前用户发表过的评论
 */
public class MyCommentsActivity extends AppCompatActivity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comments);
        StatusBarUtils.setWindowStatusBarColor(this);
        // Initialised before getDatas reads USER_ID from the preferences.
        SharePreferenceU.initPrefers(this);
        listView = (ListView) findViewById(R.id.listview);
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
                .url("http://talk.news-portal.example/yshn/getMyComment.do")
                .addParams("user_id", SharePreferenceU.read(SharePreferenceU.USER_ID, ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MyCommentsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                CommentBeen commentBeen = GSON.toObject(response, CommentBeen.class);
                // Each response installs a new adapter; there is no paging on this screen.
                listView.setAdapter(new MyCommentlistviewAdapter(commentBeen.getList()));
            }
        });
    }
}
