/*
 * Wraps a list of StartAdDataEntity records together with an int ret value, and each record is a
 * mutable holder of its own fields. Setters store the given references without checks, so a list
 * passed to setData stays shared with the caller. Until they are set, ints and longs read 0, and
 * strings and the list read null.
 */
package com.pelmevex.app89845.entity.home;

import java.util.List;

public class StartAdEntity {

    private List<StartAdDataEntity> data;
    /**
     * No meaning is attached to ret in this class; any int is stored as given, and it reads 0 if
     * never set.
     */
    private int ret;

    public List<StartAdDataEntity> getData() {
        return data;
    }

    public void setData(List<StartAdDataEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class StartAdDataEntity {

        private String attach_url;
        private String direct;
        /**
         * The two times are longs, and nothing checks that start_time is at most end_time; a
         * record with start_time 500 and end_time 100 is stored as it is.
         */
        private long end_time;
        private int is_ad;
        private int is_full_screen;
        private int show_time;
        private long start_time;
        private int type;

        public String getAttach_url() {
            return attach_url;
        }

        public void setAttach_url(String attach_url) {
            this.attach_url = attach_url;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public int getIs_full_screen() {
            return is_full_screen;
        }

        public void setIs_full_screen(int is_full_screen) {
            this.is_full_screen = is_full_screen;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
