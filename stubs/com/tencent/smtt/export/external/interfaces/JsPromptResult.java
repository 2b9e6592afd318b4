// Stand-in for Tencent X5's JsPromptResult: wraps Android's android.webkit.JsPromptResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
