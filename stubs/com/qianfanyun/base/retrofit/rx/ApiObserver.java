// Stand-in for the maker's ApiObserver: an RxJava Observer that hands the data to onSuccess, a reply with another
// ret to onOtherRet, any other failure to onFail, and then calls onAfter.
package com.qianfanyun.base.retrofit.rx;

import com.qianfanyun.base.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class ApiObserver<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(Throwable e, int errorCode);

    public abstract void onOtherRet(BaseEntity data, int errorCode);

    public abstract void onAfter();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) onOtherRet(((ApiException) e).entity, ((ApiException) e).entity.getRet());
        else onFail(e, e instanceof HttpException ? ((HttpException) e).code() : -1);
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
    }
}
