package com.lornelor.dxyshn.dxyshn.model;

/**
 * Event payload carrying the icon URL; there is no setter after construction.
 */
public class EventBusIconBean {
    String icon;

    public EventBusIconBean(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
