// Stand-in for Tencent X5's WebHistoryItem: an entry of Android's WebView history.
package com.tencent.smtt.sdk;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem item;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    public String getUrl() {
        return item.getUrl();
    }
}
