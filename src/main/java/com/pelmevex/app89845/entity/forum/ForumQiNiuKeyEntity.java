/*
 * Persists one image entry as an ActiveAndroid row in the ForumQiNiuKeyEntity table, holding its
 * url, pixel width and height, a type, a uid and two ordering values. AddImgTextEntity keeps a
 * list of these in memory.
 */
package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ForumQiNiuKeyEntity")
public class ForumQiNiuKeyEntity extends Model {

    @Column(name = "height")
    private int height;
    /**
     * itemId is a boxed Long, so it stays null until set, unlike the int columns, which default to
     * 0.
     */
    @Column(name = "itemId")
    private Long itemId;
    /**
     * position and urlIndex are separate ints; nothing here keeps them in step or checks their
     * range.
     */
    @Column(name = "position")
    private int position;
    @Column(name = "type")
    private int type;
    @Column(name = "uid")
    private String uid;
    @Column(name = "url")
    private String url;
    @Column(name = "urlIndex")
    private int urlIndex;
    @Column(name = "width")
    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
