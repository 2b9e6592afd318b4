// Stand-in for com.qianfanyun.base.entity.chat.NoLoginConversation: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.chat;

import java.util.*;
import com.wangjing.dbhelper.model.UMengInfoEntity;

public class NoLoginConversation implements java.io.Serializable {
    public String uid;
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public List<UMengInfoEntity> uMengInfoEntities;
    public List<UMengInfoEntity> getUMengInfoEntities() { return uMengInfoEntities; }
    public void setUMengInfoEntities(List<UMengInfoEntity> uMengInfoEntities) { this.uMengInfoEntities = uMengInfoEntities; }

    public List<UMengInfoEntity> getuMengInfoEntities() { return uMengInfoEntities; }

    public void setuMengInfoEntities(List<UMengInfoEntity> list) { this.uMengInfoEntities = list; }

    /** The messages not yet read. */
    public int getUnReadCount() {
        int n = 0;
        if (uMengInfoEntities != null) for (UMengInfoEntity e : uMengInfoEntities) if (e.getIsRead() == 0) n++;
        return n;
    }

    /** The newest message by timestamp. */
    public UMengInfoEntity getLastMessage() {
        UMengInfoEntity last = null;
        if (uMengInfoEntities != null) for (UMengInfoEntity e : uMengInfoEntities) if (last == null || e.getTimestamp() >= last.getTimestamp()) last = e;
        return last;
    }
}
