/*
 * Models a forum thread listing as nested mutable beans. The top level pairs an int ret with a
 * DataEntity, and DataEntity carries a ForumEntity header, a list of ThreadEntity rows and the
 * is_sort, type, top_limit and topped settings. Each ThreadEntity holds its own list of ImgsEntity
 * images, a type that Forum_48HotActivityEntity also uses for its image lists. Nothing here
 * validates or computes anything; each getter returns the stored field as is.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class ForumListActivityEntity {

    private DataEntity data;
    private int ret;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataEntity {

        /**
         * is_sort is an int flag rather than a boolean and is read exactly as stored.
         */
        private int is_sort;
        private ForumEntity forum;
        /**
         * The list is null until set and may be empty, so callers must check both before reading
         * rows.
         */
        private List<DataEntity.ThreadEntity> thread;
        /**
         * top_limit and topped are kept as raw strings; nothing here parses them.
         */
        private String top_limit;
        private String topped;
        /**
         * type is an int that this class stores without interpreting.
         */
        private int type;

        public int getIs_sort() {
            return is_sort;
        }

        public void setIs_sort(int is_sort) {
            this.is_sort = is_sort;
        }

        public ForumEntity getForum() {
            return forum;
        }

        public void setForum(ForumEntity forum) {
            this.forum = forum;
        }

        public List<DataEntity.ThreadEntity> getThread() {
            return thread;
        }

        public void setThread(List<DataEntity.ThreadEntity> thread) {
            this.thread = thread;
        }

        public String getTop_limit() {
            return top_limit;
        }

        public void setTop_limit(String top_limit) {
            this.top_limit = top_limit;
        }

        public String getTopped() {
            return topped;
        }

        public void setTopped(String topped) {
            this.topped = topped;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * ForumEntity mixes types: favors is a String while fid and isfavor are ints, so code that
         * compares or adds to favors must parse it first.
         */
        public static class ForumEntity {

            private String favors;
            private int fid;
            private int isfavor;
            private String logo;
            private String name;

            public String getFavors() {
                return favors;
            }

            public void setFavors(String favors) {
                this.favors = favors;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public int getIsfavor() {
                return isfavor;
            }

            public void setIsfavor(int isfavor) {
                this.isfavor = isfavor;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class SortEntity {
        }

        /**
         * ThreadEntity describes one listed thread, and its counts are typed unevenly: hits is an
         * int while replies and attnum are strings, so display code can show the strings directly
         * but arithmetic needs parsing.
         */
        public static class ThreadEntity {

            private String attnum;
            private String author;
            private int authorid;
            /**
             * fid is a boxed Integer, unlike the other ids, so it can be null; unboxing it into an
             * int without a check throws NullPointerException.
             */
            private Integer fid;
            private String fname;
            private int hits;
            private String icon;
            /**
             * imgs stays null until set, so callers must check it before iterating.
             */
            private List<DataEntity.ThreadEntity.ImgsEntity> imgs;
            /**
             * lastdate and postdate are raw strings; no date parsing happens here.
             */
            private String lastdate;
            private String postdate;
            private String replies;
            private String subject;
            /**
             * threadtype and tid are plain ints that default to 0 when a thread is built without
             * them.
             */
            private int threadtype;
            private int tid;
            /**
             * uploadItemDBId is a boxed Long that stays null until set, so callers can test for
             * null to see whether it was assigned.
             */
            private Long uploadItemDBId;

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

            public int getAuthorid() {
                return authorid;
            }

            public void setAuthorid(int authorid) {
                this.authorid = authorid;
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

            public int getHits() {
                return hits;
            }

            public void setHits(int hits) {
                this.hits = hits;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through the returned
             * list show up in this thread.
             */
            public List<DataEntity.ThreadEntity.ImgsEntity> getImgs() {
                return imgs;
            }

            public void setImgs(List<DataEntity.ThreadEntity.ImgsEntity> imgs) {
                this.imgs = imgs;
            }

            public String getLastdate() {
                return lastdate;
            }

            public void setLastdate(String lastdate) {
                this.lastdate = lastdate;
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

            public int getThreadtype() {
                return threadtype;
            }

            public void setThreadtype(int threadtype) {
                this.threadtype = threadtype;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public Long getUploadItemDBId() {
                return uploadItemDBId;
            }

            public void setUploadItemDBId(Long uploadItemDBId) {
                this.uploadItemDBId = uploadItemDBId;
            }

            /**
             * ImgsEntity holds one image's attachurl with its width and height; both ints default
             * to 0 when not set, so ratio math such as height divided by width must guard against
             * a zero width.
             */
            public static class ImgsEntity {

                private String attachurl;
                private int height;
                private int width;

                public String getAttachurl() {
                    return attachurl;
                }

                public void setAttachurl(String attachurl) {
                    this.attachurl = attachurl;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }

        /**
         * Topped holds a subject string and an int tid and is a separate type from the String
         * field named topped above.
         */
        public static class Topped {

            private String subject;
            private int tid;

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
}
