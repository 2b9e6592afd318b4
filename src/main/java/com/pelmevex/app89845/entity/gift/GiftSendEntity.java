/*
 * Wraps a sent-gift reply: ret plus data holding items of GiftDataEntity and a log of
 * GiftRecordEntity lines, the same record type GiftReceiveEntity uses for its log.
 */
package com.pelmevex.app89845.entity.gift;

import java.util.List;

public class GiftSendEntity {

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
         * Both lists are null until set, and the setters keep the given list, not a copy.
         */
        private List<GiftDataEntity> items;
        private List<GiftRecordEntity> log;

        public List<GiftDataEntity> getItems() {
            return items;
        }

        public void setItems(List<GiftDataEntity> items) {
            this.items = items;
        }

        public List<GiftRecordEntity> getLog() {
            return log;
        }

        public void setLog(List<GiftRecordEntity> log) {
            this.log = log;
        }
    }
}
