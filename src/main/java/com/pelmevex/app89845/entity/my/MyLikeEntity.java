package com.pelmevex.app89845.entity.my;

public class MyLikeEntity {

    private ChatRecentlysEntity.Collection<? extends MyLikeData> data;
    private int ret;

    public ChatRecentlysEntity.Collection<? extends MyLikeData> getData() {
        return data;
    }

    public void setData(ChatRecentlysEntity.Collection<? extends MyLikeData> data) {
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
