/*
 * Converts dp to pixels with the system density, rounded: 10 dp at density 1.5 gives 15.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

import android.content.res.Resources;

public final class UIUtils {

    private UIUtils() {
    }

    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
