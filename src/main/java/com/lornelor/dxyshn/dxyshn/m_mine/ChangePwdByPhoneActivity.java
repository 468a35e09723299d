/*
 * Resets a password with an SMS code in two steps. sendCode asks the server to text a code to an
 * 11-character number; on success it starts a countdown on the code label, which handler advances
 * once a second. commit posts the phone, code and new password to resetPassword and closes the
 * screen on success. phoneCodeBtnEnabledFlag blocks new code requests while one is pending or
 * counting down. Every failure path and the end of the countdown go back through
 * initPhoneCodeTextState, and onDestroy drops any pending tick.
 */
package com.lornelor.dxyshn.dxyshn.m_mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Register;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Result;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 以手机验证码重置密码
 */
public class ChangePwdByPhoneActivity extends AppCompatActivity {
    EditText editText_phone;
    EditText editText_code;
    EditText editText_pwd;
    EditText editText_pwd2;
    TextView phoneCodeText;
    /**
     * Seconds left on the countdown: set to 60 by initPhoneCodeTextState and lowered by one on
     * each tick.
     */
    private int curTime;
    final int MSG_TIMER = 100;
    /**
     * Created on the main thread, so ticks run on the UI thread and may touch phoneCodeText.
     * Trace: a successful send shows "60 s", and each tick decrements and shows 59, 58 and so on,
     * down to "0 s" on tick 60. Tick 61 finds curTime 0 and resets the label, so the code cannot
     * be requested again for about 61 seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIMER) {
                if (curTime == 0) {
                    initPhoneCodeTextState();
                } else {
                    phoneCodeText.setText((--curTime) + " s");
                    sendEmptyMessageDelayed(MSG_TIMER, 1000);//再次开启定时
                }
            }
        }
    };
    /**
     * False from the moment a request is sent until it fails or the countdown ends; sendCode
     * checks it first.
     */
    boolean phoneCodeBtnEnabledFlag;

    /**
     * Called from onCreate, from both failure paths of sendCode and at the end of the countdown,
     * so it puts back all three pieces of state together.
     */
    private void initPhoneCodeTextState() {
        curTime = 60;
        phoneCodeBtnEnabledFlag = true;
        phoneCodeText.setText("获取验证码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_by_phone);
        StatusBarUtils.setWindowStatusBarColor(this);
        editText_phone = (EditText) findViewById(R.id.edittext_phone);
        editText_code = (EditText) findViewById(R.id.edittext_code);
        editText_pwd = (EditText) findViewById(R.id.edittext_password);
        editText_pwd2 = (EditText) findViewById(R.id.edittext_password_again);
        phoneCodeText = (TextView) findViewById(R.id.icode);
        initPhoneCodeTextState();
        phoneCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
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

    /**
     * 获取验证码，类型3为找回密码（注册为2）
     */
    private void sendCode() {
        if (!phoneCodeBtnEnabledFlag) {
            Toast.makeText(this, "已为您发送验证码，请等待...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the trimmed length is checked (exactly 11); the characters are not checked to be
        // digits.
        if (TextUtils.isEmpty(editText_phone.getText()) || editText_phone.getText().toString().trim().length() != 11) {
            Toast.makeText(this, "手机号错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before the request goes out, so a second tap while waiting for the reply gets
        // the "please wait" toast instead of a second request.
        phoneCodeBtnEnabledFlag = false;
        String url = "https://gw.app.example" + String.format("/userc/sms/%s/3", editText_phone.getText().toString().trim());
        OkHttpUtils.get()
                .url(url)
                .addParams("tenantId", "dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Re-enables the button so the user can retry after a network error.
                        initPhoneCodeTextState();
                        Toast.makeText(ChangePwdByPhoneActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
                        LogUtils.e("onError: ", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("onResponse: ", response);
                        Result result = GSON.toObject(response, Result.class);
                        // Status 0 means sent; a null result, when the body does not parse, falls
                        // into the failure branch.
                        if (result != null && result.getStatus() == 0) {
                            phoneCodeText.setText(curTime + " s");
                            // Starts the countdown; the first tick arrives one second later, and
                            // handler then reschedules itself.
                            handler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
                            Toast.makeText(ChangePwdByPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            initPhoneCodeTextState();
                            // Shows a fixed text when nothing parsed, otherwise the server's own
                            // message.
                            Toast.makeText(ChangePwdByPhoneActivity.this, result == null ? "发送失败" : result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void commit() {
        // Phone and code are trimmed but both passwords are not, so spaces in a password are kept
        // and must match exactly.
        String mobile = editText_phone.getText().toString().trim();
        String code = editText_code.getText().toString().trim();
        String password = editText_pwd.getText().toString();
        String pwdCheck = editText_pwd2.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)
                || TextUtils.isEmpty(password) || TextUtils.isEmpty(pwdCheck)) {
            Toast.makeText(this, "必要内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // On a mismatch both password fields are cleared and nothing is sent.
        if (!password.equals(pwdCheck)) {
            AlertUtils.toast(this, "两次输入的密码不相同，请重新输入");
            editText_pwd.setText(null);
            editText_pwd2.setText(null);
            return;
        }
        // This does not depend on sendCode or its flag; the post is made with whatever code has
        // been typed.
        OkHttpUtils.post()
                .url("https://gw.app.example" + "/userc/user/resetPassword")
                .addParams("mobile", mobile)
                .addParams("password", password)
                .addParams("verifyCode", code)
                .addParams("tenantId", "dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ChangePwdByPhoneActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
                        LogUtils.e("onError: ", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("onResponse: ", response);
                        Register result = GSON.toObject(response, Register.class);
                        // This reply is read as Register and checked by its code field, not the
                        // status field used for sending the SMS; 0 means the reset worked.
                        if (result != null && result.getCode() == 0) {
                            // An empty server message falls back to the default text before the
                            // screen closes.
                            Toast.makeText(ChangePwdByPhoneActivity.this, TextUtils.isEmpty(result.getMsg()) ? "密码已重置" : result.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangePwdByPhoneActivity.this, result == null ? "重置失败" : result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the countdown does not keep rescheduling itself and touching
        // the views after the activity is gone.
        handler.removeMessages(MSG_TIMER);
    }
}
