package com.lornelor.dxyshn.dxyshn.model;

public class JiaoguangBean {
    private String t;
    private String url;

    public String getT() {
        return t;
    }

    public String getUrl() {
        return url;
    }
}
