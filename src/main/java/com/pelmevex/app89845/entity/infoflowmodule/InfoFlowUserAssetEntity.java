/*
 * Holds an assign_status int, an assign_url string and a list of ItemsBean entries through plain
 * getters and setters. Each entry pairs text and value strings with a direct string. Nothing is
 * validated, so unset fields read null or 0.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowUserAssetEntity {

    private int assign_status;
    private String assign_url;
    /**
     * Null until setItems; the list reference is kept as given.
     */
    private List<ItemsBean> items;

    public int getAssign_status() {
        return assign_status;
    }

    public void setAssign_status(int assign_status) {
        this.assign_status = assign_status;
    }

    public String getAssign_url() {
        return assign_url;
    }

    public void setAssign_url(String assign_url) {
        this.assign_url = assign_url;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private String direct;
        /**
         * value is a String, not a number, so it is stored and returned exactly as set with no
         * numeric conversion.
         */
        private String text;
        private String value;

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
