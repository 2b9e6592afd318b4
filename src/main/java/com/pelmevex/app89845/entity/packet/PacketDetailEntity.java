/*
 * Wraps an int ret and a DataBean describing one packet: an amount, an avatar, a username and
 * user_id, a message, a summary, an int type and a list of UsersBean entries. Each UsersBean
 * carries one user's amount, avatar, nickname, time, id and an int lucky value. Callers walk
 * getData().getUsers(), and both steps return null until they are set.
 */
package com.pelmevex.app89845.entity.packet;

import java.util.List;

public class PacketDetailEntity {

    private DataBean data;
    private int ret;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataBean {

        /**
         * amt is text, so an amount like "3.20" keeps its exact digits. Comparing it with the
         * UsersBean amt values means parsing both, for example with BigDecimal, since double would
         * round.
         */
        private String amt;
        private String avatar;
        private String msg;
        private String summary;
        /**
         * type and user_id are ints that read 0 until set; no allowed type values are defined
         * here.
         */
        private int type;
        private int user_id;
        private String username;
        /**
         * users is declared as List<DataBean.UsersBean>, which is the same type as List<UsersBean>
         * inside DataBean. The list is kept by reference, not copied.
         */
        private List<DataBean.UsersBean> users;

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public List<DataBean.UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<DataBean.UsersBean> users) {
            this.users = users;
        }

        /**
         * UsersBean is static, so it can be created without a DataBean instance.
         */
        public static class UsersBean {

            private String amt;
            private String avatar;
            /**
             * lucky is an int rather than a boolean; it reads 0 until set and is not limited to 0
             * or 1 here.
             */
            private int lucky;
            private String nickname;
            /**
             * time is a String with no parsing, so ordering users by it is left to the caller.
             */
            private String time;
            private int user_id;

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getLucky() {
                return lucky;
            }

            public void setLucky(int lucky) {
                this.lucky = lucky;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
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
