/*
 * Wraps android.util.Log's info, error and debug calls so that all three are skipped when the
 * package-private DEBUG flag is false; it starts as true.
 */
package com.lornelor.dxyshn.dxyshn.m_share.utils;

import android.util.Log;

public class LogUtils {
    static boolean DEBUG = true;
    public static void i(String tag, String content) {
        if(DEBUG){
            Log.i(tag, content);
        }
    }

    public static void e(String tag, String content) {
        if(DEBUG){
            Log.e(tag, content);
        }
    }

    public static void d(String tag, String content) {
        if(DEBUG){
            Log.d(tag, content);
        }
    }
}
