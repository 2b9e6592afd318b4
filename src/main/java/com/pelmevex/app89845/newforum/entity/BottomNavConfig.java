/*
 * Mutable toolbar state for text styles, alignment, list type, a color string and a font size.
 */
package com.pelmevex.app89845.newforum.entity;

public class BottomNavConfig {
    public boolean isBold;
    public boolean isItlia;
    public boolean isUnderline;
    public boolean isStrikethrough;
    public boolean isLeft;
    public boolean isCenter;
    public boolean isRight;
    public boolean isOrderedlist;
    public boolean isunorderedlist;
    public String color;
    /**
     * Starts at 3; resetDate does not touch fontSize or color, so both survive a reset.
     */
    public int fontSize = 3;


    /**
     * Clears only the boolean flags.
     */
    public void resetDate() {
        isBold = false;
        isItlia = false;
        isUnderline = false;
        isStrikethrough = false;
        isLeft = false;
        isCenter = false;
        isRight = false;
        isOrderedlist = false;
        isunorderedlist = false;
    }
}
