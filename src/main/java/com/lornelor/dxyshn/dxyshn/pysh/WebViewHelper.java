package com.lornelor.dxyshn.dxyshn.pysh;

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
}
