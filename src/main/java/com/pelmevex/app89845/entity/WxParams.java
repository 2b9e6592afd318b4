/*
 * Holds share parameters: a user name, a path, a title, a text, an image URL and an integer
 * share_model, each set separately through its setter. toString() writes every field into one
 * readable line.
 */
package com.pelmevex.app89845.entity;

public class WxParams {

    private String wxUserName;
    private String wxPath;
    private String title;
    private String text;
    private String imageUrl;
    /**
     * Defaults to 0 when never set, and no check limits which values it may take.
     */
    private int share_model;


    public int getShare_model() {
        return share_model;
    }

    public void setShare_model(int share_model) {
        this.share_model = share_model;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example title='null',
        // because string concatenation turns null into that text.
        return "WxParams{" +
                "wxUserName='" + wxUserName + '\'' +
                ", wxPath='" + wxPath + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", share_model=" + share_model +
                '}';
    }
}
