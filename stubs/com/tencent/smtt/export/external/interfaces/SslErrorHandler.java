// Stand-in for Tencent X5's SslErrorHandler: wraps Android's handler (see com.tencent.smtt.sdk.WebView).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
