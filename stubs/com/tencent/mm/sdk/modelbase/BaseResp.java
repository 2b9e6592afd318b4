// Stand-in for the old WeChat SDK's response: WeChat's answer, carried by event.WxMessageHolder.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 done, -2 cancelled by the user, -4 refused. */
    public int errCode;
}
