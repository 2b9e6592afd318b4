/*
 * Carries a single text value through one getter and setter; it stays null until set.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

public class InfoFlowSearchEntity {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
