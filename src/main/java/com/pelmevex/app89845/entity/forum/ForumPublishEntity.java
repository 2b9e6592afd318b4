/*
 * Carries a single string aid with its getter and setter.
 */
package com.pelmevex.app89845.entity.forum;

public class ForumPublishEntity {

    private String aid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
