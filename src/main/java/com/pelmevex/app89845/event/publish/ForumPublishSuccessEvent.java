/*
 * Carries one draft id string, fixed at construction and returned unchanged.
 */
package com.pelmevex.app89845.event.publish;

public class ForumPublishSuccessEvent
{
    private String draftId;

    public ForumPublishSuccessEvent(String draftId)
    {
        this.draftId = draftId;
    }

    public String getDraftId()
    {
        return draftId;
    }
}
