// Stand-in for com.wangjing.utilslibrary.ResUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ResUtil {
}
