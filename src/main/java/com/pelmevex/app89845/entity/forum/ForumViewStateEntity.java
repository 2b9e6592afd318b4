package com.pelmevex.app89845.entity.forum;

public class ForumViewStateEntity {

    private String scrollY;

    public String getScrollY() {
        return scrollY;
    }

    public void setScrollY(String scrollY) {
        this.scrollY = scrollY;
    }
}
