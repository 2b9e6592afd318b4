// Stand-in for com.wangjing.utilslibrary.ViewUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ViewUtil {
}
