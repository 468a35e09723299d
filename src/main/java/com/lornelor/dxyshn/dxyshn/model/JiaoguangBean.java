/*
 * A read-only record of five strings: t, url, title, time and image. time is text, so sorting by
 * it needs parsing; all stay null unless written directly.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class JiaoguangBean {
    private String t;
    private String url;
    private String title;
    private String time;
    private String image;

    public String getT() {
        return t;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }
}
