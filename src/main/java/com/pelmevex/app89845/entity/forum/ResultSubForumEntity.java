/*
 * Holds a response whose data is a plain list of SubForumEntity entries, each with fid, name,
 * logo, favors and an isfavor flag.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class ResultSubForumEntity {

    private List<SubForumEntity> data;
    private int ret;

    public List<SubForumEntity> getData() {
        return data;
    }

    public void setData(List<SubForumEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Its fields match a subset of ResultAllForumEntity's SubforumEntity in name and type, but the
     * classes are unrelated, so copying between them must be done field by field.
     */
    public static class SubForumEntity {

        /**
         * favors is a String while isfavor is an int, so only isfavor can be tested directly;
         * favors needs parsing.
         */
        private String favors;
        private String fid;
        private int isfavor;
        private String logo;
        private String name;

        public String getFavors() {
            return favors;
        }

        public void setFavors(String favors) {
            this.favors = favors;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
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
}
