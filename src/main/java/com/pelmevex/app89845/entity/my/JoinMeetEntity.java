/*
 * Carries a top-level integer ret next to a data field that is a plain int rather than a nested
 * object, and both read 0 when unset.
 */
package com.pelmevex.app89845.entity.my;

public class JoinMeetEntity {

    private int data;
    private int ret;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
