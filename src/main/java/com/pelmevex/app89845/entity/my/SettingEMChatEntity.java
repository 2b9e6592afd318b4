/*
 * Wraps an int ret and a list of SettingEMChatData entries. Each entry pairs an int item and its
 * item_name text with an ignore_notice flag.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class SettingEMChatEntity {

    private List<SettingEMChatData> data;
    private int ret;

    public List<SettingEMChatData> getData() {
        return data;
    }

    public void setData(List<SettingEMChatData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class SettingEMChatData {

        /**
         * The boolean getter is named isIgnore_notice, following the JavaBeans is-prefix for
         * booleans; the flag reads false until it is set.
         */
        private boolean ignore_notice;
        /**
         * item reads 0 until set, and nothing here keeps item and item_name consistent with each
         * other.
         */
        private int item;
        private String item_name;

        public boolean isIgnore_notice() {
            return ignore_notice;
        }

        public void setIgnore_notice(boolean ignore_notice) {
            this.ignore_notice = ignore_notice;
        }

        public int getItem() {
            return item;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }
    }
}
