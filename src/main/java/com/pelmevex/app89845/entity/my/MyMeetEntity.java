/*
 * Carries a list of MyMeetList rows under data, next to an integer ret. Despite its name, each
 * MyMeetList is one row, not a list: a user's id, name, avatar, age, height, distance and three
 * level fields. Values such as age, height and distance are Strings, while u_level and
 * u_level_gender are ints next to a String u_level_name.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class MyMeetEntity {

    /**
     * Each element is one MyMeetList row, and getData returns null until setData is called.
     */
    private List<MyMeetList> data;
    private int ret;

    public List<MyMeetList> getData() {
        return data;
    }

    public void setData(List<MyMeetList> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class MyMeetList {

        private String age;
        private String avatar;
        /**
         * distance is a String, so any unit is part of the text, and the value must be parsed
         * before rows are compared. Compared as text, "12" sorts before "9".
         */
        private String distance;
        private String height;
        /**
         * u_level and u_level_gender are ints that default to 0, while u_level_name holds a
         * separate text label, and nothing here keeps the number and the label in step.
         */
        private int u_level;
        private int u_level_gender;
        private String u_level_name;
        /**
         * user_id is an int, so a row whose id was never set reads 0.
         */
        private int user_id;
        private String user_name;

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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public int getU_level() {
            return u_level;
        }

        public void setU_level(int u_level) {
            this.u_level = u_level;
        }

        public int getU_level_gender() {
            return u_level_gender;
        }

        public void setU_level_gender(int u_level_gender) {
            this.u_level_gender = u_level_gender;
        }

        public String getU_level_name() {
            return u_level_name;
        }

        public void setU_level_name(String u_level_name) {
            this.u_level_name = u_level_name;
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
    }
}
