/*
 * Pairs an image path with a selection flag; isChoose starts true, so every new entry counts as
 * chosen until setChoose(false) is called.
 */
package com.pelmevex.app89845.entity.photo;

public class SelectImageEntity {

    private String path;
    private boolean isChoose = true;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
