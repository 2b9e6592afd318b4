// Stand-in for com.wangjing.androidwebview.CustomWebChromeClient (TODO): members written from its callers.
package com.wangjing.androidwebview;

public class CustomWebChromeClient {
}
