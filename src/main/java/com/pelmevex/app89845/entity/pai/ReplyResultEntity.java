/*
 * Wraps a reply result: an integer ret code, a text message and a PaiReplyCallBackEntity payload,
 * each reached through a plain getter and setter.
 */
package com.pelmevex.app89845.entity.pai;

import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;

public class ReplyResultEntity {

    private int ret;
    private String text;
    private PaiReplyCallBackEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PaiReplyCallBackEntity getData() {
        return data;
    }

    public void setData(PaiReplyCallBackEntity data) {
        this.data = data;
    }
}
