/*
 * Opens a web page in a WebView inside the app. onCreate applies the stored text zoom and a
 * user-agent suffix, and exposes this activity to page scripts as "Android". It then takes the URL
 * from the "item" extra or, failing that, from the "extra" field list, and loads only a non-empty
 * one. Page scripts can call intivideo to open a video and shwoToast to pause the app's audio
 * player.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.model.mybeans.Functions;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.WebViewHelper;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.lornelor.dxyshn.dxyshn.pysh.Utils;
import com.lornelor.dxyshn.dxyshn.pysh.WebViewHelper;

import java.util.List;

/**
 * 网页详情：extra "item" 是 ItemBean（或列表行）的JSON，取其link；extra "extra" 是服务功能的
 * kvFieldList的JSON（0 名称，1 图标，2 地址）。标题取 "name"，没有时取功能名称。
 */
public class DocActivity extends AppCompatActivity {
    WebView web;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc);
        StatusBarUtils.setWindowStatusBarColor(this);
        // Initialised before the read of "defaultsize" below.
        SharePreferenceU.initPrefers(this);
        web = (WebView) findViewById(R.id.WebView);
        titleText = (TextView) findViewById(R.id.doc_title);
        findViewById(R.id.backimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebViewHelper.initWebView(web);
        // setTextZoom takes a percentage. 100, used when nothing is stored, is normal size, and
        // 120 would enlarge text by a fifth.
        web.getSettings().setTextZoom(SharePreferenceU.read("defaultsize", 100));
        // "HNDTBrowser" is appended with no separator, so pages can recognise the app from the
        // user-agent ending.
        web.getSettings().setUserAgentString(web.getSettings().getUserAgentString() + "HNDTBrowser");
        // Only methods marked @JavascriptInterface are callable through this "Android" object.
        web.addJavascriptInterface(this, "Android");

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String link = null;
        // "item" wins when both extras are present.
        if (intent.getStringExtra("item") != null) {
            link = GSON.toObject(intent.getStringExtra("item"), ItemBean.class).getLink();
        } else if (intent.getStringExtra("extra") != null) {
            List<Functions.ResultBean.KvFieldListBean> kvFieldList = GSON.toList(intent.getStringExtra("extra"),
                    new TypeToken<List<Functions.ResultBean.KvFieldListBean>>() {
                    }.getType());
            // get(0) has no size check, so without a "name" extra the list needs at least one
            // entry. The URL is taken only when a third entry exists.
            if (Utils.isEmpty(name)) {
                name = kvFieldList.get(0).getValue();
            }
            if (kvFieldList.size() > 2) {
                link = kvFieldList.get(2).getValue();
            }
        }
        if (Utils.isNotEmpty(name)) {
            titleText.setText(name);
        }
        if (Utils.isNotEmpty(link)) {
            web.loadUrl(link);
            Log.e("onCreate: ", link);
        }
    }

    @JavascriptInterface
    public void intivideo(String url) {
        WebViewHelper.openVideo(this, url);
    }

    @JavascriptInterface
    public void shwoToast(String time) {
        Log.e("shwoToast: ", time);
        // Skips the call when there is no player service or playback is already paused (posue 1).
        if (((MyApp) getApplication()).getService_exist() == 1 && ((MyApp) getApplication()).getPosue() != 1) {
            ((MyApp) getApplication()).playerpause();
        }
    }

}
