/*
 * Holds a single title string, null unless written directly.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class ZhiboBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
