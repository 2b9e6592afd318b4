/*
 * Wraps a single BindThirdData object together with an int ret. Callers read the three binding
 * values through getData(), which returns null until setData has run.
 */
package com.pelmevex.app89845.entity.wallet;

public class BindThirdEntity {

    private BindThirdData data;
    private int ret;

    public BindThirdData getData() {
        return data;
    }

    public void setData(BindThirdData data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class BindThirdData {

        /**
         * All three are ints, so a value never set reads as 0, the same as an explicit 0. The
         * getters and setters keep the underscores of the field names.
         */
        private int is_bind_qq;
        private int is_bind_wb;
        private int is_bind_wx;

        public int getIs_bind_qq() {
            return is_bind_qq;
        }

        public void setIs_bind_qq(int is_bind_qq) {
            this.is_bind_qq = is_bind_qq;
        }

        public int getIs_bind_wb() {
            return is_bind_wb;
        }

        public void setIs_bind_wb(int is_bind_wb) {
            this.is_bind_wb = is_bind_wb;
        }

        public int getIs_bind_wx() {
            return is_bind_wx;
        }

        public void setIs_bind_wx(int is_bind_wx) {
            this.is_bind_wx = is_bind_wx;
        }
    }
}
