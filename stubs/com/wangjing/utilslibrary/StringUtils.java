// Stand-in for com.wangjing.utilslibrary.StringUtils: named by its callers, which call none of its members yet.
package com.wangjing.utilslibrary;

public class StringUtils {
}
