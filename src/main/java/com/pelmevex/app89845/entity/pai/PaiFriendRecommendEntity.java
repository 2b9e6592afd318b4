/*
 * Holds one recommended user under an empty outer class: name, id, avatar and avatar_type, age,
 * height, distance, like count and a have_audio flag. It only stores values and derives nothing,
 * and the ints read 0 until they are set.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiFriendRecommendEntity {

    public static class PaiFriendRecommendData {

        /**
         * age, distance, height and like_times_total are strings, so numeric display or sorting
         * needs parsing by the caller.
         */
        private String age;
        private String avatar;
        private int avatar_type;
        private String distance;
        /**
         * have_audio is an int rather than a boolean, so zero versus nonzero is the only
         * distinction this class offers, and an unset value reads 0.
         */
        private int have_audio;
        private String height;
        private String like_times_total;
        /**
         * user_id is an int here, while PaiParticipateActivityEntity keeps its user_id as a
         * String.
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

        public int getAvatar_type() {
            return avatar_type;
        }

        public void setAvatar_type(int avatar_type) {
            this.avatar_type = avatar_type;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getHave_audio() {
            return have_audio;
        }

        public void setHave_audio(int have_audio) {
            this.have_audio = have_audio;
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
