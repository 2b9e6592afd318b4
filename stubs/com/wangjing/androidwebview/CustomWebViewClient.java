// Stand-in for com.wangjing.androidwebview.CustomWebViewClient (TODO): members written from its callers.
package com.wangjing.androidwebview;

public abstract class CustomWebViewClient {
}
