// Stand-in for com.qianfanyun.base.retrofit.rx.ApiObserver (TODO): members written from its callers.
package com.qianfanyun.base.retrofit.rx;

public abstract class ApiObserver<T> {
}
