/*
 * Bundles a tag, a function name, an int status, an int order id and a GiftDisplayEntity, all set
 * in the constructor. The entity is stored as passed, so later edits to it are visible to readers,
 * and the status is not checked.
 */
package com.pelmevex.app89845.event.gift;

import com.pelmevex.app89845.entity.gift.GiftDisplayEntity;

public class SendGiftEvent
{
    private String tag;
    private String functionName;
    private int status;
    private int orderId;
    private GiftDisplayEntity gift;

    public SendGiftEvent(String tag, String functionName, int status, int orderId, GiftDisplayEntity gift)
    {
        this.tag = tag;
        this.functionName = functionName;
        this.status = status;
        this.orderId = orderId;
        this.gift = gift;
    }

    public String getTag()
    {
        return tag;
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public int getStatus()
    {
        return status;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public GiftDisplayEntity getGift()
    {
        return gift;
    }
}
