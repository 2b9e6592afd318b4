/*
 * Holds one photo's links, key, id, ordering and status values as plain fields. It implements
 * Serializable, so a whole instance can be written and read back with Java serialization.
 */
package com.pelmevex.app89845.entity.my;

/**
 * No serialVersionUID is declared, so the stream id is computed from the class shape; adding,
 * removing or renaming a member changes it, and copies serialized before the change then fail to
 * read back.
 */
public class PhotoInfoEntity implements java.io.Serializable {

    private String big_url;
    private int height;
    private int id;
    private String key;
    /**
     * loaclUrl is a separate String from url and big_url; setting one of them never updates the
     * others.
     */
    private String loaclUrl;
    /**
     * maskStatus, sort, status and type are ints that read 0 until set, so 0 doubles as the unset
     * value, and no range is enforced on any of them.
     */
    private int maskStatus;
    private int sort;
    private int status;
    private int type;
    private String url;
    private String video_url;
    private int width;

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLoaclUrl() {
        return loaclUrl;
    }

    public void setLoaclUrl(String loaclUrl) {
        this.loaclUrl = loaclUrl;
    }

    public int getMaskStatus() {
        return maskStatus;
    }

    public void setMaskStatus(int maskStatus) {
        this.maskStatus = maskStatus;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
