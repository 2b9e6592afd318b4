/*
 * A response holding a ret code and a list of friends; the list is kept as given and is null when
 * the response has none.
 */
package com.pelmevex.app89845.entity;

import java.util.List;

public class ResultFriendsEntity {

    private List<FriendsEntity> data;
    private int ret;

    public List<FriendsEntity> getData() {
        return data;
    }

    public void setData(List<FriendsEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
