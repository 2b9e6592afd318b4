/*
 * Wraps an int ret and a list of DataEntity items, each a compact thread summary with an author,
 * authoricon and authorid, a fid and forumname, a subject, a postdate, hits and replies strings,
 * and its images. Unlike ForumListActivityEntity, data here is the list itself rather than an
 * object that holds one.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class Forum_48HotActivityEntity {

    /**
     * The list is null until set, so callers should check it before iterating.
     */
    private List<DataEntity> data;
    private int ret;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataEntity {

        private String author;
        private String authoricon;
        private int authorid;
        /**
         * fid is a plain int here that defaults to 0, whereas ThreadEntity uses a nullable
         * Integer.
         */
        private int fid;
        private String forumname;
        /**
         * hits is a String here, while ForumListActivityEntity's ThreadEntity stores hits as an
         * int, so values moved between the two need conversion.
         */
        private String hits;
        /**
         * Uses ForumListActivityEntity's ImgsEntity type, so any change to that nested class also
         * changes the elements of this list.
         */
        private List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs;
        private String postdate;
        private String replies;
        private String subject;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthoricon() {
            return authoricon;
        }

        public void setAuthoricon(String authoricon) {
            this.authoricon = authoricon;
        }

        public int getAuthorid() {
            return authorid;
        }

        public void setAuthorid(int authorid) {
            this.authorid = authorid;
        }

        public int getFid() {
            return fid;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public String getForumname() {
            return forumname;
        }

        public void setForumname(String forumname) {
            this.forumname = forumname;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs) {
            this.imgs = imgs;
        }

        public String getPostdate() {
            return postdate;
        }

        public void setPostdate(String postdate) {
            this.postdate = postdate;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
