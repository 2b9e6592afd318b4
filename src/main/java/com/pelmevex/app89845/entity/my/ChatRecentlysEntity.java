package com.pelmevex.app89845.entity.my;

import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import java.util.List;

public class ChatRecentlysEntity {

    private List<ChatRecentlyEntity> list;

    public List<ChatRecentlyEntity> getList() {
        return list;
    }

    public void setList(List<ChatRecentlyEntity> list) {
        this.list = list;
    }

    public static class Collection {
    }
}
