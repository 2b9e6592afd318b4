/*
 * Immutable holder of a single int position, set once at construction.
 */
package com.pelmevex.app89845.model.common;

public class CursorPosition
{
    private int position;

    public CursorPosition(int position)
    {
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }
}
