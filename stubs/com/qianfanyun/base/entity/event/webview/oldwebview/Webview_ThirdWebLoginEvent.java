// Stand-in for com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.event.webview.oldwebview;

public class Webview_ThirdWebLoginEvent {
}
