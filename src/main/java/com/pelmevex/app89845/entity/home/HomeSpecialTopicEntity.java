/*
 * Wraps a special topic reply: ret, a text string and a data object holding the topic info, a
 * last_time string, a list of ModuleItemEntity, a HomeSubjectShareEntity and a list of tags. Info
 * and tags are nested static classes, while the list items and share object are separate types.
 * Setters store what they receive, so lists are shared, not copied.
 */
package com.pelmevex.app89845.entity.home;

import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

public class HomeSpecialTopicEntity {

    private HomeSpecialTopicData data;
    private int ret;
    /**
     * text sits beside ret at the top level, not inside data, so it can be read even when data is
     * null.
     */
    private String text;

    public HomeSpecialTopicData getData() {
        return data;
    }

    public void setData(HomeSpecialTopicData data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class HomeSpecialTopicData {

        /**
         * Each field below is null until set; list and tag are null, not empty, when absent.
         */
        private HomeSpecialTopicData.HomeSpecialTopicInfo info;
        private String last_time;
        private List<ModuleItemEntity> list;
        private HomeSubjectShareEntity share;
        private List<HomeSpecialTopicData.HomeSpecialTopicTag> tag;

        public HomeSpecialTopicData.HomeSpecialTopicInfo getInfo() {
            return info;
        }

        public void setInfo(HomeSpecialTopicData.HomeSpecialTopicInfo info) {
            this.info = info;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public List<ModuleItemEntity> getList() {
            return list;
        }

        public void setList(List<ModuleItemEntity> list) {
            this.list = list;
        }

        public HomeSubjectShareEntity getShare() {
            return share;
        }

        public void setShare(HomeSubjectShareEntity share) {
            this.share = share;
        }

        public List<HomeSpecialTopicData.HomeSpecialTopicTag> getTag() {
            return tag;
        }

        public void setTag(List<HomeSpecialTopicData.HomeSpecialTopicTag> tag) {
            this.tag = tag;
        }

        public static class HomeSpecialTopicInfo {

            private String cover;
            /**
             * cover_w and cover_h are floats, so a ratio like cover_h / cover_w keeps its
             * fraction: 400 / 600 gives about 0.667, where int division would give 0. Both read 0
             * when unset, giving NaN for 0 / 0 or Infinity for a positive / 0.
             */
            private float cover_h;
            private float cover_w;
            private String desc;
            private String name;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public float getCover_h() {
                return cover_h;
            }

            public void setCover_h(float cover_h) {
                this.cover_h = cover_h;
            }

            public float getCover_w() {
                return cover_w;
            }

            public void setCover_w(float cover_w) {
                this.cover_w = cover_w;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class HomeSpecialTopicTag {

            /**
             * tag_id is an int and tag_name a String, so a tag with no id set reads as 0.
             */
            private int tag_id;
            private String tag_name;

            public int getTag_id() {
                return tag_id;
            }

            public void setTag_id(int tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}
