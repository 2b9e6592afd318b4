// Stand-in for ru.noties Scrollable's delegate: whether the inner list can still scroll that way.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    /** direction < 0: towards the top. */
    boolean canScrollVertically(int direction);
}
