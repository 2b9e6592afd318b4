/*
 * Persists a draft post as a row of the MyDraftEntity table through ActiveAndroid. The row holds
 * content text, an at-content string, image fields, a title, type fields, a time, a pid and two
 * flags. atUsersList is the one field without @Column, so it lives only in memory and is not
 * restored when a draft row is loaded. The nested ImageEntity maps to its own ImageEntity table,
 * which has a nullable Long draftId column next to an imageUrl.
 */
package com.pelmevex.app89845.entity.my;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.pelmevex.app89845.wedgit.MentionTag;
import java.util.List;

@Table(name = "MyDraftEntity")
public class MyDraftEntity extends Model {

    @Column(name = "atContent")
    private String atContent;
    private List<MentionTag> atUsersList;
    @Column(name = "content")
    private String content;
    @Column(name = "imageType")
    private int imageType;
    @Column(name = "imageUrl")
    private String imageUrl;
    @Column(name = "joinMeet")
    private boolean joinMeet;
    @Column(name = "longClickPublishText")
    private boolean longClickPublishText;
    /**
     * pid is a boxed Long and can be null when unset, unlike the primitive time, type and
     * imageType columns, which default to 0.
     */
    @Column(name = "pid")
    private Long pid;
    /**
     * time is a long column, and its unit is not fixed here.
     */
    @Column(name = "time")
    private long time;
    @Column(name = "title")
    private String title;
    /**
     * type is an int column, while typeId and typeString are separate String columns, and nothing
     * here keeps the three consistent.
     */
    @Column(name = "type")
    private int type;
    @Column(name = "typeId")
    private String typeId;
    @Column(name = "typeString")
    private String typeString;
    /**
     * uid is a String column in this table, while UserLoginEntity stores uid as an int.
     */
    @Column(name = "uid")
    private String uid;
    /**
     * state is an int column and reads 0 for a new draft.
     */
    @Column(name = "state")
    private int state;
    /**
     * atUsers is a stored String column, separate from the in-memory atUsersList.
     */
    @Column(name = "atUsers")
    private String atUsers;

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public List<MentionTag> getAtUsersList() {
        return atUsersList;
    }

    public void setAtUsersList(List<MentionTag> atUsersList) {
        this.atUsersList = atUsersList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isJoinMeet() {
        return joinMeet;
    }

    public void setJoinMeet(boolean joinMeet) {
        this.joinMeet = joinMeet;
    }

    public boolean isLongClickPublishText() {
        return longClickPublishText;
    }

    public void setLongClickPublishText(boolean longClickPublishText) {
        this.longClickPublishText = longClickPublishText;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public static class DraftTopic {
    }

    /**
     * A separate ActiveAndroid table, so its rows are saved and loaded independently of
     * MyDraftEntity rows.
     */
    @Table(name = "ImageEntity")
    public static class ImageEntity extends Model {

        @Column(name = "draftId")
        private Long draftId;
        @Column(name = "imageUrl")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
