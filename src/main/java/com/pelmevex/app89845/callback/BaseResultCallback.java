/*
 * Gives ResultCallback subclasses empty onError and onSuccess bodies, while onBefore and onAfter
 * just defer to the parent.
 */
package com.pelmevex.app89845.callback;

import com.pelmevex.app89845.entity.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 接口请求回调
 */

public abstract class BaseResultCallback<T> extends ResultCallback<T> {
    /**
     * An error is silently dropped unless a subclass overrides this.
     */
    @Override
    public void onError(Request request, Exception e, int id) {
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onSuccess(T data) {
    }
}
