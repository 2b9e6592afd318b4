/*
 * Describes one node of an option tree with its content text, two ids and a select flag. The
 * children list nests more nodes of the same type, so lists inside lists can build a tree of any
 * depth.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class MultiLevelEntity {

    /**
     * Null until set, so code that recurses into a node needs a null check at each leaf.
     */
    private List<MultiLevelEntity> children;
    private String content;
    private String foptionid;
    private int optionid;
    private boolean select;

    public List<MultiLevelEntity> getChildren() {
        return children;
    }

    public void setChildren(List<MultiLevelEntity> children) {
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

    public int getOptionid() {
        return optionid;
    }

    public void setOptionid(int optionid) {
        this.optionid = optionid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
