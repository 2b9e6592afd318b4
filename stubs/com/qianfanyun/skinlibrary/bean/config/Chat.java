// Stand-in for com.qianfanyun.skinlibrary.bean.config.Chat: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.skinlibrary.bean.config;

public class Chat implements java.io.Serializable {
    public int say_hi;
    public int getSay_hi() { return say_hi; }
}
