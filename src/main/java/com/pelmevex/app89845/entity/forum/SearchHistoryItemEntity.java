package com.pelmevex.app89845.entity.forum;

public class SearchHistoryItemEntity {

    private String keyword;
    private int uid;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
