// Stand-in for the Umeng common SDK (com.umeng.commonsdk, not served by any registry): statistics are only logged.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init deviceType=" + deviceType);
    }
}
