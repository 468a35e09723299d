/*
 * Wraps one int item that the constructor sets; the class has no setter.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class BumenFatherBean {
    int item;

    public BumenFatherBean(int item) {

        this.item = item;
    }

    public int getItem() {
        return item;
    }
}
