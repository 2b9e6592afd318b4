/*
 * Wraps an int ret, a text string and a list of UserDynamicEntity records. Each record holds a
 * date split into year, month and day strings, an int source, a long tid and content text.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class ResultUserDynamicEntity {

    /**
     * The list is stored as passed, not copied, and stays null until setData runs.
     */
    private List<UserDynamicEntity> data;
    private int ret;
    private String text;

    public List<UserDynamicEntity> getData() {
        return data;
    }

    public void setData(List<UserDynamicEntity> data) {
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

    public static class UserDynamicEntity {

        /**
         * The three date parts are independent Strings; nothing here joins or checks them, so a
         * caller must combine and parse the parts itself.
         */
        private String date_day;
        private String date_month;
        private String date_year;
        private int source;
        /**
         * tid is a long, so it can hold values above 2147483647, which an int field such as source
         * cannot.
         */
        private long tid;
        private String content;

        public String getDate_day() {
            return date_day;
        }

        public void setDate_day(String date_day) {
            this.date_day = date_day;
        }

        public String getDate_month() {
            return date_month;
        }

        public void setDate_month(String date_month) {
            this.date_month = date_month;
        }

        public String getDate_year() {
            return date_year;
        }

        public void setDate_year(String date_year) {
            this.date_year = date_year;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
