/*
 * Wraps an int ret, a text string and a nested DataEntity whose only field is an icon string. The
 * icon is reached through getData().getIcon(), which requires data to be non-null first.
 */
package com.pelmevex.app89845.entity.my;

public class ResultUploadAvatarEntity {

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

    public static class DataEntity {

        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
