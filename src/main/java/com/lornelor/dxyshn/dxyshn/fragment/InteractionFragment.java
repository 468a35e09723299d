/*
 * Shows the chat messages of one live broadcast and posts new ones. The broadcast arrives as JSON
 * under the "item" argument, and its title keys both the message fetch and the post. onClick()
 * sends only for a logged-in user, send() checks and posts the text, and a successful post clears
 * the input and calls getMessages() again, which replaces the whole list rather than appending.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.adapter.MyCommentlistviewAdapter;
import com.lornelor.dxyshn.dxyshn.model.CommentBeen;
import com.lornelor.dxyshn.dxyshn.myvideoview.Video;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 直播页第二页：互动聊天，消息列表加输入框，发送后重新拉取
 */
public class InteractionFragment extends Fragment implements View.OnClickListener {
    View view;
    ListView listView;
    EditText edit_text;
    Video video;
    List<CommentBeen.Listbean> list = new ArrayList<>();
    MyCommentlistviewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.interaction_fragment, null);
        // Parsed only when the view is first created; later calls return the cached view and keep
        // this video.
        video = GSON.toObject(getArguments().getString("item"), Video.class);
        listView = (ListView) view.findViewById(R.id.hudong_listview);
        edit_text = (EditText) view.findViewById(R.id.edit_text);
        view.findViewById(R.id.sendtext).setOnClickListener(this);
        adapter = new MyCommentlistviewAdapter(list);
        listView.setAdapter(adapter);
        getMessages();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendtext:// 发送
                if (AppHelper.isLogined())
                    send();
                else
                    Toast.makeText(getActivity(), "请先进行登录", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 拉取本直播的聊天消息
     */
    private void getMessages() {
        // Messages are looked up by title alone; "" + title turns a null title into the text
        // "null" rather than failing.
        OkHttpUtils.get().url(Constant.main_url + Constant.zhibo_liaotian).addParams("title", "" + video.getTitle())
                .build().execute(new StringCallback() {
            // A network failure leaves the current list as it is, with no message.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CommentBeen commentBeen = GSON.toObject(response, CommentBeen.class);
                    list.clear();
                    // Each fetch replaces all rows, so fetching after a send shows the new message
                    // without repeating older ones.
                    list.addAll(commentBeen.getList());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据加载错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void send() {
        // Whitespace is trimmed first, so input of only spaces counts as empty and nothing is
        // sent.
        String content = edit_text.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sender id, name and icon come from SharePreferenceU; name and icon fall back to empty
        // strings when not stored.
        OkHttpUtils.post().url(Constant.main_url + Constant.zhibo_fayan).addParams("title", "" + video.getTitle())
                .addParams("user_id", SharePreferenceU.getUserId()).addParams("user_name", SharePreferenceU.read(SharePreferenceU.USER_NAME, ""))
                .addParams("user_ico", SharePreferenceU.read(SharePreferenceU.USER_ICON, "")).addParams("content", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getActivity(), "联网失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply is a JSON object with a boolean "success"; a missing key or a
                    // non-JSON body throws JSONException and shows the generic failure toast.
                    if (jsonObject.getBoolean("success")) {
                        edit_text.setText("");
                        getMessages();
                    } else {
                        // On rejection the server's "message" is shown and the typed text is kept,
                        // so the user can try again.
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
