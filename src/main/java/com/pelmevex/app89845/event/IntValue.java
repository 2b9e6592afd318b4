/*
 * Immutable wrapper around one int fixed at construction.
 */
package com.pelmevex.app89845.event;

public class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
