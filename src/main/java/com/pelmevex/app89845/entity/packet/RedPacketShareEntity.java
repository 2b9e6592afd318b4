/*
 * Holds a red packet share result in three nested levels: an int ret and a DataBean, which carries
 * num and sum as strings and a list of ListBean entries, each with an amount, direction, state,
 * time, title and an int type. Nothing here computes or checks values, and every getter returns
 * whatever was last set. A fresh instance therefore has ret 0 and a null data, so readers must
 * null-check data and then list before walking the entries.
 */
package com.pelmevex.app89845.entity.packet;

import java.util.List;

public class RedPacketShareEntity {

    private DataBean data;
    private int ret;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataBean {

        /**
         * The getter hands back this same List object, not a copy, so changes made through it show
         * up in the entity.
         */
        private List<DataBean.ListBean> list;
        /**
         * num and sum stay as strings, so any arithmetic on them needs parsing by the caller.
         */
        private String num;
        private String sum;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<DataBean.ListBean> list) {
            this.list = list;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public static class ListBean {

            /**
             * amt is text, not a number, so its formatting is kept exactly as it was supplied.
             */
            private String amt;
            private String direct;
            private String state;
            private String time;
            private String title;
            /**
             * type is the only int in an entry, and it reads 0 when it was never set.
             */
            private int type;

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
