/*
 * Holds one int intent, given to the constructor and replaceable later through setIntent.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class NetworkIntenBean {

    int intent;

    public int getIntent() {
        return intent;
    }

    public void setIntent(int intent) {
        this.intent = intent;
    }

    public NetworkIntenBean(int intent) {

        this.intent = intent;
    }
}
