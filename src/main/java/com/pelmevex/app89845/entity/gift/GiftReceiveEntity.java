/*
 * Models a gift-received reply: ret and a data object with totals as text (cash, gold, gifts_num),
 * int switches cash_convert, gold_convert and pay_enable, and a log of GiftRecordEntity lines.
 * Setters keep references as given, so the log list is shared with whoever set it.
 */
package com.pelmevex.app89845.entity.gift;

import java.util.List;

public class GiftReceiveEntity {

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
         * cash, gifts_num and gold are Strings, so showing them needs no conversion but any
         * arithmetic needs parsing; an unset one is null.
         */
        private String cash;
        /**
         * The int switches read 0 when never set, so an absent value and an explicit 0 look the
         * same.
         */
        private int cash_convert;
        private String gifts_num;
        private String gold;
        private int gold_convert;
        /**
         * log is null, not empty, until set, so iterate it only after a null check.
         */
        private List<GiftRecordEntity> log;
        private int pay_enable;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public int getCash_convert() {
            return cash_convert;
        }

        public void setCash_convert(int cash_convert) {
            this.cash_convert = cash_convert;
        }

        public String getGifts_num() {
            return gifts_num;
        }

        public void setGifts_num(String gifts_num) {
            this.gifts_num = gifts_num;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public int getGold_convert() {
            return gold_convert;
        }

        public void setGold_convert(int gold_convert) {
            this.gold_convert = gold_convert;
        }

        public List<GiftRecordEntity> getLog() {
            return log;
        }

        public void setLog(List<GiftRecordEntity> log) {
            this.log = log;
        }

        public int getPay_enable() {
            return pay_enable;
        }

        public void setPay_enable(int pay_enable) {
            this.pay_enable = pay_enable;
        }
    }
}
