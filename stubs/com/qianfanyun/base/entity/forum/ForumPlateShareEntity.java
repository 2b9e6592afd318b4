// Stand-in for com.qianfanyun.base.entity.forum.ForumPlateShareEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum;

public class ForumPlateShareEntity implements java.io.Serializable {
    public String title;
    public String getTitle() { return title; }
    public String url;
    public String getUrl() { return url; }
    public String desc;
    public String getDesc() { return desc; }
    public String image;
    public String getImage() { return image; }
    public String direct;
    public String getDirect() { return direct; }
}
