// Stand-in for com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.pai.newpai;

import java.util.*;

public class PaiReplyEntity implements java.io.Serializable {
    public int id;
    public int getId() { return id; }
    public List<PaiReplyEntity> items;
    public List<PaiReplyEntity> getItems() { return items; }
    public String reply_num;
    public String getReply_num() { return reply_num; }
    public void setReply_num(String reply_num) { this.reply_num = reply_num; }
    public List<com.qianfanyun.base.entity.common.CommonAttachEntity> attaches;
    public List<com.qianfanyun.base.entity.common.CommonAttachEntity> getAttaches() { return attaches; }
    public String nickname;
    public String getNickname() { return nickname; }
    public String content;
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
