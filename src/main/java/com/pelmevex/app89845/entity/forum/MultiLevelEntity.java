package com.pelmevex.app89845.entity.forum;

import com.pelmevex.app89845.entity.my.ChatRecentlysEntity;

public class MultiLevelEntity {

    private ChatRecentlysEntity.Collection<? extends MultiLevelEntity> children;
    private String content;
    private String foptionid;
    private String optionid;
    private boolean select;

    public ChatRecentlysEntity.Collection<? extends MultiLevelEntity> getChildren() {
        return children;
    }

    public void setChildren(ChatRecentlysEntity.Collection<? extends MultiLevelEntity> children) {
        this.children = children;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFoptionid() {
        return foptionid;
    }

    public void setFoptionid(String foptionid) {
        this.foptionid = foptionid;
    }

    public String getOptionid() {
        return optionid;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
