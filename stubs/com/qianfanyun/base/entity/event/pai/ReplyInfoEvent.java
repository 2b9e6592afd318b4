// Stand-in for com.qianfanyun.base.entity.event.pai.ReplyInfoEvent: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.event.pai;

public class ReplyInfoEvent {
    public int sideId;
    public int getSideId() { return sideId; }
    public String type;
    public String getType() { return type; }
    public int replyId;
    public int getReplyId() { return replyId; }
    public String replyUsername;
    public String getReplyUsername() { return replyUsername; }
}
