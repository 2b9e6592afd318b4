package com.pelmevex.app89845.entity.my;

import java.util.List;

public class MyLikeEntity {

    private List<MyLikeData> data;
    private int ret;

    public List<MyLikeData> getData() {
        return data;
    }

    public void setData(List<MyLikeData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class MyLikeData {
    }
}
