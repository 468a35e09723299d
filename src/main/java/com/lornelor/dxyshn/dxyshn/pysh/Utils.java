/*
 * String emptiness checks; trim strips only characters up to U+0020, so a full-width space still
 * counts as text.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

public final class Utils {

    private Utils() {
    }

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
