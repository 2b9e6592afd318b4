// Stand-in for com.qianfanyun.base.entity.infoflowmodule.ContentPayVideoInfo: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.infoflowmodule;

public class ContentPayVideoInfo implements java.io.Serializable {
    public long currentProgress;
    public long getCurrentProgress() { return currentProgress; }
    public void setCurrentProgress(long currentProgress) { this.currentProgress = currentProgress; }
    public String url;
    public String getUrl() { return url; }
    public String title;
    public String getTitle() { return title; }
    public String view_num;
    public String getView_num() { return view_num; }
    public String description;
    public String getDescription() { return description; }
    public String reply_num;
    public String getReply_num() { return reply_num; }
    public boolean is_like;
    public boolean isIs_like() { return is_like; }
    public void setIs_like(boolean is_like) { this.is_like = is_like; }
    public String like_num;
    public String getLike_num() { return like_num; }
    public void setLike_num(String like_num) { this.like_num = like_num; }

    public boolean getIs_like() { return is_like; }
}
