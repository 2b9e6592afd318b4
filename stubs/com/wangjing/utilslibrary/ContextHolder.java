// Stand-in for com.wangjing.utilslibrary.ContextHolder (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class ContextHolder {
}
