/*
 * Holds a share's title, desc, img, url and direct, all as Strings through plain accessors;
 * HomeSpecialTopicEntity's data carries one as its share.
 */
package com.pelmevex.app89845.entity.home;

public class HomeSubjectShareEntity {

    private String desc;
    /**
     * direct and url are separate values; nothing here prefers one over the other.
     */
    private String direct;
    private String img;
    private String title;
    private String url;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
