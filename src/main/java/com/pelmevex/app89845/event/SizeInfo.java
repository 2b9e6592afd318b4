/*
 * Width and height are fixed by the constructor and are both 0 with the no-argument one. ready can
 * be set but is never read here.
 */
package com.pelmevex.app89845.event;

public class SizeInfo {
    private int width;
    private int height;
    private boolean ready;


    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public SizeInfo() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
