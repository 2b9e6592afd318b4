/*
 * Holds one image of a pai post: its url and its width w and height h as ints, with no logic
 * beyond getters and setters.
 */
package com.pelmevex.app89845.entity.pai;

public class Pai_Publish_ImagesEntity {

    private int h;
    private String url;
    private int w;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }
}
