/*
 * Holds paging and position state as five ints: cursor, footState, offset, page and position.
 */
package com.pelmevex.app89845.entity.pai;

public class ViewState {

    private int cursor;
    private int footState;
    private int offset;
    /**
     * The only field with a start value: page begins at 1, while cursor, footState, offset and
     * position begin at 0.
     */
    private int page = 1;
    private int position;

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getFootState() {
        return footState;
    }

    public void setFootState(int footState) {
        this.footState = footState;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
