// Stand-in for Easemob's EMValueCallBack: an operation's result, or why it failed.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
