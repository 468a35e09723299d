/*
 * Pairs a boxed Boolean, isdianzan, with an int id; the constructor sets both and only getters
 * expose them, so isdianzan may be null.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class GuanzhuZyhBean {

    Boolean isdianzan;

    public Boolean getIsdianzan() {
        return isdianzan;
    }
    int id;

    public GuanzhuZyhBean(Boolean isdianzan, int id) {
        this.isdianzan = isdianzan;
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
