/*
 * Holds a response with ret and a DataEntity carrying a total String and a list of CashDetailData
 * entries, each with an amount and a time kept as Strings.
 */
package com.pelmevex.app89845.entity.gift;

import java.util.List;

public class GiftCashDetailEntity {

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

        private List<DataEntity.CashDetailData> list;
        /**
         * Kept as given and not computed from the list, so it need not equal the sum of the listed
         * amounts.
         */
        private String total;

        public List<DataEntity.CashDetailData> getList() {
            return list;
        }

        public void setList(List<DataEntity.CashDetailData> list) {
            this.list = list;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /** One conversion of received gifts: how much, when. */
        public static class CashDetailData {

            /**
             * Both are Strings, so sorting by time or adding up amounts needs them parsed first.
             */
            private String amount, time;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
