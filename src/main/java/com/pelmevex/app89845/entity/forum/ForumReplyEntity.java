package com.pelmevex.app89845.entity.forum;

import java.util.ArrayList;

public class ForumReplyEntity {

    private String fid;
    private ArrayList<FlashAttEntity> flashatt;
    private String pid;
    private ArrayList<ReplyImageEntity> replyImageList;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public ArrayList<FlashAttEntity> getFlashatt() {
        return flashatt;
    }

    public void setFlashatt(ArrayList<FlashAttEntity> flashatt) {
        this.flashatt = flashatt;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public ArrayList<ReplyImageEntity> getReplyImageList() {
        return replyImageList;
    }

    public void setReplyImageList(ArrayList<ReplyImageEntity> replyImageList) {
        this.replyImageList = replyImageList;
    }

    public static class FlashAttEntity {
    }

    public static class ReplyImageEntity {

        private String binary;
        private FlashAttEntity flashAttEntity;
        private String path;

        public String getBinary() {
            return binary;
        }

        public void setBinary(String binary) {
            this.binary = binary;
        }

        public FlashAttEntity getFlashAttEntity() {
            return flashAttEntity;
        }

        public void setFlashAttEntity(FlashAttEntity flashAttEntity) {
            this.flashAttEntity = flashAttEntity;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
