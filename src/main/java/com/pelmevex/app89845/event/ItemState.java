/*
 * A mutable record of a position, title, content, id, checked flag and count. Title, content and
 * id have setters only, so nothing in this class reads them back. Position, checked and count can
 * be both set and read.
 */
package com.pelmevex.app89845.event;

public class ItemState {
    private int position;
    private String title;
    private String content;
    private int id;
    private boolean checked;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;
}
