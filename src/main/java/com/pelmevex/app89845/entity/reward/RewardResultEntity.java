/*
 * Carries a reward reply: an integer ret, a text and a DataEntity with cash and gold as ints.
 */
package com.pelmevex.app89845.entity.reward;

public class RewardResultEntity {

    private DataEntity data;
    private int ret;
    private String text;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {

        /**
         * Whole numbers only, unlike the float step arrays of RewardDataEntity; a fractional
         * amount cannot be held here.
         */
        private int cash;
        private int gold;

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
