package com.pelmevex.app89845.event.forum;

public class ForumSelection
{
    private int selectedPosition = -1;  // unset: neither 0 (hide the publish button) nor 1 (show it)

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }
}
