// Stand-in for JPush (cn.jpush.android.api, not served by any registry as a plain library: io.github.jpush:jiguang-sdk on Maven Central is a native/AAR push SDK that could not reach its service here): calls are only logged.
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
