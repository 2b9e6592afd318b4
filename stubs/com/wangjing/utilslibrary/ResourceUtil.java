// Stand-in for com.wangjing.utilslibrary.ResourceUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ResourceUtil {
}
