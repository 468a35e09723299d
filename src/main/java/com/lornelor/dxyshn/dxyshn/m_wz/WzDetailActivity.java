/*
 * Shows an item's detail page in a WebView, using the WzFrag.WzItem parcelable passed under the
 * "extra" key. The WebView loads that item's link, and the page can call the injected "WzItem"
 * object. Its postAskAction opens PublishActivity for a logged-in user, or LoginActivity
 * otherwise. The back image finishes the activity.
 */
package com.lornelor.dxyshn.dxyshn.m_wz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lornelor.dxyshn.dxyshn.AppHelper;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.m_mine.LoginActivity;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.WebViewHelper;

public class WzDetailActivity extends Activity {

    WebView webView;
    ImageView ivBack;

    WzFrag.WzItem extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this);
        setContentView(R.layout.activity_wenzheng_detail);
        webView = findViewById(R.id.webview);

        Intent intent = getIntent();

        // The launching intent must carry this extra, because its link is loaded right away;
        // WzhnFrag's row click supplies it under the same key.
        extra = intent.getParcelableExtra("extra");
        WebViewHelper.initWebView(webView);
        // The object is registered before loadUrl because injected interfaces only become visible
        // to pages loaded after registration.
        webView.addJavascriptInterface(new ObjectForJs(), "WzItem");
        webView.loadUrl(extra.getLink());
        ivBack=findViewById(R.id.backimg);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public class ObjectForJs {
        @JavascriptInterface
        public void postAskAction(String id) {
            // The login state is checked on every call, so a user who logs in and returns goes
            // straight to publishing the next time.
            Intent intent = AppHelper.isLogined()
                    ? new Intent(WzDetailActivity.this, PublishActivity.class)
                    : new Intent(WzDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }


}
