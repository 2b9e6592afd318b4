package com.pelmevex.app89845.event.forum;

public class ForumSelection
{
    private int selectedPosition;

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }
}
