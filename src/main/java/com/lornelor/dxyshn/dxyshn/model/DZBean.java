/*
 * Wraps one success flag, which reads false when never set, as a boolean field defaults to false.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class DZBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
