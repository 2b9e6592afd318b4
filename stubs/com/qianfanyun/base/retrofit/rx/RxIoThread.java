// Stand-in for com.qianfanyun.base.retrofit.rx.RxIoThread (TODO): members written from its callers.
package com.qianfanyun.base.retrofit.rx;

public class RxIoThread {
}
