// Stand-in for com.wangjing.utilslibrary.DensityUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class DensityUtil {
}
