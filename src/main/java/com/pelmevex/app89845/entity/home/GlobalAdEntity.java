/*
 * Wraps a global ad reply whose data is a list of GlobalAdDataEntity directly, not a single data
 * object as in the gift replies. Each ad carries an id, is_ad and status ints, a direct string,
 * start and end times as longs, and an AttachesEntity with a url and int width and height.
 */
package com.pelmevex.app89845.entity.home;

import java.util.List;

public class GlobalAdEntity {

    /**
     * data is null, not an empty list, until setData runs.
     */
    private List<GlobalAdDataEntity> data;
    private int ret;

    public List<GlobalAdDataEntity> getData() {
        return data;
    }

    public void setData(List<GlobalAdDataEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class GlobalAdDataEntity {

        /**
         * The type is written as GlobalAdDataEntity.AttachesEntity, the nested class declared at
         * the bottom of this class.
         */
        private GlobalAdDataEntity.AttachesEntity attaches;
        private String direct;
        /**
         * end_time and start_time are longs holding whatever value was set; nothing here checks
         * that start comes before end or compares either with the clock.
         */
        private long end_time;
        private int id;
        private int is_ad;
        private long start_time;
        private int status;

        public GlobalAdDataEntity.AttachesEntity getAttaches() {
            return attaches;
        }

        public void setAttaches(GlobalAdDataEntity.AttachesEntity attaches) {
            this.attaches = attaches;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public static class AttachesEntity {

            /**
             * width and height are ints that read 0 when unset, so an aspect ratio from them needs
             * a zero check; int division of 300 by a width of 0 throws ArithmeticException.
             */
            private int height;
            private String url;
            private int width;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
