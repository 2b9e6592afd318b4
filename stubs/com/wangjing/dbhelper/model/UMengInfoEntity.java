// Stand-in for com.wangjing.dbhelper.model.UMengInfoEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.wangjing.dbhelper.model;

public class UMengInfoEntity implements java.io.Serializable {
    public int isRead;
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public String fromId;
    public String getFromId() { return fromId; }
    public void setFromId(String fromId) { this.fromId = fromId; }
    public String from_nick;
    public String getFrom_nick() { return from_nick; }
    public void setFrom_nick(String from_nick) { this.from_nick = from_nick; }
    public String text;
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public long timestamp;
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String em_apns_ext;
    public String getEm_apns_ext() { return em_apns_ext; }
    public String from_imag;
    public String getFrom_imag() { return from_imag; }
    public String serviceId;
    public String getServiceId() { return serviceId; }
}
