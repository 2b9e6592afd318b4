/*
 * Groups detail types under an outer class that has no members of its own. DataEntity holds cash
 * and gold as strings, and its nested RepliesEntity holds one reply with the author, content,
 * creation time, level and replied-to user. The classes only store values, and because the nested
 * classes are static they keep no link to an enclosing instance.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiDetailsEntity {

    public static class DataEntity {

        /**
         * Cash and gold are kept as text, so a caller doing arithmetic must parse them and handle
         * badly formatted values.
         */
        private String cash;
        private String gold;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public static class RepliesEntity {

            private String avatar;
            private String content;
            private String created_at;
            /**
             * gender and lv are boxed Integer, so unlike the int fields they can be null. Unboxing
             * a null into an int throws NullPointerException, so check for null before comparing
             * them or assigning them to a primitive.
             */
            private Integer gender;
            private int id;
            /**
             * isMock is an int flag and reads 0 when unset.
             */
            private int isMock;
            private Integer lv;
            private String lv_name;
            private String nickname;
            private String reply_nickname;
            /**
             * reply_user_id and user_id are ints that default to 0 when absent, and that default
             * cannot be told apart from a real 0.
             */
            private int reply_user_id;
            private int user_id;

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

            public Integer getGender() {
                return gender;
            }

            public void setGender(Integer gender) {
                this.gender = gender;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsMock() {
                return isMock;
            }

            public void setIsMock(int isMock) {
                this.isMock = isMock;
            }

            public Integer getLv() {
                return lv;
            }

            public void setLv(Integer lv) {
                this.lv = lv;
            }

            public String getLv_name() {
                return lv_name;
            }

            public void setLv_name(String lv_name) {
                this.lv_name = lv_name;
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
    }
}
