/*
 * Shows the page linked by the ItemBean JSON in the "item" extra inside a WebView, with JavaScript
 * on and this activity exposed to scripts as "Android". A two-finger pinch steps the WebView text
 * zoom by 10 and saves it under "defaultsize", which onCreate reads back before init applies it.
 * Page scripts can open a video or pause the app-wide player. The back image and the back key both
 * open HomeActivity and close this screen.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lornelor.dxyshn.dxyshn.HomeActivity;
import com.lornelor.dxyshn.dxyshn.MyApp;
import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.model.ItemBean;
import com.lornelor.dxyshn.dxyshn.personview.StatusBarUtils;
import com.lornelor.dxyshn.dxyshn.pysh.WebViewHelper;
import com.lornelor.dxyshn.dxyshn.pysh.GSON;
import com.lornelor.dxyshn.dxyshn.pysh.SharePreferenceU;
import com.lornelor.dxyshn.dxyshn.pysh.Utils;
import com.umeng.analytics.MobclickAgent;

public class ADActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Counts touch points: ACTION_DOWN sets 1, each extra pointer adds 1 and each pointer lift
     * subtracts 1, so a value of ZOOM or more means at least two fingers are down.
     */
    private int mode = NONE;//初始状态
    float oldDist;
    float textSize = 0;
    float start = 0;
    /**
     * Direction of the last counted pinch movement: 1 after the fingers spread, 2 after they
     * closed. It is read when a pointer lifts and is not cleared afterwards.
     */
    int end = 0;
    /**
     * Text zoom percent passed to setTextZoom; starting from 100, pinching keeps it between 100
     * and 140.
     */
    int textsize = 100;
    //缩放手势
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    SharedPreferences pref;
    ItemBean bean;
    ImageView imageView1;
    AnimationDrawable animationDrawable;
    WebView web;
    LayoutInflater inflater;
    WebSettings settings;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_ad);
        StatusBarUtils.setWindowStatusBarColor(this);
        SharePreferenceU.initPrefers(this);
        // bean.getLink() is called on this result below, so the "item" extra must hold ItemBean
        // JSON.
        bean = GSON.toObject(getIntent().getStringExtra("item"), ItemBean.class);
        Log.e("", getIntent().getStringExtra("item"));
        textsize = SharePreferenceU.read("defaultsize", 100);
        web = (WebView) findViewById(R.id.WebView);
        web.setOnTouchListener(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init();
        imageView1 = (ImageView) findViewById(R.id.backimg);
        imageView1.setOnClickListener(this);
        // Makes the @JavascriptInterface methods intivideo and shwoToast callable from page
        // scripts through the name Android.
        web.addJavascriptInterface(this, "Android");
        if (Utils.isNotEmpty(bean.getLink())) {
            web.loadUrl(bean.getLink());
            Log.e("onCreate: ", bean.getLink());

        }
        String u = web.getSettings().getUserAgentString();
        web.getSettings().setUserAgentString(u + "HNDTBrowser");
    }

    @JavascriptInterface
    public void intivideo(String url) {
        WebViewHelper.openVideo(this, url);
    }

    private void init() {
        settings = web.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        settings.setJavaScriptEnabled(true);// 开启JS支持
        settings.setSupportZoom(false);//不支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Serves cached resources when present, even if expired, and goes to the network only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setTextZoom(textsize);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        web.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ADActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @JavascriptInterface
    public void shwoToast(String time) {
        Log.e("shwoToast: ", time);
    // Pauses the app-level player only when getService_exist() returns 1 and getPosue() is not 1;
    // the time argument is only logged.
    if (((MyApp)getApplication()).getService_exist()==1&&((MyApp)getApplication()).getPosue()!=1) {
    ((MyApp) getApplication()).playerpause();
}
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backimg) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup resets the configuration, font scale included, to defaults, so the
        // system font size setting does not scale sp-sized text on this screen.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                start = oldDist;
                mode += 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Applies one step per lift. A closing pinch lowers the zoom by 10 down to 100,
                // and a spreading pinch raises it by 10 while the result stays below 150, e.g. 130
                // becomes 140 but 140 stays 140.
                if (end == 2) {
                    if (textsize - 10 >= 100) {
                        if (textsize - 10 >= 100) {
                            settings.setTextZoom(textsize - 10);
                            textsize = textsize - 10;
                        }

                    }
                } else if (end == 1) {
                    if (textsize + 10 <= 150) {
                        if (textsize + 10 < 150) {
                            settings.setTextZoom(textsize + 10);
                            textsize = textsize + 10;
                        }

                    }
                }
                // Saved on every pointer lift, even when no step was applied.
                SharePreferenceU.write("defaultsize", textsize);
                mode -= 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode >= ZOOM) {
                    // A move counts only when the distance changes by more than 1 pixel. oldDist
                    // follows each counted change, so end records the latest direction rather than
                    // the whole gesture.
                    float newDist = spacing(event);
                    //放大模式
                    if (newDist > oldDist + 1f) {
                        zoom(newDist / oldDist);
                        oldDist = newDist;
                        end = 1;
                    }
                    //缩小模式
                    if (newDist < oldDist - 1f) {
                        zoom(newDist / oldDist);
                        oldDist = newDist;
                        end = 2;
                    }

                }
                break;
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
        }
        // Returning false lets the WebView still handle these touches for scrolling and clicks.
        return false;
    }

    /**
     * Straight-line distance between the first two pointers, e.g. (0,0) and (3,4) give 5. It reads
     * pointer index 1, so it is only called once a second pointer has gone down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void zoom(float scale) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web.reload();     }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
