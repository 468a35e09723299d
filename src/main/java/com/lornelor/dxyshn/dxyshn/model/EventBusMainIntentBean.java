/*
 * Mutable holder of one int intent, set by the constructor and replaceable through its setter.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class EventBusMainIntentBean {
    int intent;

    public EventBusMainIntentBean(int intent) {
        this.intent = intent;
    }

    public int getIntent() {
        return intent;
    }

    public void setIntent(int intent) {
        this.intent = intent;
    }
}
