package com.lornelor.dxyshn.dxyshn.model;

/**
 * Event payload carrying the name; there is no setter after construction.
 */
public class EventBusNameBean {
    String name;

    public EventBusNameBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
