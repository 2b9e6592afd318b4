/*
 * Wraps one MyWalletDetailData with an int ret, and getData() is null until set. The data mixes
 * types: balance, gold, record, tips and the two gold name fields are Strings, while buy_gold,
 * cash, charge, gift, pay and tips_type are ints.
 */
package com.pelmevex.app89845.entity.wallet;

public class MyWalletDetailEntity {

    private MyWalletDetailData data;
    private int ret;

    public MyWalletDetailData getData() {
        return data;
    }

    public void setData(MyWalletDetailData data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class MyWalletDetailData {

        /**
         * The String fields keep the text they were given and are null when unset, so they must be
         * parsed before comparing or adding. For example, compared as text "9.00" sorts after
         * "12.50", because '9' comes after '1'.
         */
        private String balance;
        /**
         * Each int field reads 0 when never set, so a 0 here cannot tell an absent value from a
         * real zero.
         */
        private int buy_gold;
        /**
         * The int buy_gold has two String companions, buy_gold_cash and buy_gold_str. Each setter
         * changes only its own field, so a caller that updates one must set the others itself.
         */
        private String buy_gold_cash;
        private String buy_gold_str;
        private int cash;
        private int charge;
        private int gift;
        private String gold;
        private String gold_name;
        private String gold_store_name;
        private int pay;
        private String record;
        private String tips;
        private int tips_type;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getBuy_gold() {
            return buy_gold;
        }

        public void setBuy_gold(int buy_gold) {
            this.buy_gold = buy_gold;
        }

        public String getBuy_gold_cash() {
            return buy_gold_cash;
        }

        public void setBuy_gold_cash(String buy_gold_cash) {
            this.buy_gold_cash = buy_gold_cash;
        }

        public String getBuy_gold_str() {
            return buy_gold_str;
        }

        public void setBuy_gold_str(String buy_gold_str) {
            this.buy_gold_str = buy_gold_str;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getCharge() {
            return charge;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        public int getGift() {
            return gift;
        }

        public void setGift(int gift) {
            this.gift = gift;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getGold_name() {
            return gold_name;
        }

        public void setGold_name(String gold_name) {
            this.gold_name = gold_name;
        }

        public String getGold_store_name() {
            return gold_store_name;
        }

        public void setGold_store_name(String gold_store_name) {
            this.gold_store_name = gold_store_name;
        }

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getTips_type() {
            return tips_type;
        }

        public void setTips_type(int tips_type) {
            this.tips_type = tips_type;
        }
    }
}
