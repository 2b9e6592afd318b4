/*
 * Wraps an int ret and a DataEntity that pairs a SortInfoEntity with a ThemeTypeEntity.
 */
package com.pelmevex.app89845.entity.forum;

import java.io.Serializable;

public class ForumInitEntity {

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

    /**
     * Only this inner DataEntity implements Serializable, so it can be serialized on its own, but
     * that succeeds only if its sort and type members are serializable too.
     */
    public static class DataEntity implements Serializable {

        private SortInfoEntity sort;
        private ThemeTypeEntity type;

        public SortInfoEntity getSort() {
            return sort;
        }

        public void setSort(SortInfoEntity sort) {
            this.sort = sort;
        }

        public ThemeTypeEntity getType() {
            return type;
        }

        public void setType(ThemeTypeEntity type) {
            this.type = type;
        }
    }
}
