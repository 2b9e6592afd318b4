/*
 * Holds an int ret and one DataEntity that gathers several lists, namely bar entries, top ads,
 * topics and the main list of InfoFlowPaiEntity items, plus a close_topics_cover flag. Each list
 * is a separate field with its own element type, so each one can be present, empty or null
 * independently of the others. Every nested type only stores values, and the getters return the
 * stored references, so a list obtained from a getter is the same object the entity holds.
 */
package com.pelmevex.app89845.entity.pai;

import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import java.util.List;

public class PaiRecommendEntity {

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

        private List<DataEntity.BarEntity> bar;
        /**
         * A primitive boolean, so an absent value reads false, and its getter uses the is-prefix
         * form isClose_topics_cover.
         */
        private boolean close_topics_cover;
        /**
         * The main items use InfoFlowPaiEntity from the infoflowmodule package rather than a
         * nested type, so their fields are defined in that class.
         */
        private List<InfoFlowPaiEntity> list;
        private List<DataEntity.TopAdEntity> top_ad;
        private List<DataEntity.TopicsEntity> topics;

        public List<DataEntity.BarEntity> getBar() {
            return bar;
        }

        public void setBar(List<DataEntity.BarEntity> bar) {
            this.bar = bar;
        }

        public boolean isClose_topics_cover() {
            return close_topics_cover;
        }

        public void setClose_topics_cover(boolean close_topics_cover) {
            this.close_topics_cover = close_topics_cover;
        }

        public List<InfoFlowPaiEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowPaiEntity> list) {
            this.list = list;
        }

        public List<DataEntity.TopAdEntity> getTop_ad() {
            return top_ad;
        }

        public void setTop_ad(List<DataEntity.TopAdEntity> top_ad) {
            this.top_ad = top_ad;
        }

        public List<DataEntity.TopicsEntity> getTopics() {
            return topics;
        }

        public void setTopics(List<DataEntity.TopicsEntity> topics) {
            this.topics = topics;
        }

        /**
         * One bar entry: an int id, a cover image string and a nickname.
         */
        public static class BarEntity {

            private String cover;
            private int id;
            private String nickname;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        public static class TopAdEntity {

            /**
             * ad_type and is_ad are ints that are both 0 when unset, and is_ad is not a boolean,
             * so tests on it compare numbers.
             */
            private int ad_type;
            /**
             * bbs_tid and tag_id are strings even though they hold ids, so they are compared as
             * text and may be null.
             */
            private String bbs_tid;
            private int is_ad;
            private String tag_id;
            private String tag_img;
            private String url;

            public int getAd_type() {
                return ad_type;
            }

            public void setAd_type(int ad_type) {
                this.ad_type = ad_type;
            }

            public String getBbs_tid() {
                return bbs_tid;
            }

            public void setBbs_tid(String bbs_tid) {
                this.bbs_tid = bbs_tid;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_img() {
                return tag_img;
            }

            public void setTag_img(String tag_img) {
                this.tag_img = tag_img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One topic entry: an int id, a name, a banner image and a short count string.
         */
        public static class TopicsEntity {

            private String banner;
            private int id;
            private String name;
            /**
             * num_str_short is a different field from the num_str that other topic types in this
             * package use, so code reading topics from different responses must pick the matching
             * getter.
             */
            private String num_str_short;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum_str_short() {
                return num_str_short;
            }

            public void setNum_str_short(String num_str_short) {
                this.num_str_short = num_str_short;
            }
        }
    }
}
