// Stand-in for com.qianfanyun.base.entity.common.CommonAttachEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.common;

public class CommonAttachEntity implements java.io.Serializable {
    public int width;
    public int getWidth() { return width; }
    public int height;
    public int getHeight() { return height; }
    public String play_url;
    public String getPlay_url() { return play_url; }
    public String thumb_url;
    public String getThumb_url() { return thumb_url; }
    public int type;
    public int getType() { return type; }
    public String url;
    public String getUrl() { return url; }
}
