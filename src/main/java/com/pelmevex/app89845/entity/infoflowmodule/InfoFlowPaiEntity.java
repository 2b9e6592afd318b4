/*
 * Holds one post with its author, content, media and social data. This covers the author's
 * user_id, nickname, avatar, gender, level and group strings, the content and created_at text, the
 * address, attachment URLs and an optional VideoEntity. It also holds lists of Like and Reply
 * records with like_num and reply_num counts beside them, plus share, ad, top and to_ fields. The
 * nested classes are plain holders too, and no method derives one field from another, so counts,
 * lists and flags are all set independently.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowPaiEntity {

    private String address;
    private List<AttachesEntity> attaches;
    private String avatar;
    private String content;
    /**
     * created_at is a String and is returned unchanged; nothing in this class parses or compares
     * it.
     */
    private String created_at;
    private String direct;
    /**
     * gender is a String here, while user_gender is an int in InfoFlowFriendRecommendEntity, so
     * values copied between them need converting.
     */
    private String gender;
    private String group_color;
    private String group_name;
    private int id;
    /**
     * is_ad and show_ad are separate ints, so either may be nonzero while the other is 0.
     */
    private int is_ad;
    /**
     * is_join_meet, and u_level further down, are Strings in this class, while
     * InfoFlowFriendRecommendEntity stores both as ints. Comparing them needs parsing, and
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String is_join_meet;
    private int is_liked;
    private int is_top;
    /**
     * like_num is independent of likes. A post with like_num 10 may carry a likes list of only 3
     * entries, or null, and setLikes never updates the count.
     */
    private int like_num;
    private List<Like> likes;
    private String lv_name;
    private String module_from;
    private String nickname;
    /**
     * redpkg and vip are ints stored without range checks, and they read 0 when unset.
     */
    private int redpkg;
    private List<Reply> replies;
    /**
     * reply_num is not kept equal to replies.size() either; setting replies to 2 entries leaves
     * reply_num at its previous value.
     */
    private int reply_num;
    private String share_img;
    private String share_url;
    private int show_ad;
    /**
     * tags is a single String, not a list, so separate tags, if any, are not split here.
     */
    private String tags;
    /**
     * textViewContent sits beside content with no link between them, so setting one leaves the
     * other unchanged.
     */
    private String textViewContent;
    private int to_id;
    /**
     * to_id, to_type and to_url are set independently, and nothing checks that to_url agrees with
     * to_type or to_id.
     */
    private int to_type;
    private String to_url;
    private String u_level;
    private int user_id;
    /**
     * video reads null until set, so it has to be checked before its fields are read.
     */
    private VideoEntity video;
    private int vip;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<AttachesEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttachesEntity> attaches) {
        this.attaches = attaches;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroup_color() {
        return group_color;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public String getIs_join_meet() {
        return is_join_meet;
    }

    public void setIs_join_meet(String is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }

    public String getLv_name() {
        return lv_name;
    }

    public void setLv_name(String lv_name) {
        this.lv_name = lv_name;
    }

    public String getModule_from() {
        return module_from;
    }

    public void setModule_from(String module_from) {
        this.module_from = module_from;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRedpkg() {
        return redpkg;
    }

    public void setRedpkg(int redpkg) {
        this.redpkg = redpkg;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTextViewContent() {
        return textViewContent;
    }

    public void setTextViewContent(String textViewContent) {
        this.textViewContent = textViewContent;
    }

    public int getTo_id() {
        return to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }

    public String getU_level() {
        return u_level;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * AttachesEntity holds only a URL string, unlike InfoFlowEntity.AttacheEntity, which also
     * carries width and height.
     */
    public static class AttachesEntity {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Like pairs a user_id with an avatar string, and nothing prevents the same user_id from
     * appearing twice in likes.
     */
    public static class Like {

        private String avatar;
        private int user_id;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Reply keeps two id and nickname pairs, user_id with nickname and reply_user_id with
     * reply_nickname, and nothing checks that each nickname matches its id.
     */
    public static class Reply {

        private String content;
        private int id;
        private String nickname;
        private String reply_nickname;
        /**
         * reply_user_id reads 0 when unset, so an unset value cannot be told apart from one
         * explicitly set to 0.
         */
        private int reply_user_id;
        private int user_id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getReply_nickname() {
            return reply_nickname;
        }

        public void setReply_nickname(String reply_nickname) {
            this.reply_nickname = reply_nickname;
        }

        public int getReply_user_id() {
            return reply_user_id;
        }

        public void setReply_user_id(int reply_user_id) {
            this.reply_user_id = reply_user_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * VideoEntity keeps height and width as Strings, unlike the int sizes in
     * InfoFlowEntity.AttacheEntity, so computing an aspect ratio needs parsing first. For example,
     * width "1280" and height "720" parsed as doubles give 1280/720 ≈ 1.78.
     */
    public static class VideoEntity {

        private String height;
        private String url;
        private String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
