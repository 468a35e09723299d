/*
 * Static helpers for request signing, date conversion and network-type detection. auth hashes the
 * path, timestamp, appID and appSecret together, then returns the same path and timestamp with
 * that hash as the token, so the secret itself is not in the returned query.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornelor.dxyshn.dxyshn.Constant;

import org.apache.commons.codec.digest.DigestUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class EncryptData {

    private EncryptData() {
    }

    /**
     * 接口签名，同LoginActivity.auth：追加timestamp、appID和token
     */
    public static String auth(String path) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // A '?' after the first character is taken to mean the path already has a query, so '&'
        // joins the new parameters; for example '/list' gets '?' and '/list?page=2' gets '&'.
        path += path.indexOf('?') > 0 ? "&" : "?";
        String signStr = String.format("%stimestamp=%s&appID=%s&appSecret=%s",
                path, timestamp, Constant.appID, Constant.appSecret);
        // shaHex gives the lowercase hex SHA-1 digest of the whole string, including the timestamp
        // just taken.
        String sign = DigestUtils.shaHex(signStr);
        return String.format("%stimestamp=%s&appID=%s&token=%s",
                path, timestamp, Constant.appID, sign);
    }

    /**
     * 时间戳(ms)转为yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(long ms) {
        return TimeStampUtil.stampToDate(String.valueOf(ms));
    }

    public static String stampToDate(String ms) {
        return TimeStampUtil.stampToDate(ms);
    }

    /**
     * 日期(yyyy-MM-dd)转为当天0点的时间戳(ms)，解析失败返回0
     */
    public static long dataOne(String date) {
        // The pattern has no time part, so the result is midnight in the device's default time
        // zone; a fresh formatter per call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 网络类型：-1 无网络，1 WIFI(或其他已连接的网络)，2 移动网络(cmwap等)，3 移动网络(cmnet)
     */
    public static int GetNetype(Context context) {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI || networkInfo.isConnected()) {
            // Reached for wifi and also for any other connected non-mobile type; a non-mobile
            // network that is neither wifi nor connected keeps -1.
            netType = 1;
        }
        return netType;
    }
}
