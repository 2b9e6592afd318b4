/*
 * Generic serializable response wrapper that pairs an integer ret code and a text message with a
 * payload of type T.
 */
package com.pelmevex.app89845.entity;

import java.io.Serializable;

public class BaseResponseEntity<T> implements Serializable {

    public int ret;
    public String text;
    /**
     * T is chosen at each use. Java serialization of this wrapper throws if data holds a non-null
     * object that is not itself serializable.
     */
    public T data;

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "BaseResponseEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }
}
