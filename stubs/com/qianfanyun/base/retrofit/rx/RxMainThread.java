// Stand-in for the maker's RxMainThread: delivers an Observable's items on Android's main thread (RxAndroid).
package com.qianfanyun.base.retrofit.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxMainThread {
    public static <T> ObservableTransformer<T, T> transformer() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
