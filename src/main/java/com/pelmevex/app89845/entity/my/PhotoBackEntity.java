/*
 * Wraps an int ret and a nested DataEntity that holds a list of PhotoBackData plus a share_txt
 * string; the photos are reached through getData() and then getAll_photos(), and both return null
 * until set.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class PhotoBackEntity {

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
         * The list reference is stored as passed, not copied, so later changes the caller makes to
         * that list show through here.
         */
        private List<PhotoBackData> all_photos;
        private String share_txt;

        public List<PhotoBackData> getAll_photos() {
            return all_photos;
        }

        public void setAll_photos(List<PhotoBackData> all_photos) {
            this.all_photos = all_photos;
        }

        public String getShare_txt() {
            return share_txt;
        }

        public void setShare_txt(String share_txt) {
            this.share_txt = share_txt;
        }
    }
}
