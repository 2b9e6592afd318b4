/*
 * Describes one income figure with its num text, a label text and an is_open int; GiftIncomeEntity
 * uses this same shape for both its cash and gold figures.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftIncomeDetailEntity {

    private int is_open;
    private String num;
    private String text;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
