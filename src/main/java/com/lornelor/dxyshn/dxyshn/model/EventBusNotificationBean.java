package com.lornelor.dxyshn.dxyshn.model;

/**
 * Event payload carrying the int notification; there is no setter after construction.
 */
public class EventBusNotificationBean {
    int notification;

    public EventBusNotificationBean(int notification) {
        this.notification = notification;
    }

    public int getNotification() {
        return notification;
    }
}
