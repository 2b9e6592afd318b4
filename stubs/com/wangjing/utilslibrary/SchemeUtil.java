// Stand-in for com.wangjing.utilslibrary.SchemeUtil (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class SchemeUtil {
}
