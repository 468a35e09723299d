/*
 * Models one radio entry: cid, name, description, image, hotline, live and interact strings, an
 * int isprograms and two lists of stream URLs as plain strings. Only getters exist.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class Radiobean {
    private String cid;
    private String name;
    private String description;
    private String image;
    private String hotline;
    private String live;
    private String interact;
    /**
     * isprograms is an int, reading 0 when absent, so an absent value cannot be told apart from an
     * explicit 0.
     */
    private int isprograms;
    /**
     * Streams are bare strings, unlike the url objects in CNR_radio_Bean; either list may be null
     * or empty.
     */
    private List<String> streams;
    private List<String> video_streams;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getHotline() {
        return hotline;
    }

    public String getLive() {
        return live;
    }

    public String getInteract() {
        return interact;
    }

    public int getIsprograms() {
        return isprograms;
    }

    public List<String> getStreams() {
        return streams;
    }

    public List<String> getVideo_streams() {
        return video_streams;
    }
}
