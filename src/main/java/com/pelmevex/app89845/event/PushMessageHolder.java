/*
 * Wraps one UMessage. The no-argument constructor leaves it null, so getMessage can return null.
 */
package com.pelmevex.app89845.event;

import com.umeng.message.entity.UMessage;

public class PushMessageHolder
{
    private UMessage message;
    
    public PushMessageHolder()
    {
        
    }
    
    public PushMessageHolder(UMessage message)
    {
        this.message = message;
    }
    
    public UMessage getMessage()
    {
        return message;
    }
}
