// Stand-in for com.qianfanyun.base.retrofit.rx.RxMainThread: named by its callers, which call none of its members yet.
package com.qianfanyun.base.retrofit.rx;

public class RxMainThread {
}
