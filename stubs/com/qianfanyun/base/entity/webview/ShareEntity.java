// Stand-in for com.qianfanyun.base.entity.webview.ShareEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.webview;

public class ShareEntity {
}
