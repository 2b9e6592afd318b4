/*
 * Holds five plain strings for shared content, a title, a description, an image, a url and a
 * direct value, each with a getter and setter and no processing.
 */
package com.pelmevex.app89845.entity.forum;

public class ForumPlateShareEntity {

    private String desc;
    /**
     * direct is kept as text, like the field of the same name in ForumShareEntity; nothing here
     * checks its value.
     */
    private String direct;
    private String image;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
