/*
 * Wraps the reply to sending a gift: ret plus data with an is_pay int and an order_id string.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftSendApiEntity {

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

        private int is_pay;
        /**
         * order_id is text and stays null until set, so check it before using it.
         */
        private String order_id;

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
