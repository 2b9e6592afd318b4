// Stand-in for Tencent X5's ValueCallback: Android's ValueCallback under X5's name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
