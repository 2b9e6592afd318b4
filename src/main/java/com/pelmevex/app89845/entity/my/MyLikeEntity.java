/*
 * Carries a list of MyLikeData rows under data, next to an integer ret. Each row identifies a user
 * by an int user_id and holds user_name, avatar, age and height, with the last two stored as
 * Strings rather than numbers.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class MyLikeEntity {

    private List<MyLikeData> data;
    private int ret;

    public List<MyLikeData> getData() {
        return data;
    }

    public void setData(List<MyLikeData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class MyLikeData {

        /**
         * user_id is an int, so a row whose id was never set reads 0.
         */
        private int user_id;
        private String user_name;
        private String avatar;
        /**
         * age and height are Strings, so sorting or comparing them as numbers needs parsing.
         * Compared as text, "9" sorts after "10".
         */
        private String age;
        private String height;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
