package com.lornelor.dxyshn.dxyshn.model;

/**
 * Event payload carrying the int anInt; there is no setter after construction.
 */
public class EventBusContinue {
    int anInt;

    public EventBusContinue(int anInt) {
        this.anInt = anInt;
    }

    public int getAnInt() {
        return anInt;
    }
}
