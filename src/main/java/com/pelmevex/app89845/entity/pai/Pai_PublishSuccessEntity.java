/*
 * Carries the reply to a publish request: an integer ret and a text, plus a DataEntity with the
 * new item's int id, a direct value, a share image and a share url.
 */
package com.pelmevex.app89845.entity.pai;

public class Pai_PublishSuccessEntity {

    private DataEntity data;
    private int ret;
    private String text;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The nested payload; data is null until set, so callers check it before reading id or the
     * share fields.
     */
    public static class DataEntity {

        private String direct;
        private int id;
        private String share_img;
        private String share_url;

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
