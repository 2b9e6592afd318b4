// Stand-in for Tencent X5's SslError (callers only receive it).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
