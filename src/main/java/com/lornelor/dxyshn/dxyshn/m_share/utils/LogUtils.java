package com.lornelor.dxyshn.dxyshn.m_share.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Package-visible and mutable. While it is false, every method in this class logs nothing.
     */
    static boolean DEBUG = true;
    public static void i(String s, String content) {
        if(DEBUG){
            Log.i(s, content);
        }
    }

    public static void e(String s, String content) {
        if(DEBUG){
            Log.e(s, content);
        }
    }

    public static void d(String s, String content) {
        if(DEBUG){
            Log.d(s, content);
        }
    }
}
