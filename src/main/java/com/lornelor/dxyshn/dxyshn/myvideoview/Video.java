package com.lornelor.dxyshn.dxyshn.myvideoview;

/**
 * One live or video item. It is passed between screens as JSON in the "item" extra.
 */
public class Video {
    private String src;
    private String title;
    private String desc;
    private String channel;
    private String author;
    private String createtime;

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getChannel() {
        return channel;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreatetime() {
        return createtime;
    }
}
