/*
 * Holds one user entry in a list, nested inside two outer classes that have no fields, so the only
 * stored data is in PaiFriendMeetList. Most values, including age, height, distance, constellation
 * and like count, are kept as strings exactly as supplied. user_id and user_avatar_type are ints
 * and default to 0.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiFriendMeetEntity {

    /**
     * Has no members besides the nested type, so an instance of it carries nothing.
     */
    public static class PaiFriendMeetData {

        public static class PaiFriendMeetList {

            /**
             * Age, height, distance and like_times_total are strings, so sorting or comparing them
             * numerically needs parsing, because string order puts "9" after "10".
             */
            private String age;
            private String constellation;
            private String distance;
            private String height;
            private String like_times_total;
            private String user_avatar;
            /**
             * An int code with no mapping defined in this class, and it reads 0 when unset.
             */
            private int user_avatar_type;
            private String user_name;
            private int user_id;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getConstellation() {
                return constellation;
            }

            public void setConstellation(String constellation) {
                this.constellation = constellation;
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

            public String getLike_times_total() {
                return like_times_total;
            }

            public void setLike_times_total(String like_times_total) {
                this.like_times_total = like_times_total;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public int getUser_avatar_type() {
                return user_avatar_type;
            }

            public void setUser_avatar_type(int user_avatar_type) {
                this.user_avatar_type = user_avatar_type;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
