/*
 * Runs each task on a newly created, unpooled thread, one per call.
 */
package com.lornelor.dxyshn.dxyshn.m_share.workthread;

public class SingleThread {

    public static void start(Runnable runnable) {
        new Thread (runnable).start ();
    }
}
