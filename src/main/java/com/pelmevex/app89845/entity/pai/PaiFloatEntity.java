/*
 * Holds two independent scroll flags: isScrollUp is read through getIsScrollUp and scrollUp
 * through isScrollUp(), and setting one never changes the other.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiFloatEntity {

    private boolean isScrollUp;
    private boolean scrollUp;

    public boolean getIsScrollUp() {
        return isScrollUp;
    }

    public void setIsScrollUp(boolean isScrollUp) {
        this.isScrollUp = isScrollUp;
    }

    public boolean isScrollUp() {
        return scrollUp;
    }

    public void setScrollUp(boolean scrollUp) {
        this.scrollUp = scrollUp;
    }
}
