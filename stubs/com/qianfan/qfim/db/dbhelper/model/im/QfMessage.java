// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.QfMessage: one IM message of the maker's IM client: who it goes to, its text and when.
package com.qianfan.qfim.db.dbhelper.model.im;

public class QfMessage implements java.io.Serializable {
    public int to_uid;
    public int getTo_uid() { return to_uid; }
    public String content;
    public String getContent() { return content; }
    public long time;
    public long getTime() { return time; }
}
