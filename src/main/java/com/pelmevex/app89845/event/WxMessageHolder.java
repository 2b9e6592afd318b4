package com.pelmevex.app89845.event;

import com.tencent.mm.sdk.d.b;

public class WxMessageHolder
{
    public b getMessage()
    {
        return message;
    }

    public void setMessage(b message)
    {
        this.message = message;
    }

    private b message;
}
