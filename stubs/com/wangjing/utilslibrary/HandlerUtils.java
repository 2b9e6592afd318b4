// Stand-in for com.wangjing.utilslibrary.HandlerUtils (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class HandlerUtils {
}
