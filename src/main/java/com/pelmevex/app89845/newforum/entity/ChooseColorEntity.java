/*
 * Pairs a color string with whether it is currently selected, both set in the constructor.
 */
package com.pelmevex.app89845.newforum.entity;

public class ChooseColorEntity {

    public boolean isSelect;

    public String color;


    public ChooseColorEntity(boolean isSelect, String color) {
        this.isSelect = isSelect;
        this.color = color;
    }
}
