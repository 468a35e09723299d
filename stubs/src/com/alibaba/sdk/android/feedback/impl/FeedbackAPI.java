// Stand-in for Alibaba feedback SDK (com.alibaba.sdk.android.feedback, not served by any registry): opens a mail app instead of the hosted feedback screen.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class FeedbackAPI {

    private static Application application;

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    public static void openFeedbackActivity() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("FeedbackAPI", "no mail app", e);
        }
    }
}
