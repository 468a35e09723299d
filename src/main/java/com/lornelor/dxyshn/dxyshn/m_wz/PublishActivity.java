/*
 * Submits a question from the logged-in user. After checking that both fields are non-empty, it
 * posts the title and content with the saved user id, name and access token to toAsk.do. It closes
 * on success and otherwise shows the server's message. SharePreferenceU.initPrefers is called in
 * onCreate so the stored values can be read in commit.
 */
package com.lornelor.dxyshn.dxyshn.m_wz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 问政提问：标题和内容，以登录用户的身份提交
 */
public class PublishActivity extends AppCompatActivity {
    EditText titleEdit;
    EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        StatusBarUtils.setWindowStatusBarColor(this);
        // Must run before commit reads the user id, name and token.
        SharePreferenceU.initPrefers(this);
        titleEdit = (EditText) findViewById(R.id.publish_title);
        contentEdit = (EditText) findViewById(R.id.publish_content);
        findViewById(R.id.commitbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        findViewById(R.id.backimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void commit() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Both fields are trimmed first, so text that is only spaces is rejected.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Toast.makeText(this, "标题和内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing here checks for a login: the stored values are sent as they are, and the user
        // name defaults to "".
        OkHttpUtils.post().url("http://talk.news-portal.example/yshn/toAsk.do")
                .addParams("user_id", SharePreferenceU.getUserId()).addParams("user_name", SharePreferenceU.read("USER_NAME", ""))
                .addParams("access_token", SharePreferenceU.getAccess_token())
                .addParams("title", title).addParams("content", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("错误", e.toString());
                Toast.makeText(PublishActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("提交结果", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" when "message" is missing, so the success toast falls
                    // back to its default text.
                    String message = jsonObject.optString("message");
                    // getBoolean throws JSONException when "success" is missing or not a boolean;
                    // that case goes to the catch below with no toast, and the screen stays open.
                    if (jsonObject.getBoolean("success")) {
                        Toast.makeText(PublishActivity.this, TextUtils.isEmpty(message) ? "提交成功" : message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On failure the server's message is shown as it is, even when it is
                        // empty.
                        Toast.makeText(PublishActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the user sees nothing and can
                    // submit again.
                    e.printStackTrace();
                }
            }
        });
    }
}
