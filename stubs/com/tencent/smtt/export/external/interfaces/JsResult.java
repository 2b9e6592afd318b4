// Stand-in for Tencent X5's JsResult: wraps Android's android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
