/*
 * Wraps an int ret and a nested DataEntity holding a msg string and an int status. Both status and
 * ret read 0 until set, so a default object cannot be told apart from one explicitly set to 0.
 */
package com.pelmevex.app89845.entity.packet;

public class ReceiveRedPacketEntity {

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

        private String msg;
        private int status;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
