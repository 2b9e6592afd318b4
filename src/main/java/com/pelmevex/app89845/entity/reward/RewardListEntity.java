/*
 * Wraps the user entry type RewardListItem in two nested classes that hold no fields of their own,
 * so only RewardListItem carries data: avatar, floor, a followed flag, sign, uid and username.
 */
package com.pelmevex.app89845.entity.reward;

public class RewardListEntity {

    public static class DataEntity {

        public static class RewardListItem {

            private String avatar;
            /**
             * Kept as text, not a number, so comparing two floors compares strings, where "10"
             * sorts before "9".
             */
            private String floor;
            /**
             * An int rather than a boolean; reads 0 until set.
             */
            private int followed;
            private String sign;
            private int uid;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public int getFollowed() {
                return followed;
            }

            public void setFollowed(int followed) {
                this.followed = followed;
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
        }
    }
}
