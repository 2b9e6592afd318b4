/*
 * A plain serializable holder for one attachment: a text, two image urls, a video url, width,
 * height and side_id, each behind a getter and setter of the same snake_case name. Being
 * Serializable, it can be put in an Intent or Bundle. Unset numbers read 0 and unset strings read
 * null.
 */
package com.pelmevex.app89845.entity;

public class AttachesEntity implements java.io.Serializable {

    private String big_url;
    private String content;
    private int height;
    private int side_id;
    private String url;
    private String video_url;
    private int width;

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSide_id() {
        return side_id;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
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
