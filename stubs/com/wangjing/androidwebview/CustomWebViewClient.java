// Stand-in for the maker's CustomWebViewClient: Android's WebViewClient, loading links in the same view.
package com.wangjing.androidwebview;

import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
}
