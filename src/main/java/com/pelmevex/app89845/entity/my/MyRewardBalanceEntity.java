/*
 * Carries a list of MyRewardBalanceData rows under data, next to an integer ret. Each row has an
 * amount, a date, a description, a source id, link and type, and user details stored twice. One
 * copy is the flat avatar, username and vip fields on the row; the other is a nested UserEntity
 * with avatar, username and is_vip. The two copies are set independently and nothing here copies
 * one into the other, so code reading a row must pick one source.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class MyRewardBalanceEntity {

    private List<MyRewardBalanceData> data;
    private int ret;

    public List<MyRewardBalanceData> getData() {
        return data;
    }

    public void setData(List<MyRewardBalanceData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class MyRewardBalanceData {

        /**
         * amount and date are Strings, so totals need each amount parsed first.
         */
        private String amount;
        private String avatar;
        private String date;
        private String desc;
        /**
         * sourceid and sourcetype are ints that default to 0, while sourcelink is text, and the
         * class does not tie the three together.
         */
        private int sourceid;
        private String sourcelink;
        private int sourcetype;
        /**
         * The nested user object stays null unless setUser is called, even when the flat avatar
         * and username fields are set.
         */
        private MyRewardBalanceData.UserEntity user;
        private String username;
        /**
         * vip here and is_vip in UserEntity are both ints, not booleans. They can differ because
         * each is set on its own.
         */
        private int vip;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSourceid() {
            return sourceid;
        }

        public void setSourceid(int sourceid) {
            this.sourceid = sourceid;
        }

        public String getSourcelink() {
            return sourcelink;
        }

        public void setSourcelink(String sourcelink) {
            this.sourcelink = sourcelink;
        }

        public int getSourcetype() {
            return sourcetype;
        }

        public void setSourcetype(int sourcetype) {
            this.sourcetype = sourcetype;
        }

        /**
         * Returns the stored UserEntity reference, so changes made through it show up in this row.
         */
        public MyRewardBalanceData.UserEntity getUser() {
            return user;
        }

        public void setUser(MyRewardBalanceData.UserEntity user) {
            this.user = user;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        /**
         * Holds the same three user details as the flat fields of its outer row, filled separately
         * from them.
         */
        public static class UserEntity {

            private String avatar;
            private int is_vip;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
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
