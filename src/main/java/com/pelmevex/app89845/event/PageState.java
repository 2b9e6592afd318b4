/*
 * A mutable page number and total, with getters and setters. The loaded flag can be set but has no
 * getter here.
 */
package com.pelmevex.app89845.event;

public class PageState {
    private boolean loaded;
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int total;


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
