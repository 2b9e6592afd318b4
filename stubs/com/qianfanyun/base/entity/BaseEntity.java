// Stand-in for com.qianfanyun.base.entity.BaseEntity: the server's reply envelope {ret, text, data} that
// fastjson parses for the Retrofit calls; ret 0 is success.
package com.qianfanyun.base.entity;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable {
    public int ret;
    public String text;
    public T data;

    public int getRet() { return ret; }

    public void setRet(int ret) { this.ret = ret; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }
}
