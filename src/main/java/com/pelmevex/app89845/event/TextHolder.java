/*
 * Immutable wrapper around one string, which may be null.
 */
package com.pelmevex.app89845.event;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
