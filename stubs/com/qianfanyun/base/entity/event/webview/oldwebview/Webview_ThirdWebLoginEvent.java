// Stand-in for com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.event.webview.oldwebview;

public class Webview_ThirdWebLoginEvent {
    public String fromType;
    public String getFromType() { return fromType; }
    public String thirdLoginPlatType;
    public String getThirdLoginPlatType() { return thirdLoginPlatType; }
    public String thirdLoginOpenId;
    public String getThirdLoginOpenId() { return thirdLoginOpenId; }
    public String thirdLoginUnionId;
    public String getThirdLoginUnionId() { return thirdLoginUnionId; }
    public String username;
    public String getUsername() { return username; }
}
