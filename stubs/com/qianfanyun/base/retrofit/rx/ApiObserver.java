// Stand-in for com.qianfanyun.base.retrofit.rx.ApiObserver: named by its callers, which call none of its members yet.
package com.qianfanyun.base.retrofit.rx;

public abstract class ApiObserver<T> {
}
