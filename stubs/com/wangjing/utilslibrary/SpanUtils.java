// Stand-in for com.wangjing.utilslibrary.SpanUtils (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public abstract class SpanUtils {
}
