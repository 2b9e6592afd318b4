/*
 * Wraps a ranking response: ret plus a DataEntity whose list holds the RankDetailEntity rows, each
 * level null if unset.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class RankInfoEntity {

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
         * Kept in the order it was set; nothing here sorts it.
         */
        private List<RankDetailEntity> list;

        public List<RankDetailEntity> getList() {
            return list;
        }

        public void setList(List<RankDetailEntity> list) {
            this.list = list;
        }
    }
}
