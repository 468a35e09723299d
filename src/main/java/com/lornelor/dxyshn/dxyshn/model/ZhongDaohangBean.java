/*
 * A read-only set of src, title and desc strings, each null unless written directly.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class ZhongDaohangBean {
    private String src;
    private String title;
    private String desc;

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
