/*
 * Wraps one DataEntity with an int ret. The data gives an order's title and amount, the ints
 * allow_pay_type and need_address, and a list of addresses. Those address elements are
 * MyShippingAddressEntity.MyShippingAddressData, so both responses share one address type.
 */
package com.pelmevex.app89845.entity.wallet;

import java.util.List;

public class PayInfoEntity {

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
         * Null until setAddress is called. The list holds the same Serializable address objects
         * that MyShippingAddressEntity carries.
         */
        private List<MyShippingAddressEntity.MyShippingAddressData> address;
        /** The order's title, its amount in yuan, and the pay types it takes (1 gold, 2 balance, 4 WeChat, 8 Alipay). */
        private String title, amount;
        /**
         * Both are plain ints with no check on their values, and they read 0 when unset.
         */
        private int allow_pay_type, need_address;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getAllow_pay_type() {
            return allow_pay_type;
        }

        public void setAllow_pay_type(int allow_pay_type) {
            this.allow_pay_type = allow_pay_type;
        }

        public int getNeed_address() {
            return need_address;
        }

        public void setNeed_address(int need_address) {
            this.need_address = need_address;
        }

        public List<MyShippingAddressEntity.MyShippingAddressData> getAddress() {
            return address;
        }

        public void setAddress(List<MyShippingAddressEntity.MyShippingAddressData> address) {
            this.address = address;
        }
    }
}
