/*
 * Setter-built gift record holding a giftId, an orderId, a title, display and source entities and
 * an extra string; several getters return the same field under different names.
 */
package com.pelmevex.app89845.event.gift;

import com.pelmevex.app89845.entity.gift.GiftDisplayEntity;
import com.pelmevex.app89845.entity.gift.GiftSourceEntity;

/**
 * A gift sent (giftId 1) or not (0): title is the page's callback, extra its tag.
 */
public class GiftItem
{
    private int giftId;
    private int orderId;
    private String title;
    private GiftDisplayEntity display;
    private GiftSourceEntity source;
    private String extra;

    public int getGiftId()
    {
        return giftId;
    }

    public void setGiftId(int giftId)
    {
        this.giftId = giftId;
    }

    /**
     * getGiftCount and getOrderId both return orderId, so they always agree.
     */
    public int getGiftCount()
    {
        return orderId;
    }

    public int getOrderId()
    {
        return orderId;
    }

    /**
     * This int overload of setTitle writes orderId; the String overload below writes title, so the
     * argument's type decides which field changes.
     */
    public void setTitle(int orderId)
    {
        this.orderId = orderId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public GiftDisplayEntity getDisplay()
    {
        return display;
    }

    public void setDisplay(GiftDisplayEntity display)
    {
        this.display = display;
    }

    public void setSource(GiftSourceEntity source)
    {
        this.source = source;
    }

    /**
     * getTag and getWebTag both return extra, which is set through setExtra.
     */
    public String getTag()
    {
        return extra;
    }

    public String getWebTag()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }
}
