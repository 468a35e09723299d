/*
 * Shows the user's avatar, nickname, gender and description, all read from SharePreferenceU, and
 * lets the user change them. Each change goes through save. save writes the value locally, redraws
 * the screen and then posts that one field to the user service. Nickname and avatar changes are
 * also posted on EventBus. Description edits happen in SynopsisActivity and come back here as an
 * EventBusJJBean event.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.EventBusIconBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusJJBean;
import com.lornelor.dxyshn.dxyshn.model.EventBusNameBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Result;
import com.lornelor.dxyshn.dxyshn.personview.AvatarImageView;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import okhttp3.Call;

/**
 * 个人信息：头像、昵称、性别、简介。修改先存入SharePreferenceU，再提交到用户中心
 */
public class PersonalinfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the avatar picker; onActivityResult checks it.
     */
    static final int REQUEST_ICON = 1;
    /**
     * Index 0 stands for stored gender "1" and index 1 for "2". Both genderName and chooseGender
     * rely on this order.
     */
    static final String[] GENDERS = {"男", "女"};

    AvatarImageView avatarImageView;
    TextView nameText, genderText, jjText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        StatusBarUtils.setWindowStatusBarColor(this);
        // Must run before showUser or any save, because both read and write through
        // SharePreferenceU.
        SharePreferenceU.initPrefers(this);
        // Registering lets syncJianjie receive descriptions edited in SynopsisActivity. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        intiview();
        showUser();
    }

    private void intiview() {
        avatarImageView = (AvatarImageView) findViewById(R.id.info_head);
        nameText = (TextView) findViewById(R.id.info_name);
        genderText = (TextView) findViewById(R.id.info_gender);
        jjText = (TextView) findViewById(R.id.info_jj);
        findViewById(R.id.backimg).setOnClickListener(this);
        findViewById(R.id.info_icon_rela).setOnClickListener(this);
        findViewById(R.id.info_name_rela).setOnClickListener(this);
        findViewById(R.id.info_gender_rela).setOnClickListener(this);
        findViewById(R.id.info_jj_rela).setOnClickListener(this);
    }

    /**
     * Fills every view from the local store. save calls it again, so a change shows on screen
     * before the server answers.
     */
    private void showUser() {
        String headpath = SharePreferenceU.read(SharePreferenceU.USER_ICON, "");
        if (TextUtils.isEmpty(headpath)) {
            avatarImageView.setImageResource(R.drawable.deficon);
        } else {
            ImageLoader.getInstance().displayImage(headpath, avatarImageView);
        }
        nameText.setText(SharePreferenceU.read(SharePreferenceU.USER_NICKNAME, ""));
        genderText.setText(genderName(SharePreferenceU.read(SharePreferenceU.USER_GENDER, "")));
        jjText.setText(SharePreferenceU.read(SharePreferenceU.USER_DESCRIPTION, ""));
    }

    /**
     * 性别：1男 2女
     */
    private String genderName(String gender) {
        // Example: "2" gives 女. Any value other than "1" or "2", including nothing stored, shows
        // an empty label.
        if ("1".equals(gender)) return GENDERS[0];
        if ("2".equals(gender)) return GENDERS[1];
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.info_icon_rela: //头像
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ICON);
                break;
            case R.id.info_name_rela: //昵称
                editName();
                break;
            case R.id.info_gender_rela: //性别
                chooseGender();
                break;
            case R.id.info_jj_rela: //简介
                startActivity(new Intent(PersonalinfoActivity.this, SynopsisActivity.class));
                break;
        }
    }

    private void editName() {
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setText(SharePreferenceU.read(SharePreferenceU.USER_NICKNAME, ""));
        new AlertDialog.Builder(this)
                .setTitle("昵称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is trimmed. A blank name only shows a toast: the dialog still
                        // closes and the stored nickname stays as it was.
                        String name = editText.getText().toString().trim();
                        if (name.equals("")) {
                            Toast.makeText(PersonalinfoActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        save(SharePreferenceU.USER_NICKNAME, "nickname", name);
                        // Posted so that subscribers to EventBusNameBean receive the new nickname.
                        EventBus.getDefault().post(new EventBusNameBean(name));
                    }
                })
                .show();
    }

    private void chooseGender() {
        String gender = SharePreferenceU.read(SharePreferenceU.USER_GENDER, "");
        // Maps the stored code to a preselected row. Example: "1" gives 0, "2" gives 1, anything
        // else gives -1 so no row is preselected.
        int checked = "1".equals(gender) ? 0 : "2".equals(gender) ? 1 : -1;
        new AlertDialog.Builder(this)
                .setTitle("性别")
                .setSingleChoiceItems(GENDERS, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is 0 or 1, so which + 1 stores "1" or "2", the codes genderName
                        // reads.
                        save(SharePreferenceU.USER_GENDER, "gender", String.valueOf(which + 1));
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Some pickers return no data Uri; that result is ignored.
        if (requestCode == REQUEST_ICON && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The value stored and submitted is the picked Uri as a string. showUser then shows it
            // through ImageLoader.
            save(SharePreferenceU.USER_ICON, "icon", uri.toString());
            EventBus.getDefault().post(new EventBusIconBean(uri.toString()));
        }
    }

    /**
     * Delivered on the main thread, because save redraws views and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void syncJianjie(EventBusJJBean event) {
        save(SharePreferenceU.USER_DESCRIPTION, "description", event.jianjie);
    }

    /**
     * 保存到本地并提交修改
     */
    private void save(String key, String param, String value) {
        // Order: local write, then redraw, then request. If the request fails, only a toast
        // appears and the local value stays changed.
        SharePreferenceU.write(key, value);
        showUser();
        String token = SharePreferenceU.read(SharePreferenceU.ACCESS_TOKEN, "");
        // The token is sent both as a Bearer header and as a form parameter. param names the one
        // field being changed.
        OkHttpUtils.post()
                .url("https://gw.login-gateway.example/userc/user/updateUserInfo")
                .addHeader("Authorization", "Bearer " + token)
                .addParams("tenantId", "dxtv")
                .addParams("token", token)
                .addParams(param, value)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("onError: ", e.toString());
                        Toast.makeText(PersonalinfoActivity.this, "连接异常，修改未提交", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("onResponse: ", response);
                        Result result = GSON.toObject(response, Result.class);
                        // Code 0 is success. Otherwise the server message is shown, or a default
                        // text when the response did not parse.
                        if (result != null && result.getCode() == 0) {
                            Toast.makeText(PersonalinfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PersonalinfoActivity.this, result == null ? "修改失败" : result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
