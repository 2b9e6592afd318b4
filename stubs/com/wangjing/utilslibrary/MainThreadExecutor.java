// Stand-in for com.wangjing.utilslibrary.MainThreadExecutor (TODO): members written from its callers.
package com.wangjing.utilslibrary;

public class MainThreadExecutor {
}
