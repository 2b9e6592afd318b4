// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent: an image message's remote url and
// cover, the file it was sent from, and its size in pixels.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfImageMessageContent {
    public String url;
    public String cover;
    public String local_path;
    public int width;
    public int height;

    public String getUrl() { return url; }
    public String getCover() { return cover; }
    public String getLocal_path() { return local_path; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
