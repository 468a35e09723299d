/*
 * Runs the login screen, which has two paths. Password login posts the typed credentials to a
 * token endpoint, then fetches the user profile with the returned access token. Third-party login
 * goes through ShareSDK for WeChat, QQ or Weibo; each platform's success callback copies the name,
 * icon and id into the shared fields username, usericon and userId, then calls thirdLoginCallback,
 * which posts them to a signed URL. Both paths end the same way on success: AppHelper.setLoginIn
 * stores the session, an EventLogin("yes") goes out on EventBus, and the activity finishes.
 */
package com.lornelor.dxyshn.dxyshn.m_mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.Constant;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_share.utils.LogUtils;
import com.lornelor.dxyshn.dxyshn.model.EventLogin;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Login;
import com.lornelor.dxyshn.dxyshn.model.mybeans.User;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.apache.commons.codec.digest.DigestUtils;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener {

    ImageView  imageView_weibo, imageView_qq, imageView_weixin;
    RelativeLayout rela_back;
    EditText editText_name, editText_pwd;
    Button    button;
    /**
     * Written by the WeChat, QQ or Weibo success callbacks and read by thirdLoginCallback, so each
     * holds the values of the most recent third-party authorization.
     */
    String username,usericon,userId;

    OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setWindowStatusBarColor(this);


        // Initializes the preference helper that thirdLoginCallback later writes the "person"
        // entry through.
        SharePreferenceU.initPrefers(this);
        findViewById(R.id.backimg).setOnClickListener(this);
        imageView_qq = (ImageView) findViewById(R.id.imageview_qq);
        imageView_weibo = (ImageView) findViewById(R.id.imageview_weibo);
        imageView_weixin = (ImageView) findViewById(R.id.imagview_weixin);
        editText_name = (EditText) findViewById(R.id.edittext_admin);
        editText_pwd = (EditText) findViewById(R.id.edittext_password);
        findViewById(R.id.textView28).setOnClickListener(this);
        findViewById(R.id.zhuche).setOnClickListener(this);
        button = (Button) findViewById(R.id.commitbtn);
        button.setOnClickListener(this);
        imageView_weibo.setOnClickListener(this);
        imageView_weixin.setOnClickListener(this);
        imageView_qq.setOnClickListener(this);

    }

    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public boolean handleMessage(Message msg) {

        // arg1 carries the result code set by onComplete (1100), onError (2200) or onCancel
        // (3300). The message arrives here through UIHandler, so showing toasts is allowed. Any
        // other code is ignored, and false is always returned.
        switch (msg.arg1) {
            case 1100: {
                // 成功
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
            }
            break;

            case 2200: {
                // 失败
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                // For a failure, msg.obj is the Throwable from onError. The class simple name is
                // compared so that a missing or unsupported WeChat client also shows the install
                // prompt after the generic failure toast.
                String expName = msg.obj.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    Toast.makeText(LoginActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 3300: {
                // 取消
                Toast.makeText(LoginActivity.this, "取消····", Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }


    //微信
    @Override
    public void onCancel(Platform platform, int i) {
        // Used only for WeChat. QQ and Weibo install their own listeners, whose cancel handlers do
        // nothing.
        Message msg = new Message();
        msg.arg1 = 3300;
        msg.arg2 = i;
        msg.obj  = platform;
        UIHandler.sendMessage(msg, this);
    }

    //微信
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1100;
        msg.arg2 = i;
        msg.obj  = platform;
        res.entrySet().iterator();
        UIHandler.sendMessage(msg, this);
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
        System.out.println(res);

        // Reads the profile cached in the platform's local db. userId comes from the "unionid" key
        // of the result map; if that key is absent, string concatenation turns the null into the
        // text "null".
        username = platform.getDb().getUserName();//获取用户名字
        usericon = platform.getDb().getUserIcon();//获取用户头像url
        userId = ""+res.get("unionid");//获取unionid
        Log.e("火热火热合伙人",username+"    "+userId+"  "+res.get("unionid"));
        Log.e("火热火热合伙人",username+"    "+userId);



        // Runs on the platform callback thread, not the UI thread; any exception thrown while
        // building the request is only printed.
        try {
            thirdLoginCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //微信
    @Override
    public void onError(Platform platform, int i, Throwable t) {
        t.printStackTrace();
        // 失败的回调
        Message msg = new Message();
        msg.arg1 = 2200;
        msg.arg2 = i;
        // obj holds the Throwable rather than the platform so that handleMessage can inspect its
        // class name.
        msg.obj  = t;
        UIHandler.sendMessage(msg, this);

        // 失败的统计
        ShareSDK.logDemoEvent(4, platform);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The three platform icons start third-party authorization, and
        // the commit button starts password login.
        switch (v.getId()) {
            case R.id.textView28:
                startActivity(new Intent(LoginActivity.this, ChangePwdByPhoneActivity.class));//以手机验证
                break;
            case R.id.zhuche:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));//注册
                break;
            case R.id.commitbtn:
                login();
                break;
            case R.id.backimg:
                finish();
                break;
            case R.id.imageview_qq:
                qq();
                break;
            case R.id.imageview_weibo:
                weibo();
                break;
            case R.id.imagview_weixin:
                // Registers this activity as the listener, so results come back through
                // onComplete, onError and onCancel above.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                // Removes a still-valid authorization first, so showUser always runs a fresh
                // authorization and onComplete receives newly fetched user data.
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                wechat.showUser(null);

                break;

            default:
                break;
        }
    }

    /**
     * Builds the request body from the shared fields, with gender fixed at "1" and an empty sign.
     * The JSON is sent as the single form parameter "json" to the host plus the path signed by
     * auth. A network error is ignored, so the screen simply stays open.
     */
    public void thirdLoginCallback() throws Exception {
            Map attr = new HashMap();
            attr.put("unionid", userId);
            attr.put("gender", "1");
            attr.put("nickname",username);
            attr.put("icon", usericon);
            attr.put("sign", "");
            final String json = GSON.toJson(attr);
            //第三方登录回调接口
            OkHttpUtils.post()
                    .url(Constant.host_verson+auth("/api/user/thirdLoginCallback"))
                    .addParams("json",json)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                        }
                        @Override
                        public void onResponse(String response, int i) {
                            try {


                                Log.e("第三方登录",response);

                            Login login = GSON.toObject(response, Login.class);
                            // An empty access_token means the server refused the login. Its msg is
                            // shown, and no login state is stored.
                            if (TextUtils.isEmpty(login.getAccess_token())) {
                                Toast.makeText(LoginActivity.this, login.getMsg(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                                // The same response body is parsed twice: once as the token
                                // (Login) and once as the profile (User). The raw body is then
                                // saved under "person".
                                AppHelper.setLoginIn(login, GSON.toObject(response, User.class));//登陆了

                                EventBus.getDefault().post(new EventLogin("yes"));

                                SharePreferenceU.write("person",response);

                                finish();
                        }catch (Exception e){
                                Toast.makeText(LoginActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
    }

    /**
     * Signs a path with a timestamp. With url "/api/user/thirdLoginCallback" there is no '?', so
     * "?" is appended. The string "path?timestamp=T&appID=A&appSecret=S" is hashed as SHA-1 hex.
     * The returned URL is "path?timestamp=T&appID=A&token=<hash>", so the secret itself is never
     * sent. Because the test is indexOf > 0, a '?' at index 0 counts as absent.
     */
    String auth(String url) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String paramConcat = url;
        paramConcat += url.indexOf('?') > 0 ? "&" : "?";
        String signStr = String.format("%stimestamp=%s&appID=%s&appSecret=%s",
                paramConcat, timestamp, Constant.appID, Constant.appSecret);
        String sign = DigestUtils.shaHex(signStr);
        String authUrl = String.format("%stimestamp=%s&appID=%s&token=%s",
                paramConcat, timestamp, Constant.appID, sign);
        System.out.println(authUrl);
        return authUrl;
    }


    /**
     * 登录
     */
    private void login() {
        // The name is trimmed but the password is not. The emptiness check below reads the raw
        // fields, so a name made only of spaces passes the check and is sent as an empty string.
        String name = editText_name.getText().toString().trim();
        String pwd = editText_pwd.getText().toString();

        if (!TextUtils.isEmpty(editText_name.getText()) && !TextUtils.isEmpty(editText_pwd.getText())){
            Toast.makeText(this, "登录中...", Toast.LENGTH_SHORT).show();

            // Sends an OAuth2 password-grant form with fixed client, domain and
            // authentication-type values plus the typed credentials.
            OkHttpUtils.post().url("https://gw.login-gateway.example/uua/oauth/token")
                    .addParams("grant_type","password")
                    .addParams("client_id","cms")
                    .addParams("client_secret","YOUR_CLIENT_SECRET")
                    .addParams("username",name)
                    .addParams("password",pwd)
                    .addParams("domain","c")
                    .addParams("authenticationType","password")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Toast.makeText(LoginActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            try {

                                LogUtils.e("onResponse: ",s);

                                // If parsing yields null, the else branch's getMsg call throws,
                                // and the catch below shows the parse-failure toast instead.
                                final Login login = GSON.toObject(s, Login.class);

                                if (login != null && !TextUtils.isEmpty(login.getAccess_token())) {
                                    //login success
                                    //request user info
                                    OkHttpUtils.get()
                                            .url("https://gw.login-gateway.example/userc/user/getUserInfoByToken")
                                            .addHeader("Authorization","Bearer "+login.getAccess_token())
                                            .addParams("tenantId", "dxtv")
                                            .addParams("token", login.getAccess_token())
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {
                                                    LogUtils.e("onError: ",e.getMessage());
                                                }
                                                @Override
                                                public void onResponse(String response, int i) {


                                                    LogUtils.e("onResponse: ", response);
                                                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                                                    // The profile comes from this second response, while
                                                    // the token object comes from the first one.
                                                    User user = GSON.toObject(response, User.class);

                                                    AppHelper.setLoginIn(login, user);
                                                    EventBus.getDefault().post(new EventLogin("yes"));

                                                    finish();

                                                }
                                            });
                                }
                                else {
                                    Toast.makeText(LoginActivity.this, login.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                Toast.makeText(LoginActivity.this, "数据解析异常，登录失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

        } else{
            Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Starts QQ authorization with its own listener. Only a completion for
     * Platform.ACTION_USER_INFOR fills the shared fields and calls thirdLoginCallback. Errors are
     * forwarded to the activity's onError, which shows the failure toast, and cancellation is
     * ignored.
     */
    public void qq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {

                if (i == Platform.ACTION_USER_INFOR) {

                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    String token = platDB.getToken();//获取授权token
                    String userGender = platDB.getUserGender();//获取用户性别
                    usericon = platDB.getUserIcon();//获取用户头像

                    username = platform.getDb().getUserName();//获取用户名字

                    userId = platform.getDb().getUserId();//获取用户在此平台的ID

                    try {
                        thirdLoginCallback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoginActivity.this.onError(platform, i, throwable);
            }


            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.showUser(null);

    }

    /**
     * Same flow as qq, for Sina Weibo: it fills the shared fields from the platform db and then
     * calls thirdLoginCallback.
     */
    public void weibo() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {


                if (i == Platform.ACTION_USER_INFOR) {

                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    String token = platDB.getToken();//获取授权token
                    String userGender = platDB.getUserGender();//获取用户性别
                    usericon = platDB.getUserIcon();//获取用户头像

                    userId = platDB.getUserId();//获取新浪微博用户的id
                    username = platDB.getUserName();//获取用户名字
                    try {
                        thirdLoginCallback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LoginActivity.this.onError(platform, i, throwable);
            }


            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        weibo.showUser(null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired so that page duration is measured
        // between them.
        MobclickAgent.onPause(this);   //统计页面

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Overwrites the resources configuration with a fresh default Configuration on every call.
        // The default font scale is therefore applied whatever the system text size, together with
        // the other default values.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
