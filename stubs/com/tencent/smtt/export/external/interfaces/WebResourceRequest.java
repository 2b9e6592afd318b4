// Stand-in for Tencent X5's WebResourceRequest: wraps Android's request.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
