/*
 * Holds three String values, h, url and w, each set and read back unchanged through plain
 * accessors, with no parsing or checks.
 */
package com.pelmevex.app89845.entity.my;

public class PaiImageEntity {

    private String h;
    private String url;
    private String w;

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
