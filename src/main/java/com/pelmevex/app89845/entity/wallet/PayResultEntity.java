/*
 * Wraps one DataEntity with an int ret. The data holds a String ali and a wx object of type
 * PayResultData.PayResultWX. PayResultData declares no fields and only nests PayResultWX, so its
 * name appears in every reference to that type.
 */
package com.pelmevex.app89845.entity.wallet;

public class PayResultEntity {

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
         * Either member can be null when not set, and nothing here requires exactly one of ali and
         * wx to be present.
         */
        private String ali;
        private PayResultData.PayResultWX wx;

        public String getAli() {
            return ali;
        }

        public void setAli(String ali) {
            this.ali = ali;
        }

        public PayResultData.PayResultWX getWx() {
            return wx;
        }

        public void setWx(PayResultData.PayResultWX wx) {
            this.wx = wx;
        }
    }

    /**
     * Has no fields or methods of its own, so creating it yields an empty object.
     */
    public static class PayResultData {

        public static class PayResultWX {

            /**
             * All seven values are Strings, timestamp included, so they are held as given with no
             * numeric conversion.
             */
            private String appid;
            private String noncestr;
            /**
             * package is a reserved word in Java, so no field can carry that exact name; this one
             * is packageValue, and its getter and setter follow that name.
             */
            private String packageValue;
            private String partnerid;
            private String prepayid;
            private String sign;
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }
    }
}
