// Stand-in for com.wangjing.utilslibrary.ColorUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ColorUtil {
}
