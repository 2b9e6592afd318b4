/*
 * Ties one file to a forum reply: the reply, a map key and list index locating the file's path,
 * and the local compressed path.
 */
package com.pelmevex.app89845.entity.service;

import com.pelmevex.app89845.entity.forum.ForumReplyEntity;

public class ForumReplyUploadFileEntity {

    private ForumReplyEntity forumReplyEntity;
    private int forumReplyPathListIndex;
    /**
     * A boxed Long, so it may be null; unboxing a null key into a long throws
     * NullPointerException, and an index of 0 is both the default and the first slot.
     */
    private Long forumReplyPathMapKey;
    private String localCompressionPath;

    public ForumReplyEntity getForumReplyEntity() {
        return forumReplyEntity;
    }

    public void setForumReplyEntity(ForumReplyEntity forumReplyEntity) {
        this.forumReplyEntity = forumReplyEntity;
    }

    public int getForumReplyPathListIndex() {
        return forumReplyPathListIndex;
    }

    public void setForumReplyPathListIndex(int forumReplyPathListIndex) {
        this.forumReplyPathListIndex = forumReplyPathListIndex;
    }

    public Long getForumReplyPathMapKey() {
        return forumReplyPathMapKey;
    }

    public void setForumReplyPathMapKey(Long forumReplyPathMapKey) {
        this.forumReplyPathMapKey = forumReplyPathMapKey;
    }

    public String getLocalCompressionPath() {
        return localCompressionPath;
    }

    public void setLocalCompressionPath(String localCompressionPath) {
        this.localCompressionPath = localCompressionPath;
    }
}
