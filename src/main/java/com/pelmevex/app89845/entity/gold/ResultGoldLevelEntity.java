/*
 * Wraps a level reply: ret plus data with u_level, u_level_name and u_level_num, all kept as
 * Strings.
 */
package com.pelmevex.app89845.entity.gold;

public class ResultGoldLevelEntity {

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
     * DataEntity is a static nested class, so it is built without a ResultGoldLevelEntity
     * instance.
     */
    public static class DataEntity {

        /**
         * u_level and u_level_num are text, so comparing levels needs parsing first; comparing the
         * strings directly would put "10" before "9".
         */
        private String u_level;
        private String u_level_name;
        private String u_level_num;

        public String getU_level() {
            return u_level;
        }

        public void setU_level(String u_level) {
            this.u_level = u_level;
        }

        public String getU_level_name() {
            return u_level_name;
        }

        public void setU_level_name(String u_level_name) {
            this.u_level_name = u_level_name;
        }

        public String getU_level_num() {
            return u_level_num;
        }

        public void setU_level_num(String u_level_num) {
            this.u_level_num = u_level_num;
        }
    }
}
