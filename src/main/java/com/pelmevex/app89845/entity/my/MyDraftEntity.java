package com.pelmevex.app89845.entity.my;

import com.pelmevex.app89845.wedgit.MentionTag;
import java.util.List;

public class MyDraftEntity {

    private String atContent;
    private List<MentionTag> atUsersList;
    private String content;
    private Long id;
    private int imageType;
    private String imageUrl;
    private boolean joinMeet;
    private boolean longClickPublishText;
    private Long pid;
    private String time;
    private String title;
    private int type;
    private String typeId;
    private String typeString;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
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

    public static class ImageEntity {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
