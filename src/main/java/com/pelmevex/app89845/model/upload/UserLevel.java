package com.pelmevex.app89845.model.upload;

/**
 * Posted when publishing the thread draft at index failed; UploadForumFailedEvent subscribers receive it too.
 */
public class UserLevel extends com.pelmevex.app89845.event.upload.UploadForumFailedEvent
{
    private int index;

    public UserLevel(int index)
    {
        this.index = index;
    }
}
