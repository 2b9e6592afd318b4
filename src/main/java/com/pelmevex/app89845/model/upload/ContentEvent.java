/*
 * Wraps a single message string, fixed at construction and read back through getMessage.
 */
package com.pelmevex.app89845.model.upload;

public class ContentEvent
{
    private String message;

    public ContentEvent(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
}
