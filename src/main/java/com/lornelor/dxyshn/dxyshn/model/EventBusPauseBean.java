/*
 * Holds one boxed Boolean, pause, which stays null if null is passed in.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class EventBusPauseBean {
    Boolean pause;

    public EventBusPauseBean(Boolean pause) {
        this.pause = pause;
    }

    public Boolean getPause() {
        return pause;
    }

}
