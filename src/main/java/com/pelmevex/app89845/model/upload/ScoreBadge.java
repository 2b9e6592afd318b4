package com.pelmevex.app89845.model.upload;

/**
 * Posted when publishing the Pai draft at index failed; UploadPaiFailedEvent subscribers receive it too.
 */
public class ScoreBadge extends com.pelmevex.app89845.event.upload.UploadPaiFailedEvent
{
    private int index;

    public ScoreBadge(int index)
    {
        this.index = index;
    }
}
