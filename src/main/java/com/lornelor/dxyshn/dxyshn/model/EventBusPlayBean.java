package com.lornelor.dxyshn.dxyshn.model;

/**
 * Event payload carrying the int play; there is no setter after construction.
 */
public class EventBusPlayBean {
    int play;

    public EventBusPlayBean(int play) {
        this.play = play;
    }

    public int getPlay() {
        return play;
    }
}
