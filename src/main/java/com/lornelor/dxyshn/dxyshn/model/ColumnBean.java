/*
 * A read-only pair of id and icon strings; both stay null unless written directly.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class ColumnBean {
    private String id;
    private String icon;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }
}
