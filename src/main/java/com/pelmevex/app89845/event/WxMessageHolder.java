/*
 * A mutable holder for one BaseResp, which getMessage returns as null until setMessage is called.
 */
package com.pelmevex.app89845.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WxMessageHolder
{
    public BaseResp getMessage()
    {
        return message;
    }

    public void setMessage(BaseResp message)
    {
        this.message = message;
    }

    private BaseResp message;
}
