/*
 * Groups ColumnEditEntity items into three separate lists, topped, recommend and others, alongside
 * an int is_open and a top-level int ret; neither class holds any logic.
 */
package com.pelmevex.app89845.entity.column;

import java.util.List;

public class HomeColumnsEntity {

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

        private int is_open;
        /**
         * The three lists are independent fields, so nothing here stops one column from appearing
         * in more than one list, and each list stays null until its setter runs.
         */
        private List<ColumnEditEntity> others;
        private List<ColumnEditEntity> recommend;
        private List<ColumnEditEntity> topped;

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public List<ColumnEditEntity> getOthers() {
            return others;
        }

        public void setOthers(List<ColumnEditEntity> others) {
            this.others = others;
        }

        public List<ColumnEditEntity> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<ColumnEditEntity> recommend) {
            this.recommend = recommend;
        }

        public List<ColumnEditEntity> getTopped() {
            return topped;
        }

        public void setTopped(List<ColumnEditEntity> topped) {
            this.topped = topped;
        }
    }
}
