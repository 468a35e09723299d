/*
 * Carries a single int, xiaoxi, set by the constructor, with no setter.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class EventBusXiaoxi {
    int xiaoxi;

    public int getXiaoxi() {
        return xiaoxi;
    }

    public EventBusXiaoxi(int xiaoxi) {
        this.xiaoxi = xiaoxi;
    }
}
