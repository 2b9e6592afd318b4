/*
 * Holds a response whose data is a plain list of ForumPlateEntity thread rows rather than a
 * DataEntity wrapper. Each row carries subject, author, attnum and hits as Strings, a postdate
 * String, a list of AttachesEntity images and several int flags.
 */
package com.pelmevex.app89845.entity.forum;

import com.pelmevex.app89845.entity.AttachesEntity;

import java.util.List;

public class ResultForumPlateEntity {

    private List<ForumPlateEntity> data;
    private int ret;

    public List<ForumPlateEntity> getData() {
        return data;
    }

    public void setData(List<ForumPlateEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class ForumPlateEntity {

        /**
         * attnum and hits are Strings and must be parsed before any numeric comparison or sum.
         */
        private String attnum;
        private String author;
        private String hits;
        /**
         * Null when unset, so code that renders a row must check it before reading its size.
         */
        private List<AttachesEntity> imgs;
        private String postdate;
        /**
         * redpkg, show_ad and special are ints that read 0 when unset.
         */
        private int redpkg;
        private int show_ad;
        private int special;
        private String subject;
        /**
         * tid is an int here, while PostStringEntity.Params and
         * ResultPublishForumEntity.DataEntity keep tid as a String, so passing it between them
         * needs String.valueOf or Integer.parseInt.
         */
        private int tid;

        public String getAttnum() {
            return attnum;
        }

        public void setAttnum(String attnum) {
            this.attnum = attnum;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public List<AttachesEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<AttachesEntity> imgs) {
            this.imgs = imgs;
        }

        public String getPostdate() {
            return postdate;
        }

        public void setPostdate(String postdate) {
            this.postdate = postdate;
        }

        public int getRedpkg() {
            return redpkg;
        }

        public void setRedpkg(int redpkg) {
            this.redpkg = redpkg;
        }

        public int getShow_ad() {
            return show_ad;
        }

        public void setShow_ad(int show_ad) {
            this.show_ad = show_ad;
        }

        public int getSpecial() {
            return special;
        }

        public void setSpecial(int special) {
            this.special = special;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }
    }
}
