/*
 * Registration screen: the user enters a nickname, phone number, SMS verification code and the
 * password twice, then submits them to the user-center register endpoint. Tapping the code label
 * requests an SMS for the trimmed phone number. When the reply has status 0, a Handler counts down
 * once a second from curTime, and phoneCodeBtnEnabledFlag blocks repeat requests until
 * initPhoneCodeTextState restores it. commit validates the fields locally before posting and
 * finishes the activity when the server answers with code 0. Every touch first passes through
 * dispatchTouchEvent, which hides the soft keyboard when a press lands outside the focused
 * EditText and outside the views in list.
 */
package com.lornelor.dxyshn.dxyshn.m_mine;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.AlertUtils;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.RegisterLocal;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Register;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Result;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RegisterActivity extends AppCompatActivity {
    EditText editText_name;
    EditText editText_phone;
    EditText editText_code;
    EditText editText_pwd;
    private EditText editText_pwd2;
    TextView phoneCodeText;
    /**
     * Seconds left in the SMS countdown. initPhoneCodeTextState resets it to 60, and only the
     * handler decrements it.
     */
    private int curTime;
    final int MSG_TIMER = 100;
    /**
     * Each MSG_TIMER tick shows one second less and re-posts itself; once curTime reaches 0 it
     * stops re-posting and resets the label. Traced from 60: the success reply shows "60 s", the
     * ticks show 59 down to "0 s", and the tick after that restores the label, so the whole
     * countdown takes about 61 seconds.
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
     * True while a new code may be requested. The click handler clears it before sending, and
     * initPhoneCodeTextState sets it again on a network error, a non-zero status or the end of the
     * countdown.
     */
    boolean phoneCodeBtnEnabledFlag;

    /**
     * Restores the label and the 60-second start value, so each new countdown begins from a full
     * minute.
     */
    private void initPhoneCodeTextState() {
        curTime = 60;
        phoneCodeBtnEnabledFlag = true;
        phoneCodeText.setText("获取验证码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtils.setWindowStatusBarColor(this);
        editText_name = (EditText) findViewById(R.id.edittext_01);
        editText_phone = (EditText) findViewById(R.id.edittext_02);
        editText_code = (EditText) findViewById(R.id.edittext_03);
        editText_pwd = (EditText) findViewById(R.id.edittext_04);
        editText_pwd2 = (EditText) findViewById(R.id.edittext_05);
        phoneCodeText = ((TextView) findViewById(R.id.icode));
        // Presses on any view registered here leave the keyboard as it is; see
        // hideInputWhenTouchOtherView.
        list.add(editText_name);
        list.add(editText_phone);
        list.add(editText_code);
        list.add(editText_pwd);
        list.add(phoneCodeText);
        // Must come after phoneCodeText is found, because it writes that view's text.
        initPhoneCodeTextState();
        phoneCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phoneCodeBtnEnabledFlag) {
                    Toast.makeText(RegisterActivity.this, "已为您发送验证码，请等待...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is tested: the trimmed text must have exactly 11 characters, and
                // empty text is caught by the first condition.
                if (TextUtils.isEmpty(editText_phone.getText())||editText_phone.getText().toString().trim().length()!=11) {
                    Toast.makeText(RegisterActivity.this, "手机号错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared before the request goes out, so taps while the request is in flight get
                // the "please wait" toast instead of sending again.
                phoneCodeBtnEnabledFlag=false;
                String url= "https://gw.app.example"+String.format("/userc/sms/%s/2",editText_phone.getText().toString().trim());
                LogUtils.i("jflskjaljew", "onclick--"+url);
                OkHttpUtils.get()
                        .url(url)
                        .addParams("tenantId","dxtv")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Re-enables the label so the user can retry after a failed
                                // request.
                                initPhoneCodeTextState();
                                Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                LogUtils.e( "onError: ",e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("出了啥",response);
                                // Status 0 means the SMS was sent. The label then shows curTime,
                                // which is 60 here because the last reset set it, and the first
                                // tick is scheduled one second later.
                                Result result = GSON.toObject(response, Result.class);
                                if (result.getStatus()==0) {
                                    phoneCodeText.setText(curTime + " s");

                                    handler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
                                    Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    initPhoneCodeTextState();
                                    Toast.makeText(RegisterActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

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
     * Name, phone and code are trimmed, but the two passwords are compared exactly as typed, so a
     * trailing space makes them differ. Any empty field stops with a toast, and a mismatch clears
     * both password fields so the user re-enters them. The values pass through a RegisterLocal and
     * are sent as form fields together with tenantId. Network errors are only logged, so the
     * screen stays open.
     */
    private void commit() {
        final String name = editText_name.getText().toString().trim();
        final String mobile = editText_phone.getText().toString().trim();
        final String code = editText_code.getText().toString().trim();
        final String password = editText_pwd.getText().toString();
        final String pwdCheck = editText_pwd2.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)|| TextUtils.isEmpty(code)
                || TextUtils.isEmpty(name)  || TextUtils.isEmpty(pwdCheck)) {
            Toast.makeText(this, "必要内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(pwdCheck)) {
            AlertUtils.toast(this, "两次输入的密码不相同，请重新输入");
            editText_pwd.setText(null);
            editText_pwd2.setText(null);
            return;
        }
        RegisterLocal local=new RegisterLocal();
        local.setCode(code);
        local.setPassword(password);
        local.setMobile(mobile);
        local.setNickname(name);
        OkHttpUtils.post()
                .url("https://gw.app.example" + "/userc/user/register")
                .addParams("mobile",local.getMobile())
                .addParams("password",local.getPassword())
                .addParams("verifyCode",local.getCode())
                .addParams("nickname",name)
                .addParams("tenantId", "dxtv")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.e("onError:错误", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("呵呵呵呵", response);
                        Register register = GSON.toObject(response, Register.class);
                        String msg = register.getMsg();
                        // Code 0 is success: show the server message, or a default text if it is
                        // empty, then close the screen. Any other code shows the server message
                        // and keeps the form for correction.
                        if (register.getCode()==0) {
                            Toast.makeText(RegisterActivity.this, TextUtils.isEmpty(msg)?"注册成功": msg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    List<View> list = new ArrayList<>();

    /**
     * Acts only on ACTION_DOWN, so moves and releases never hide the keyboard. A press inside any
     * listed view returns early. Otherwise the keyboard is hidden only when the focused view is an
     * EditText and the press falls outside it.
     */
    public static final void hideInputWhenTouchOtherView(Activity activity, MotionEvent ev, List<View> list) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    if (isTouchView(list.get(i), ev)) return;
                }
            }
            View focusView = activity.getCurrentFocus();  //如果点击的是editText就会获得焦点，如果在布局设置最底部获取焦点的view，那么就点空白也是关闭输入法
            if (isShouldHideInput(focusView, ev)) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0); // 触摸点不在当前输入框内，隐藏软键盘
                }
            }
        }
    }

    /**
     * Compares the event's raw coordinates with the view's window location, using strict bounds.
     * Example: a view at left 100 and width 200 counts rawX 150 as inside, but not 100 or 300.
     */
    public static final boolean isTouchView(View view, MotionEvent ev) {
        if (view == null || ev == null) {
            return false;
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
            return true;
        }
        return false;
    }

    /**
     * Only an EditText that currently has focus can cause hiding. A null or non-EditText focus
     * returns false.
     */
    public static final boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            return !isTouchView(v, ev);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideInputWhenTouchOtherView(this, ev, list);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {//禁止字体缩放
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
