/*
 * Wraps one MyWithdrawalData with an int ret. The data holds account and nickname texts, a String
 * balance, three fee values, two limits and int values for is_ali, is_wx, phone and pwd. Getters
 * return exactly what the setters stored, and no field is derived from another.
 */
package com.pelmevex.app89845.entity.wallet;

public class MyWithdrawalEntity {

    private MyWithdrawalData data;
    private int ret;

    public MyWithdrawalData getData() {
        return data;
    }

    public void setData(MyWithdrawalData data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class MyWithdrawalData {

        /**
         * account, ali_nickname and nickname are separate Strings, each set on its own.
         */
        private String account;
        private String ali_nickname;
        private String balance;
        /**
         * fee, fee_max and fee_min are boxed Doubles, so they read null when unset. Unboxing such
         * a null, as in double f = getFee(), throws NullPointerException.
         */
        private Double fee;
        private Double fee_max;
        private Double fee_min;
        /**
         * is_ali and is_wx are plain ints that read 0 when never set.
         */
        private int is_ali;
        private int is_wx;
        /**
         * The two limits have different types: max is a String, and min is a float that defaults
         * to 0.0f. Checking an amount against both means parsing max first, for example
         * Float.parseFloat("500"), before it can be compared with min.
         */
        private String max;
        private float min;
        private String nickname;
        /**
         * phone and pwd are ints, so they read 0 when unset and cannot hold any value above
         * 2147483647.
         */
        private int phone;
        private int pwd;
        private String tips;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAli_nickname() {
            return ali_nickname;
        }

        public void setAli_nickname(String ali_nickname) {
            this.ali_nickname = ali_nickname;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public Double getFee() {
            return fee;
        }

        public void setFee(Double fee) {
            this.fee = fee;
        }

        public Double getFee_max() {
            return fee_max;
        }

        public void setFee_max(Double fee_max) {
            this.fee_max = fee_max;
        }

        public Double getFee_min() {
            return fee_min;
        }

        public void setFee_min(Double fee_min) {
            this.fee_min = fee_min;
        }

        public int getIs_ali() {
            return is_ali;
        }

        public void setIs_ali(int is_ali) {
            this.is_ali = is_ali;
        }

        public int getIs_wx() {
            return is_wx;
        }

        public void setIs_wx(int is_wx) {
            this.is_wx = is_wx;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public float getMin() {
            return min;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPhone() {
            return phone;
        }

        public void setPhone(int phone) {
            this.phone = phone;
        }

        public int getPwd() {
            return pwd;
        }

        public void setPwd(int pwd) {
            this.pwd = pwd;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
