/*
 * Ties one file to a forum post being published: the post itself, its database id, where the image
 * sits in the post's image path map and list, the compressed local file path and a publish index.
 */
package com.pelmevex.app89845.entity.service;

import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;

public class ForumPublishUploadFileEntity {

    private long entityDBId;
    /**
     * A plain int index starts at 0, which is also the first valid position, so an unset index
     * cannot be told from the first one.
     */
    private int forumImagePathListIndex;
    /**
     * A boxed Long, unlike entityDBId, so it can be null; assigning a null key to a long throws
     * NullPointerException on unboxing.
     */
    private Long forumImagePathMapKey;
    private Forum_PublishEntity forumPublishEntity;
    private String localCompressionPath;
    private int publish_index;

    public long getEntityDBId() {
        return entityDBId;
    }

    public void setEntityDBId(long entityDBId) {
        this.entityDBId = entityDBId;
    }

    public int getForumImagePathListIndex() {
        return forumImagePathListIndex;
    }

    public void setForumImagePathListIndex(int forumImagePathListIndex) {
        this.forumImagePathListIndex = forumImagePathListIndex;
    }

    public Long getForumImagePathMapKey() {
        return forumImagePathMapKey;
    }

    public void setForumImagePathMapKey(Long forumImagePathMapKey) {
        this.forumImagePathMapKey = forumImagePathMapKey;
    }

    public Forum_PublishEntity getForumPublishEntity() {
        return forumPublishEntity;
    }

    public void setForumPublishEntity(Forum_PublishEntity forumPublishEntity) {
        this.forumPublishEntity = forumPublishEntity;
    }

    public String getLocalCompressionPath() {
        return localCompressionPath;
    }

    public void setLocalCompressionPath(String localCompressionPath) {
        this.localCompressionPath = localCompressionPath;
    }

    public int getPublish_index() {
        return publish_index;
    }

    public void setPublish_index(int publish_index) {
        this.publish_index = publish_index;
    }
}
