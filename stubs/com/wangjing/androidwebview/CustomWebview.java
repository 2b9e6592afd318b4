// Stand-in for com.wangjing.androidwebview.CustomWebview (TODO): members written from its callers.
package com.wangjing.androidwebview;

public class CustomWebview {
}
