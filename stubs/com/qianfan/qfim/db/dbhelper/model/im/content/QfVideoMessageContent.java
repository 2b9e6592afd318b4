// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent: a video message's remote and local
// file and cover, its size in pixels, its length in seconds and its file size in bytes.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfVideoMessageContent {
    public String url;
    public String cover;
    public String local_path;
    public String local_cover;
    public int width;
    public int height;
    public float length;
    public long size;

    public String getUrl() { return url; }
    public String getCover() { return cover; }
    public String getLocal_path() { return local_path; }
    public String getLocal_cover() { return local_cover; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public float getLength() { return length; }
    public long getSize() { return size; }
}
