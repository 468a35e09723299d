package com.lornelor.dxyshn.dxyshn.m_share.utils;

import android.content.Context;
import android.widget.Toast;

/** 简单的提示工具类 */
public class AlertUtils {

    /**
     * 简化Toast提示，显示时长为短
     *
     * @param context 上下文
     * @param msg 消息内容
     */
    public static void toast(Context context, String msg) {
        // Duration is fixed at short; callers cannot choose a longer one.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
