/*
 * Holds an int ret and a list of active user entries, each with name, icon, gender, level and
 * level name, group name and colour, a VIP value, follow and meet flags, a count string and a list
 * of image strings. Compared with PaiParticipateActivityEntity.DataEntity, user_id is an int here,
 * and img and num_str take the place of user_sign_message. All values are stored and returned
 * unchanged.
 */
package com.pelmevex.app89845.entity.pai;

import java.util.List;

public class PaiTotalActiveEntity {

    private List<DataEntity> data;
    private int ret;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataEntity {

        private String group_color;
        private String group_name;
        /**
         * The list reference is stored and returned as is, not copied, so changes made through the
         * getter's result change the entity, and it is null until set.
         */
        private List<String> img;
        /**
         * is_followed and is_join_meet are ints rather than booleans, and both read 0 when unset.
         */
        private int is_followed;
        private int is_join_meet;
        private String lv_name;
        private String num_str;
        private int u_level;
        private int user_gender;
        private String user_icon;
        /**
         * An int id reads 0 when missing, and that cannot be told apart from a real id of 0.
         */
        private int user_id;
        private String user_name;
        /**
         * user_vip is an int that reads 0 when unset, and nothing here maps it to a level.
         */
        private int user_vip;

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

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public String getLv_name() {
            return lv_name;
        }

        public void setLv_name(String lv_name) {
            this.lv_name = lv_name;
        }

        public String getNum_str() {
            return num_str;
        }

        public void setNum_str(String num_str) {
            this.num_str = num_str;
        }

        public int getU_level() {
            return u_level;
        }

        public void setU_level(int u_level) {
            this.u_level = u_level;
        }

        public int getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(int user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getUser_vip() {
            return user_vip;
        }

        public void setUser_vip(int user_vip) {
            this.user_vip = user_vip;
        }
    }
}
