/*
 * A HandlerThread subclass that only forwards its name; onLooperPrepared adds nothing to the
 * superclass hook.
 */
package com.lornelor.dxyshn.dxyshn.m_share.workthread;

import android.os.HandlerThread;

public class HandlerThreadImpl extends HandlerThread {


    public HandlerThreadImpl(String name) {
        super (name);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared ();
    }

}
