/*
 * Immutable holder of a single int priority, fixed at construction.
 */
package com.pelmevex.app89845.model.misc;

public class Priority
{
    private int priority;

    public Priority(int priority)
    {
        this.priority = priority;
    }

    public int getPriority()
    {
        return priority;
    }
}
