// Stand-in for Tencent X5's HttpAuthHandler: wraps Android's handler (see com.tencent.smtt.sdk.WebView).
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    boolean useHttpAuthUsernamePassword();

    void cancel();
}
