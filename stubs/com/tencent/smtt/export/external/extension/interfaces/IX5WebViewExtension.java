// Stand-in for Tencent X5's kernel extension; the stand-in WebView runs on Android's kernel and has none.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle bundle);
}
