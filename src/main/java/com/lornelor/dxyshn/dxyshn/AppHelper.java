/*
 * Keeps the login state in SharePreferenceU behind static calls. init must run first, because it
 * stores the application context and initialises the preferences that every other method reads or
 * writes. setLoginIn and cleanLoginState update the saved login beans together with the "islogin"
 * flag and the "id" key. isLogined looks only for a non-empty ACCESS_TOKEN.
 */
package com.lornelor.dxyshn.dxyshn;

import android.content.Context;
import android.text.TextUtils;

import com.lornelor.dxyshn.dxyshn.model.mybeans.Login;
import com.lornelor.dxyshn.dxyshn.model.mybeans.User;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;

/**
 * 登录状态，数据保存在SharePreferenceU中
 */
public final class AppHelper {

    private static Context context;

    private AppHelper() {
    }

    /**
     * 在Application.onCreate中调用
     */
    public static void init(Context ctx) {
        // The application context is stored rather than the one passed in, so the static field
        // never holds an Activity.
        context = ctx.getApplicationContext();
        SharePreferenceU.initPrefers(context);
    }

    /**
     * 是否已登录：保存了access_token
     */
    public static boolean isLogined() {
        return !TextUtils.isEmpty(SharePreferenceU.read(SharePreferenceU.ACCESS_TOKEN, ""));
    }

    /**
     * 保存登录信息
     */
    public static void setLoginIn(Login login, User user) {
        SharePreferenceU.writeLoginInfo(login, user);
        SharePreferenceU.write("islogin", "yes");
        SharePreferenceU.write("id", SharePreferenceU.getUserId());
    }

    /**
     * 退出登录
     */
    public static void cleanLoginState() {
        // Empty beans carry null values, and putString(key, null) removes the key.
        SharePreferenceU.writeLoginInfo(null, null);
        SharePreferenceU.write("islogin", "no");
        SharePreferenceU.write("id", SharePreferenceU.getUserId());
    }
}
