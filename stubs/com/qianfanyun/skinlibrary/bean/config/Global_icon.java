// Stand-in for com.qianfanyun.skinlibrary.bean.config.Global_icon: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.skinlibrary.bean.config;

public class Global_icon implements java.io.Serializable {
    public Chat chat;
    public Chat getChat() { return chat; }
}
