/*
 * Carries one photo record made of a key, three link strings and two int dimensions, each stored
 * and returned exactly as given, with no validation.
 */
package com.pelmevex.app89845.entity.my;

public class PhotoBackData {

    private String big_url;
    /**
     * height and width are ints that read 0 until set, so a stored 0 cannot be told apart from a
     * value that was never supplied.
     */
    private int height;
    private String key;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
