// Stand-in for the maker's RxIoThread: runs an Observable's work (the request) on RxJava's io scheduler.
package com.qianfanyun.base.retrofit.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public class RxIoThread {
    public static <T> ObservableTransformer<T, T> transformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }
}
