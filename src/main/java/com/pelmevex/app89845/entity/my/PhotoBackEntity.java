package com.pelmevex.app89845.entity.my;

import java.util.List;

public class PhotoBackEntity {

    private List<PhotoBackData> data;
    private int ret;

    public List<PhotoBackData> getData() {
        return data;
    }

    public void setData(List<PhotoBackData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
