/*
 * Wraps a list of GroupInformData under data, with ret beside it. The list is reached through
 * getData().getList(), and either call returns null when nothing was set.
 */
package com.pelmevex.app89845.entity.chat;

import java.util.List;

public class GroupInformEntity {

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

        private List<GroupInformData> list;

        public List<GroupInformData> getList() {
            return list;
        }

        public void setList(List<GroupInformData> list) {
            this.list = list;
        }
    }
}
