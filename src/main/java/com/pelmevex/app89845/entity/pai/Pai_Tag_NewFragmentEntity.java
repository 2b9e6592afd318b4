/*
 * Carries one response about a topic: an integer ret and a text, and under data the topic's
 * header, a chat group and the list of pai posts as InfoFlowPaiEntity items. All of it is nested
 * plain data with getters and setters; none of the classes computes anything. The nested types are
 * written with their outer names, as DataEntity.TopicEntity, which keeps them apart from
 * same-named classes in this package such as the top-level TopicEntity and the DataEntity classes
 * of other responses.
 */
package com.pelmevex.app89845.entity.pai;

import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;

import java.util.List;

public class Pai_Tag_NewFragmentEntity {

    private DataEntity data;
    private int ret;
    private String text;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Groups the three parts of the payload; each is null until set and list may also be empty, so
     * a reader checks for both.
     */
    public static class DataEntity {

        private DataEntity.PaiGroupEntity chat_group;
        /**
         * The posts, typed as the shared InfoFlowPaiEntity, the same item type
         * Pai_NearDynamicEntity lists.
         */
        private List<InfoFlowPaiEntity> list;
        private DataEntity.TopicEntity topic;

        public DataEntity.PaiGroupEntity getChat_group() {
            return chat_group;
        }

        public void setChat_group(DataEntity.PaiGroupEntity chat_group) {
            this.chat_group = chat_group;
        }

        public List<InfoFlowPaiEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowPaiEntity> list) {
            this.list = list;
        }

        public DataEntity.TopicEntity getTopic() {
            return topic;
        }

        public void setTopic(DataEntity.TopicEntity topic) {
            this.topic = topic;
        }

        /**
         * The chat group in the payload: gid as an int, eid as a string, is_max as an int, and
         * cover, desc and name as text.
         */
        public static class PaiGroupEntity {

            private String cover;
            private String desc;
            private String eid;
            private int gid;
            /**
             * An int rather than a boolean, so code compares it against numbers; it reads 0 until
             * set.
             */
            private int is_max;
            private String name;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getIs_max() {
                return is_max;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The topic header: texts, a banner with its size, counts kept as strings, the joined
         * users and the owner.
         */
        public static class TopicEntity {

            private String banner;
            /**
             * Banner height and width as ints; a ratio from them needs floating division, since
             * 300 / 750 in int arithmetic is 0 while 300f / 750 is 0.4.
             */
            private int banner_h;
            private int banner_w;
            private String direct;
            private String icon;
            /**
             * A String here, while OwnerEntity.id is an int, so comparing the two needs a
             * conversion.
             */
            private String id;
            private String introduce;
            /**
             * An int flag kept as received; nothing in this class limits its values.
             */
            private int is_followed;
            /**
             * Kept as text like join_user_count, so counting with either means parsing it first,
             * and Integer.parseInt throws on non-digits.
             */
            private String join_img_numStr;
            /**
             * The users listed under the topic, in the order given; null until set.
             */
            private List<JoinUserEntity> join_user;
            private String join_user_count;
            private String name;
            /**
             * Refers to the owner class nested in this TopicEntity, not to any other owner type in
             * the program.
             */
            private DataEntity.TopicEntity.OwnerEntity owner;
            private String share_introduce;
            private String share_url;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public int getBanner_h() {
                return banner_h;
            }

            public void setBanner_h(int banner_h) {
                this.banner_h = banner_h;
            }

            public int getBanner_w() {
                return banner_w;
            }

            public void setBanner_w(int banner_w) {
                this.banner_w = banner_w;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public int getIs_followed() {
                return is_followed;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }

            public String getJoin_img_numStr() {
                return join_img_numStr;
            }

            public void setJoin_img_numStr(String join_img_numStr) {
                this.join_img_numStr = join_img_numStr;
            }

            public List<JoinUserEntity> getJoin_user() {
                return join_user;
            }

            public void setJoin_user(List<JoinUserEntity> join_user) {
                this.join_user = join_user;
            }

            public String getJoin_user_count() {
                return join_user_count;
            }

            public void setJoin_user_count(String join_user_count) {
                this.join_user_count = join_user_count;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public DataEntity.TopicEntity.OwnerEntity getOwner() {
                return owner;
            }

            public void setOwner(DataEntity.TopicEntity.OwnerEntity owner) {
                this.owner = owner;
            }

            public String getShare_introduce() {
                return share_introduce;
            }

            public void setShare_introduce(String share_introduce) {
                this.share_introduce = share_introduce;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            /** A user who posted under the topic; the header shows the first five avatars. */
            public static class JoinUserEntity {

                /**
                 * Read-only here: no setter or constructor assigns it, so it holds a value only
                 * when something writes the field directly.
                 */
                private String avatar;

                public String getAvatar() {
                    return avatar;
                }
            }

            /**
             * The topic's owner: an icon as text and a numeric id.
             */
            public static class OwnerEntity {

                private String icon;
                private int id;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
