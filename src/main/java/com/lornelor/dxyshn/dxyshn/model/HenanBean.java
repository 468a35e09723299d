/*
 * Mutable data record with an id, description, image, name, hotline, update id, two string lists,
 * and three text fields named live, time and compere. Each field is read and written through a
 * plain getter and setter, and none of them checks its input. The three text fields start with a
 * fixed placeholder, while all the others start null.
 */
package com.lornelor.dxyshn.dxyshn.model;

import java.util.List;

public class HenanBean {

    /**
     * Null until setVideo_streams runs; the getter returns the stored list reference itself, so
     * callers share that list.
     */
    private List<String> video_streams;
    public List<String> getVideo_streams() {
        return video_streams;
    }

    public void setVideo_streams(List<String> video_streams) {
        this.video_streams = video_streams;
    }

    private String cid;
    private String description;
    private String image;
    private String name;
    private String hotline;
    /**
     * Kept apart from video_streams; the two lists are stored independently, and neither getter
     * falls back to the other.
     */
    private List<String> streams;
    private String update_id;

    /**
     * live, time and compere default to the same placeholder text, so their getters return it
     * instead of null until set; compere has a getter and setter but is not part of the other
     * fields' group.
     */
    private String live = "暂无信息";
    private String time = "暂无信息";
    private String compere = "暂无信息";

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getHotline() {
        return hotline;
    }

    public void setStreams(List<String> streams) {
        this.streams = streams;
    }

    public List<String> getStreams() {
        return streams;
    }

    public void setUpdate_id(String update_id) {
        this.update_id = update_id;
    }

    public String getUpdate_id() {
        return update_id;
    }


    public void setLive(String live) {
        this.live = live;
    }

    public String getLive() {
        return live;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
