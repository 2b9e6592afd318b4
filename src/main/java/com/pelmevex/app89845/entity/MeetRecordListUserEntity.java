package com.pelmevex.app89845.entity;

public class MeetRecordListUserEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private boolean _online;
        private boolean _vip;
        private String age;
        private String avatar;
        private String education;
        private int gender;
        private String height;
        private String last_login;
        private String user_id;
        private String username;

        public boolean is_online() {
            return _online;
        }

        public void set_online(boolean _online) {
            this._online = _online;
        }

        public boolean is_vip() {
            return _vip;
        }

        public void set_vip(boolean _vip) {
            this._vip = _vip;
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
