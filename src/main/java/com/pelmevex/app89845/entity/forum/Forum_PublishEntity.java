/*
 * Stores a forum post draft on the device through ActiveAndroid, one row per post in the
 * Forum_PublishEntity table. Each nested ForumImagePathEntity is a row in a second table and
 * points back to its post through the forumimagepath column. imagePaths() follows that link the
 * other way, so a post must have a row id before its images can refer to it or be found by it.
 */
package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import java.util.List;

@Table(name = "Forum_PublishEntity")
public class Forum_PublishEntity extends Model {

    @Column(name = "cid")
    private String cid;
    /**
     * fid is a boxed Integer and can be null, while sortid and typeid are primitive ints that read
     * 0 when never set. Reading getFid() into an int unboxes it and throws on null.
     */
    @Column(name = "fid")
    private Integer fid;
    @Column(name = "fname")
    private String fname;
    @Column(name = "forumContent")
    private String forumContent;
    @Column(name = "forumTitle")
    private String forumTitle;
    @Column(name = "sortid")
    private int sortid;
    @Column(name = "typeid")
    private int typeid;
    @Column(name = "uid")
    private String uid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getForumContent() {
        return forumContent;
    }

    public void setForumContent(String forumContent) {
        this.forumContent = forumContent;
    }

    public String getForumTitle() {
        return forumTitle;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<ForumImagePathEntity> imagePaths() {
        return getMany(ForumImagePathEntity.class, "forumimagepath");
    }

    @Table(name = "ForumImagePathEntity")
    public static class ForumImagePathEntity extends Model {

        /**
         * A String, the same type as ResultUploadImageEntity.DataEntity.aid.
         */
        @Column(name = "aid")
        private String aid;
        /**
         * Stored as the id of the owning Forum_PublishEntity row; imagePaths() queries this column
         * by name.
         */
        @Column(name = "forumimagepath")
        private Forum_PublishEntity forumPublish;
        @Column(name = "localImagePath")
        private String localImagePath;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public Forum_PublishEntity getForumPublish() {
            return forumPublish;
        }

        public void setForumPublish(Forum_PublishEntity forumPublish) {
            this.forumPublish = forumPublish;
        }

        public String getLocalImagePath() {
            return localImagePath;
        }

        public void setLocalImagePath(String localImagePath) {
            this.localImagePath = localImagePath;
        }
    }
}
