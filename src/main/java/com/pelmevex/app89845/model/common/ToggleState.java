/*
 * Mutable holder of one boolean flag, which stays false until setEnabled is called.
 */
package com.pelmevex.app89845.model.common;

public class ToggleState
{
    private boolean enabled;

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
