/*
 * Colors the activity's status bar on Android 5.0 and later, using one fixed default color when
 * none is given. From 6.0 on it also sets or clears the light-status-bar flag to match that color.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置状态栏颜色（5.0及以上才生效）
 */
public class StatusBarUtils {

    /** 默认的状态栏颜色（主题红） */
    private static final int DEFAULT_COLOR = Color.parseColor("#CC0000");

    public static void setWindowStatusBarColor(Activity activity) {
        setWindowStatusBarColor(activity, DEFAULT_COLOR);
    }

    /**
     * Can be called before or after setContentView. On a white bar the icons are switched to
     * dark from 6.0 on. Any exception is logged and the default bar stays.
     */
    public static void setWindowStatusBarColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // setStatusBarColor only takes effect while the window draws the system bar
                // backgrounds itself.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decor = window.getDecorView();
                    int flags = decor.getSystemUiVisibility();
                    // Only an exact match with opaque white turns on dark icons; a near-white such
                    // as 0xFFFEFEFE keeps light icons.
                    if (color == Color.WHITE) {
                        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        // The decor keeps its earlier flags, so clearing this matters after a
                        // white bar: otherwise the icons would stay dark on the new color.
                        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decor.setSystemUiVisibility(flags);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
