/*
 * Describes one entry of a tag's hot list. The outer type and line values sit beside a DataBean
 * that holds the post's author, text, counters, location, share and mini-program data,
 * attachments, likes, replies and tags. No field has an initial value, so every nested object and
 * list stays null until something assigns it.
 */
package com.pelmevex.app89845.entity.pai;

import java.util.List;

public class Pai_Tag_Hot_Entity {

    public int type;
    public int line;
    public DataBean data;

    public static class DataBean {

        public String address;
        public String avatar;
        public String content;
        public String created_at;
        public int created_at_int;
        public String group_name;
        public String group_color;
        public int gender;
        public int user_id;
        public int id;
        public int is_liked;
        public int is_top;
        public int lv;
        public String lv_name;
        public String lv_level;
        public String nickname;
        public String latitude;
        public String longitude;
        public String direct;
        public int like_num;
        public int redpkg;
        public int reply_num;
        public int view_num;
        public int module_from;
        public int is_join_meet;
        public int vip;
        public int show_ad;
        public int side_type;
        public String u_level;
        public ShareBean share;
        public UserTagsBean user_tags;
        /**
         * Unlike its neighbours, this field name starts with a capital letter, so any name-based
         * mapping must match WxMiniProgram exactly.
         */
        public WxMiniProgramBean WxMiniProgram;
        public int is_ad;
        public String share_img;
        public String share_url;
        public String reason;
        public String to_url;
        public int to_type;

        public int to_id;
        public VideoBean video;
        public List<AttachesBean> attaches;
        public List<LikesBean> likes;
        public List<RepliesBean> replies;
        /**
         * Each of these four lists is null rather than empty until assigned, so readers must check
         * for null before iterating.
         */
        public List<TagsBean> tags;

        public static class ShareBean {

            public String title;
            public String content;
            public String url;
            public String image;
        }

        /**
         * UserTagsBean.GroupsBean has the same two fields as Pai_Tag_Detail_Entity's GroupsBean,
         * but the classes are separate types, so a value of one cannot be assigned to the other.
         */
        public static class UserTagsBean {

            public int is_join_meet;
            public List<GroupsBean> groups;

            public static class GroupsBean {

                public String text;
                public String bgcolor;
            }
        }

        public static class WxMiniProgramBean {

            public String imageUrl;
            public String title;
            public String url;
            public String wxUserName;
            public String wxPath;
            public int share_model;
        }

        /**
         * VideoBean declares no fields, so an instance holds no data and only shows whether the
         * video field is set or null.
         */
        public static class VideoBean {
        }

        /**
         * Each attachment pairs its three URL variants with a width and a height in the same
         * object.
         */
        public static class AttachesBean {

            public int type;
            public String url;
            public String big_url;
            public String url_square;
            public int width;
            public int height;
        }

        public static class LikesBean {

            public int user_id;
            public String username;
            public String avatar;
        }

        public static class RepliesBean {

            public int id;
            public int user_id;
            public String nickname;
            public String reply_nickname;
            public int reply_user_id;
            public String content;
            public int reward_type;
        }

        /**
         * This TagsBean is a different type from the same-named class in Pai_Tag_Detail_Entity and
         * has an unrelated set of fields.
         */
        public static class TagsBean {

            public int id;
            public String name;
            public String direct;
            public String join_img_numStr;
            public String icon;
        }
    }
}
