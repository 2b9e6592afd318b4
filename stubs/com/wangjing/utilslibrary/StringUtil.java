// Stand-in for com.wangjing.utilslibrary.StringUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class StringUtil {
}
