package com.lornelor.dxyshn.dxyshn.pysh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewHelper {

    private WebViewHelper() {
    }

    public static void initWebView(WebView web) {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        settings.setJavaScriptEnabled(true);// 开启JS支持
        settings.setSupportZoom(false);//不支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        web.setWebViewClient(new WebViewClient());
    }

    /** Opens a page's video in the device's player: only a web address is handed on, and a device without a player leaves the page as it is. */
    public static void openVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            return;
        }
        intent.setDataAndType(uri, "video/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No player on the device.
        }
    }
}
