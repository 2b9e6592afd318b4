/*
 * Pairs an int ret with a list of MyPublishPaiEntity; the list is stored by reference and stays
 * null until it is set.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class ResultMyPublishPaiEntity {

    private List<MyPublishPaiEntity> data;
    private int ret;

    public List<MyPublishPaiEntity> getData() {
        return data;
    }

    public void setData(List<MyPublishPaiEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
