/*
 * Holds one viewed item as a row of the ViewHistoryItemEntity table through ActiveAndroid: each
 * field is bound to the column named in its @Column annotation, and saving, loading and the row id
 * come from the Model base class. The class declares no constructor, so the implicit no-argument
 * one is what the library uses to build the rows it reads back.
 */
package com.pelmevex.app89845.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ViewHistoryItemEntity")
public class ViewHistoryItemEntity extends Model {

    @Column(name = "content")
    private String content;
    @Column(name = "num_like")
    private int num_like;
    /**
     * Unlike num_like, this count is kept as a String, so callers must parse it before doing any
     * arithmetic with it.
     */
    @Column(name = "num_replay")
    private String num_replay;
    @Column(name = "side_id")
    private String side_id;
    @Column(name = "type")
    private int type;
    @Column(name = "uid")
    private int uid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum_like() {
        return num_like;
    }

    public void setNum_like(int num_like) {
        this.num_like = num_like;
    }

    public String getNum_replay() {
        return num_replay;
    }

    public void setNum_replay(String num_replay) {
        this.num_replay = num_replay;
    }

    public String getSide_id() {
        return side_id;
    }

    public void setSide_id(String side_id) {
        this.side_id = side_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
