/*
 * Holds a gift-dialog reply: an int ret beside a data object carrying a list of GiftDialogEntity
 * items and a gold string. Setters store the reference they are given, so the list is shared, not
 * copied.
 */
package com.pelmevex.app89845.entity.gift;

import java.util.List;

public class GiftDialogApiEntity {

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

        private List<GiftDialogEntity> gifts;
        /**
         * gold is kept as a String, so any arithmetic on it needs parsing first, and it is null
         * until set.
         */
        private String gold;

        public List<GiftDialogEntity> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftDialogEntity> gifts) {
            this.gifts = gifts;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
