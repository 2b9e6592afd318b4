/*
 * Carries a gift list reply: ret plus data holding items of GiftDataEntity, a rank list of
 * GiftHotListEntity and a single user_send entry of that same type. HotListEntity carries the same
 * rank and user_send pair, so a change to GiftHotListEntity reaches both replies.
 */
package com.pelmevex.app89845.entity.gift;

import java.util.List;

public class GiftListEntity {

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

        private List<GiftDataEntity> items;
        private List<GiftHotListEntity> rank;
        /**
         * user_send is one GiftHotListEntity, not a list, and stays null until set.
         */
        private GiftHotListEntity user_send;

        public List<GiftDataEntity> getItems() {
            return items;
        }

        public void setItems(List<GiftDataEntity> items) {
            this.items = items;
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
