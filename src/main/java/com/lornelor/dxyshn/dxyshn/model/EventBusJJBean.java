/*
 * Carries one public, mutable string, jianjie, assigned at construction.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class EventBusJJBean {
    public String jianjie;

    public EventBusJJBean(String jianjie) {

        this.jianjie = jianjie;
    }
}
