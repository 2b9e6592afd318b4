// Stand-in for com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.pai.newpai;

public class PaiReplyCallBackEntity implements java.io.Serializable {
    public Reply reply;
    public Reply getReply() { return reply; }
    public String reply_num;
    public String getReply_num() { return reply_num; }

    public static class Reply implements java.io.Serializable {
        public PaiReplyEntity data;

        public PaiReplyEntity getData() { return data; }
    }
}
