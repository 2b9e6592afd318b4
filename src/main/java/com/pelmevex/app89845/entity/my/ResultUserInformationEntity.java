/*
 * Wraps an int ret and a nested UserInformationEntity that describes one user: names, images,
 * counts, level, share text, a gift list, a privacy object and several int flags. Callers go
 * through getData(), which returns null until it is set. The nested class is Serializable, so Java
 * serialization of it succeeds only if the gift list, its elements and the PrivacyEntity are
 * serializable too.
 */
package com.pelmevex.app89845.entity.my;

import com.pelmevex.app89845.entity.PrivacyEntity;
import com.pelmevex.app89845.entity.gift.GiftDataEntity;
import java.io.Serializable;
import java.util.List;

public class ResultUserInformationEntity {

    private UserInformationEntity data;
    private int ret;

    public UserInformationEntity getData() {
        return data;
    }

    public void setData(UserInformationEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * No serialVersionUID is declared, so the stream id is derived from the class shape and
     * changes whenever a member is added, removed or renamed; copies serialized before such a
     * change then cannot be read back.
     */
    public static class UserInformationEntity implements Serializable {

        /**
         * avatar, cover and faceurl are three separate image strings, each returned exactly as
         * set.
         */
        private String avatar;
        private String cover;
        private String direct;
        private String faceurl;
        /**
         * fans, follows and hot are held as Strings, so a count like "1200" stays text and must be
         * parsed before any arithmetic; Integer.parseInt throws NumberFormatException on
         * non-numeric text.
         */
        private String fans;
        private String follows;
        /**
         * gender is a bare int; no allowed values are defined here, and it reads 0 until set.
         */
        private int gender;
        /**
         * gifts is stored by reference, not copied, and is null until set, so check it before
         * iterating.
         */
        private List<GiftDataEntity> gifts;
        private String group_color;
        private String group_name;
        /**
         * home_page_privacy is kept as a PrivacyEntity reference and is null if it was never set.
         */
        private PrivacyEntity home_page_privacy;
        private String hot;
        /**
         * in_blacklist, in_her_blacklist, is_be_followed, is_join and isattention are ints rather
         * than booleans; each reads 0 until set, and this class does not limit them to 0 or 1.
         */
        private int in_blacklist;
        private int in_her_blacklist;
        private int is_be_followed;
        private int is_join;
        private int isattention;
        /**
         * level and level_name are separate Strings; setting one never updates the other.
         */
        private String level;
        private String level_name;
        /**
         * The four share_ fields are independent Strings with no checks, so share_url is not
         * guaranteed to be a well-formed link.
         */
        private String share_content;
        private String share_pic;
        private String share_title;
        private String share_url;
        /**
         * show_name and username are distinct fields, and nothing here falls back from one to the
         * other when one of them is null.
         */
        private String show_name;
        private String sign;
        /**
         * uid and vipid are ints, so values above 2147483647 cannot be held; both read 0 until
         * set.
         */
        private int uid;
        private String username;
        private int vipid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public List<GiftDataEntity> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftDataEntity> gifts) {
            this.gifts = gifts;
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

        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        public void setHome_page_privacy(PrivacyEntity home_page_privacy) {
            this.home_page_privacy = home_page_privacy;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public void setIn_her_blacklist(int in_her_blacklist) {
            this.in_her_blacklist = in_her_blacklist;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public int getIsattention() {
            return isattention;
        }

        public void setIsattention(int isattention) {
            this.isattention = isattention;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getVipid() {
            return vipid;
        }

        public void setVipid(int vipid) {
            this.vipid = vipid;
        }
    }
}
