/*
 * Holds one string, isLogind, as text rather than a boolean; the constructor sets it and the
 * setter replaces it.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class EventLogin {
    private String isLogind;

    public EventLogin(String isLogind) {
        this.isLogind = isLogind;
    }

    public String getIsLogind() {
        return isLogind;
    }

    public void setIsLogind(String isLogind) {
        this.isLogind = isLogind;
    }
}
