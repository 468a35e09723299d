/*
 * Wraps one int, pross, set at construction and read through its getter.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class EventBusUpApp {

    int pross;

    public EventBusUpApp(int pross) {

        this.pross = pross;
    }

    public int getPross() {
        return pross;
    }
}
