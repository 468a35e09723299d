/*
 * Mutable holder of one int, shuaxin, set by the constructor or replaced through setShuaxin.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class MainFragmentShuaBean {


    int shuaxin;

    public int getShuaxin() {
        return shuaxin;
    }

    public void setShuaxin(int shuaxin) {
        this.shuaxin = shuaxin;
    }

    public MainFragmentShuaBean(int shuaxin) {
        this.shuaxin = shuaxin;
    }
}
