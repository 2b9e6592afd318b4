/*
 * Exposes one selected flag with no setter or constructor argument, so it is always false.
 */
package com.pelmevex.app89845.event;

public class SelectionState {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }
}
