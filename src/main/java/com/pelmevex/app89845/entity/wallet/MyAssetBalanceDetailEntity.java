/*
 * Carries one balance record, not a list, inside a wrapper with an int ret, and getData() returns
 * that single DataEntity or null before setData. Every field of the record is a String, so
 * amounts, the balance and the date come back exactly as set. They must be parsed before any
 * arithmetic or ordering.
 */
package com.pelmevex.app89845.entity.wallet;

public class MyAssetBalanceDetailEntity {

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

    /**
     * The name DataEntity is also used by the nested types of PayInfoEntity and PayResultEntity,
     * so code outside this class must qualify it as MyAssetBalanceDetailEntity.DataEntity.
     */
    public static class DataEntity {

        /**
         * Unset fields stay null. For example, getAmount() on a fresh DataEntity returns null, and
         * new BigDecimal(getAmount()) would then throw NullPointerException.
         */
        private String account_balance;
        private String amount;
        private String date;
        private String note;
        private String out_trade_no;
        private String pay_type;
        private String trade_no;
        private String type;
        private String type2;

        public String getAccount_balance() {
            return account_balance;
        }

        public void setAccount_balance(String account_balance) {
            this.account_balance = account_balance;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType2() {
            return type2;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }
    }
}
