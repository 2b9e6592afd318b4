package com.pelmevex.app89845.entity.forum;

public class DiscoverViewStateEntity {

    private int scrollY;

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
