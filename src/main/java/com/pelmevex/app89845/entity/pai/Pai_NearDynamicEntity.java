/*
 * Carries one response as a list of InfoFlowPaiEntity items under data plus an integer ret,
 * through plain getters and setters with no logic of its own.
 */
package com.pelmevex.app89845.entity.pai;

import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import java.util.List;

public class Pai_NearDynamicEntity {

    private List<InfoFlowPaiEntity> data;
    private int ret;

    public List<InfoFlowPaiEntity> getData() {
        return data;
    }

    public void setData(List<InfoFlowPaiEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
