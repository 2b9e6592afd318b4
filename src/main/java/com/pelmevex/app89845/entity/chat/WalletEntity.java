/*
 * Holds a wallet payload as plain mutable beans: the top level pairs an int ret with a DataEntity,
 * and DataEntity carries a detail_url string plus a list of WalletMessageData items, each with an
 * int id, a content string and a time string.
 */
package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class WalletEntity {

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

        private String detail_url;
        /**
         * The element type is nested two levels deep inside WalletDetailData, which has no fields
         * of its own and only groups WalletMessageData.
         */
        private List<WalletDetailData.WalletMessageData> list;

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public List<WalletDetailData.WalletMessageData> getList() {
            return list;
        }

        public void setList(List<WalletDetailData.WalletMessageData> list) {
            this.list = list;
        }
    }

    public static class WalletDetailData {

        public static class WalletMessageData {

            private int id;
            private String content;
            /**
             * time is stored as raw text; nothing here parses or checks its format.
             */
            private String time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
