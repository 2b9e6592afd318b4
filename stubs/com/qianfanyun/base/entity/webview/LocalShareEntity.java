// Stand-in for com.qianfanyun.base.entity.webview.LocalShareEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.webview;

public class LocalShareEntity {
}
