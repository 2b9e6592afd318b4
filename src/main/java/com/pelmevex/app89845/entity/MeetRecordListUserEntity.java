/*
 * Wraps one visitor's profile in a data field, the way the response nests its payload under data.
 * The nested DataEntity holds online and vip flags as ints, and age and height as text. It also
 * holds the avatar, education, gender, last-login text, user id and username. data is null until
 * set, so callers check it before reading the profile.
 */
package com.pelmevex.app89845.entity;

public class MeetRecordListUserEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static, so it can be created on its own without an outer instance.
     */
    public static class DataEntity {

        private int is_online;
        private int is_vip;
        /**
         * age and height are strings, so any arithmetic needs parsing and a check for null or
         * non-numeric text.
         */
        private String age;
        private String avatar;
        private String education;
        private int gender;
        private String height;
        /**
         * Kept as text in whatever form the source sends; nothing here parses it.
         */
        private String last_login;
        private String user_id;
        private String username;

        /**
         * The two flags are read through is_online() and is_vip() and are 0 when never set.
         */
        public int is_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public int is_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getLast_login() {
            return last_login;
        }

        public void setLast_login(String last_login) {
            this.last_login = last_login;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
