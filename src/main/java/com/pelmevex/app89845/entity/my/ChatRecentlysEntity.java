/*
 * Wraps a list of ChatRecentlyEntity in a Serializable holder, with a no-argument constructor and
 * one that takes the list. The list reference is stored as passed, not copied, so later changes to
 * that list show through getList.
 */
package com.pelmevex.app89845.entity.my;

import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import java.io.Serializable;
import java.util.List;

public class ChatRecentlysEntity implements Serializable {

    private List<ChatRecentlyEntity> list;

    /**
     * Leaves list null, so getList returns null until setList is called.
     */
    public ChatRecentlysEntity() {
    }

    /**
     * Serialization succeeds only if the list passed here and its ChatRecentlyEntity elements are
     * serializable too.
     */
    public ChatRecentlysEntity(List<ChatRecentlyEntity> list) {
        this.list = list;
    }

    public List<ChatRecentlyEntity> getList() {
        return list;
    }

    public void setList(List<ChatRecentlyEntity> list) {
        this.list = list;
    }
}
