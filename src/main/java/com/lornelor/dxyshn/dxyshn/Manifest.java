/*
 * Holds the app's own JPush message permission name as a constant.
 */
package com.lornelor.dxyshn.dxyshn;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lornelor.dxyshn.dxyshn.permission.JPUSH_MESSAGE";
    }
}
