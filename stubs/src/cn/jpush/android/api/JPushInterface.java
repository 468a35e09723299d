// Stand-in for JPush's Android client (cn.jpush.android.api, served by no registry: io.github.jpush:jiguang-sdk on Maven Central is the push server's REST client, package cn.jiguang.sdk): calls are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init");
        }
    }
}
