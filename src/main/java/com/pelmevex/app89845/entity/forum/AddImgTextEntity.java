package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class AddImgTextEntity {

    private String atContent;
    private String atUids;
    private String atUidsInt;
    private Long draftId;
    private Long failId;
    private String hintName;
    private String id;
    private List<ForumQiNiuKeyEntity> imagePath;
    private String inputContent;
    private int position;
    private String uid;

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public String getAtUids() {
        return atUids;
    }

    public void setAtUids(String atUids) {
        this.atUids = atUids;
    }

    public String getAtUidsInt() {
        return atUidsInt;
    }

    public void setAtUidsInt(String atUidsInt) {
        this.atUidsInt = atUidsInt;
    }

    public Long getDraftId() {
        return draftId;
    }

    public void setDraftId(Long draftId) {
        this.draftId = draftId;
    }

    public Long getFailId() {
        return failId;
    }

    public void setFailId(Long failId) {
        this.failId = failId;
    }

    public String getHintName() {
        return hintName;
    }

    public void setHintName(String hintName) {
        this.hintName = hintName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ForumQiNiuKeyEntity> getImagePath() {
        return imagePath;
    }

    public void setImagePath(List<ForumQiNiuKeyEntity> imagePath) {
        this.imagePath = imagePath;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
