/*
 * Carries a list of MyAssetBalanceData rows under data, next to an integer ret. Each row keeps an
 * int id and three String fields, type, amount and date, declared together on one line. amount
 * stays as text, so totals need each value parsed first.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class MyAssetBalanceEntity {

    /**
     * Null until setData is called, so a caller iterating getData must check for null.
     */
    private List<MyAssetBalanceData> data;
    private int ret;

    public List<MyAssetBalanceData> getData() {
        return data;
    }

    public void setData(List<MyAssetBalanceData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /** One bill: its id (for wallet/bill-info), what it was, the signed amount, when. */
    public static class MyAssetBalanceData {

        /**
         * id is a primitive int, so a row whose id was never set reads 0.
         */
        private int id;
        /**
         * All three share one declaration and the String type, and date is not parsed into a date
         * type here.
         */
        private String type, amount, date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
    }
}
