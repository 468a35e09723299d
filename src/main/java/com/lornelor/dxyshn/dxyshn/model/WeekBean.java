package com.lornelor.dxyshn.dxyshn.model;

/**
 * One day: the weekday name, the date as yyyy-MM-dd and local midnight in seconds.
 */
public class WeekBean {
    private String week;
    private String date;
    private int timestamp;

    public WeekBean(String week, String date, int timestamp) {
        this.week = week;
        this.date = date;
        this.timestamp = timestamp;
    }

    public String getDate() {
        return date;
    }
}
