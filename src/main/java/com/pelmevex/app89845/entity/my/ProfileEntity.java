/*
 * Wraps an int ret and a nested DataEntity holding an icon link, an int profile_done and two
 * profile strings, all kept exactly as given.
 */
package com.pelmevex.app89845.entity.my;

public class ProfileEntity {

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

        private String icon;
        /**
         * profile_done reads 0 until set, and nothing here ties it to profile_percent.
         */
        private int profile_done;
        /**
         * profile_percent is text, not a number; a value such as "80" must be parsed by whoever
         * needs arithmetic on it.
         */
        private String profile_percent;
        private String profile_url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getProfile_done() {
            return profile_done;
        }

        public void setProfile_done(int profile_done) {
            this.profile_done = profile_done;
        }

        public String getProfile_percent() {
            return profile_percent;
        }

        public void setProfile_percent(String profile_percent) {
            this.profile_percent = profile_percent;
        }

        public String getProfile_url() {
            return profile_url;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }
    }
}
