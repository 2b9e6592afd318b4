/*
 * Wraps a hot-list reply: ret plus data with a hot_king string, a rank list of GiftHotListEntity
 * and a single user_send entry. GiftListEntity's data carries the same rank and user_send pair,
 * adding items instead of hot_king.
 */
package com.pelmevex.app89845.entity.gift;

import java.util.List;

public class HotListEntity {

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

        private String hot_king;
        /**
         * rank keeps the list reference passed to setRank, and is null, not empty, when never set.
         */
        private List<GiftHotListEntity> rank;
        private GiftHotListEntity user_send;

        public String getHot_king() {
            return hot_king;
        }

        public void setHot_king(String hot_king) {
            this.hot_king = hot_king;
        }

        public List<GiftHotListEntity> getRank() {
            return rank;
        }

        public void setRank(List<GiftHotListEntity> rank) {
            this.rank = rank;
        }

        public GiftHotListEntity getUser_send() {
            return user_send;
        }

        public void setUser_send(GiftHotListEntity user_send) {
            this.user_send = user_send;
        }
    }
}
