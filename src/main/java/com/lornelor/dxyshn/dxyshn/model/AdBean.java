/*
 * Mutable holder of three strings, a link plus a phone source and a pad source, with a getter and
 * setter for each.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class AdBean {
    /**
     * Each field starts as an empty string, so its getter returns "" rather than null until a
     * setter runs.
     */
    private String url="";
    private String phone_src="";
    private String pad_src="";
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getPhone_src() {
        return phone_src;
    }
    public void setPhone_src(String phone_src) {
        this.phone_src = phone_src;
    }
    public String getPad_src() {
        return pad_src;
    }
    public void setPad_src(String pad_src) {
        this.pad_src = pad_src;
    }
}
