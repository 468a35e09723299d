// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): one Platform object per platform name.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static void logDemoEvent(int type, Platform platform) {
        Log.d("ShareSDK", "logDemoEvent " + type + " " + (platform == null ? null : platform.getName()));
    }
}
