/*
 * Wraps an income reply: ret plus a data object whose cash and gold are each a
 * GiftIncomeDetailEntity, so both figures share one num, text and is_open shape.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftIncomeEntity {

    private DataEntity data;
    private int ret;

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

    public static class DataEntity {

        /**
         * Either detail stays null when never set, so callers must check it before reading num or
         * text.
         */
        private GiftIncomeDetailEntity cash;
        private GiftIncomeDetailEntity gold;

        public GiftIncomeDetailEntity getCash() {
            return cash;
        }

        public void setCash(GiftIncomeDetailEntity cash) {
            this.cash = cash;
        }

        public GiftIncomeDetailEntity getGold() {
            return gold;
        }

        public void setGold(GiftIncomeDetailEntity gold) {
            this.gold = gold;
        }
    }
}
