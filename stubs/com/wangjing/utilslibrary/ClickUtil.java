// Stand-in for com.wangjing.utilslibrary.ClickUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ClickUtil {
}
