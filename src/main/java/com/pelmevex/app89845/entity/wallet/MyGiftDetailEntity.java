/*
 * Wraps a list of gift lines with an int ret. Each MyGiftDetailData holds a title, an amount and a
 * date, and getData() returns null until a list is set.
 */
package com.pelmevex.app89845.entity.wallet;

import java.util.List;

public class MyGiftDetailEntity {

    private List<MyGiftDetailData> data;
    private int ret;

    public List<MyGiftDetailData> getData() {
        return data;
    }

    public void setData(List<MyGiftDetailData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /** One gift income line: what, how much, when. */
    public static class MyGiftDetailData {

        /**
         * All three are Strings declared on one line, so amount and date are kept as text and read
         * null when never set.
         */
        private String title, amount, date;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
