/*
 * Holds a response with ret and a DataEntity carrying one allforum entry plus a forums list. Both
 * use the same ForumHotPlatEntity type, with fid, name and logo.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class ResultForumHotPlatEntity {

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
         * A single object kept apart from the forums list and never added to it here, so code that
         * shows both must read it on its own.
         */
        private ForumAllPlatEntity.ForumHotPlatEntity allforum;
        private List<ForumAllPlatEntity.ForumHotPlatEntity> forums;

        public ForumAllPlatEntity.ForumHotPlatEntity getAllforum() {
            return allforum;
        }

        public void setAllforum(ForumAllPlatEntity.ForumHotPlatEntity allforum) {
            this.allforum = allforum;
        }

        public List<ForumAllPlatEntity.ForumHotPlatEntity> getForums() {
            return forums;
        }

        public void setForums(List<ForumAllPlatEntity.ForumHotPlatEntity> forums) {
            this.forums = forums;
        }
    }

    /**
     * Has no members of its own; it serves only as the enclosing name for ForumHotPlatEntity.
     */
    public static class ForumAllPlatEntity {

        public static class ForumHotPlatEntity {

            /**
             * An int, so it reads 0 when unset.
             */
            private int fid;
            private String name;
            private String logo;

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
