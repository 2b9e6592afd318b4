/*
 * Holds two int values, background and textColor, which are set and read back unchanged; both read
 * 0 until set.
 */
package com.pelmevex.app89845.entity.my;

public class TagsData {

    private int background;
    private int textColor;

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
