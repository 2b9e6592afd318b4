// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent: a voice message's recording (remote
// and local), its length in seconds, whether it was listened to and its download status.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfVoiceMessageContent {
    public String url;
    public String local_path;
    public int length;
    public boolean listened;
    public int download_status;

    public int getLength() { return length; }
    public boolean getListened() { return listened; }
    public int getDownload_status() { return download_status; }
}
