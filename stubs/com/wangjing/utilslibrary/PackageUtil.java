// Stand-in for com.wangjing.utilslibrary.PackageUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class PackageUtil {
}
