/*
 * Fetches the signed-in user's profile using the access token stored in preferences, which is sent
 * both as a bearer header and as a query parameter along with a fixed tenant id. The response is
 * parsed into a User. When parsing succeeds and the code is 0, the listener is notified first and
 * the user is then written back to preferences. Any other outcome reports a message through
 * onFailed.
 */
package com.lornelor.dxyshn.dxyshn.m_share.utils;

import com.lornelor.dxyshn.dxyshn.model.mybeans.Result;
import com.lornelor.dxyshn.dxyshn.model.mybeans.User;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NetUtils {

    /**
     * The listener may be null; each callback checks for null before using it.
     */
    public static void syncUserInfo(onResultListener listener) {
        String access_token = SharePreferenceU.getAccess_token();
        OkHttpUtils
                .get ()
                .url ("https://gw.app-backend.example/userc/user/getUserInfoByToken")
                .addHeader ("Authorization", "Bearer " + access_token)
                .addParams ("tenantId", "dxtv")
                .addParams ("token", access_token)
                .build ()
                .execute (new StringCallback () {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e ("onError: ", e.getMessage ());
                        if (listener != null) {
                            listener.onFailed (e.getMessage ());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e ("onResponse: ", response);
                        // A null parse result and a non-zero code both take the failure branch
                        // below.
                        User user = GSON.toObject (response, User.class);
                        if (user != null && user.getCode () == 0) {
                            if (listener != null) {
                                listener.onDataFormatSuc (user);
                            }
                            // The user is persisted only on success and only after the listener
                            // has run.
                            SharePreferenceU.write (user);
                        } else if (listener != null) {
                            listener.onFailed ("user == null || user.getCode() != 0");
                        }
                    }
                });
    }

    /**
     * Both methods default to no-ops, so callers override only what they need; onDataFormatSuc
     * takes Result, and a User is passed to it.
     */
    public interface onResultListener {
        default void onDataFormatSuc(Result result) {}

        default void onFailed(String errorMsg) {}
    }
}
