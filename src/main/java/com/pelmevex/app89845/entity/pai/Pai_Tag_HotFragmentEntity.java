package com.pelmevex.app89845.entity.pai;

import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;

import java.util.List;

public class Pai_Tag_HotFragmentEntity {

    private List<DataEntity> data;
    private int ret;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /** One hot post of the topic: a pai post as the info flow carries it. */
    public static class DataEntity extends InfoFlowPaiEntity {
    }
}
