/*
 * Collects a reply: string fid and pid, a list of FlashAttEntity attachments that each hold a
 * string aid, and a list of ReplyImageEntity items, each pairing a path and a binary string with
 * its own FlashAttEntity.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class ForumReplyEntity {

    private String fid;
    private List<FlashAttEntity> flashatt;
    private String pid;
    /**
     * Both lists are null until set, and a ReplyImageEntity's FlashAttEntity is a separate object
     * from the flashatt entries, so filling one list does not fill the other.
     */
    private List<ReplyImageEntity> replyImageList;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public List<FlashAttEntity> getFlashatt() {
        return flashatt;
    }

    public void setFlashatt(List<FlashAttEntity> flashatt) {
        this.flashatt = flashatt;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<ReplyImageEntity> getReplyImageList() {
        return replyImageList;
    }

    public void setReplyImageList(List<ReplyImageEntity> replyImageList) {
        this.replyImageList = replyImageList;
    }

    public static class FlashAttEntity {

        private String aid;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }
    }

    public static class ReplyImageEntity {

        /**
         * binary is typed String, not a byte array, so any raw bytes must already be in text form
         * before they are stored here.
         */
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
