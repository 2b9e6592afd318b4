// Stand-in for com.qianfanyun.base.entity.pai.PaiChatEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.pai;

public class PaiChatEntity implements java.io.Serializable {

    public static class PaiChatData implements java.io.Serializable {
        public String message;
        public int uid;
        public String say_hi_alert;

        public String getMessage() { return message; }

        public int getUid() { return uid; }

        public String getSay_hi_alert() { return say_hi_alert; }
    }
}
