// Stand-in for ru.noties Scrollable's scroll listener.
package ru.noties.scrollable;

public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
