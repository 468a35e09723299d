/*
 * Holds one item: id, title, src, link, desc and clazz strings plus three flags. It can be built
 * empty or from title, src and link, and only src, clazz and the flags can be changed afterwards.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class ItemBean {
    private String id;
    private String title;
    private String src;
    private String link;
    private String desc;
    private String clazz;
    /**
     * isdianzan and isshoucang are Boolean objects, so they can be null until set and unboxing
     * them into boolean throws NullPointerException; isguanzhu is a primitive that reads false
     * instead.
     */
    private Boolean isdianzan;
    private Boolean isshoucang;
    private boolean isguanzhu;

    public ItemBean() {
    }

    public ItemBean(String title, String src, String link) {
        this.title = title;
        this.src = src;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public Boolean getIsdianzan() {
        return isdianzan;
    }

    public void setIsdianzan(Boolean isdianzan) {
        this.isdianzan = isdianzan;
    }

    public Boolean getIsshoucang() {
        return isshoucang;
    }

    public void setIsshoucang(Boolean isshoucang) {
        this.isshoucang = isshoucang;
    }

    public boolean getIsguanzhu() {
        return isguanzhu;
    }

    public void setIsguanzhu(boolean isguanzhu) {
        this.isguanzhu = isguanzhu;
    }
}
