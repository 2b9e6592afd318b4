// Stand-in for com.wangjing.utilslibrary.LogUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class LogUtil {
}
