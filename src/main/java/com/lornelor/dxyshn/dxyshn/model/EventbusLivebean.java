/*
 * Carries one public string field, eventbuslive, assigned in the constructor.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class EventbusLivebean {
    public String eventbuslive;

    public EventbusLivebean(String eventbuslive) {

        this.eventbuslive = eventbuslive;
    }
}
