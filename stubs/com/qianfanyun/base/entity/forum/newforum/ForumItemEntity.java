// Stand-in for com.qianfanyun.base.entity.forum.newforum.ForumItemEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum.newforum;

import java.util.*;
import com.qianfanyun.base.entity.common.CommonAttachEntity;

public class ForumItemEntity implements java.io.Serializable, com.qianfanyun.qfui.recycleview.adapter.BaseMultiItemQuickAdapter.MultiItemEntity {
    public int type;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<CommonAttachEntity> attaches;
    public List<CommonAttachEntity> getAttaches() { return attaches; }
    public String content;
    public String getContent() { return content; }
    public String contentWithOutHtml;
    public String getContentWithOutHtml() { return contentWithOutHtml; }
    public boolean showDaShang;
    public boolean isShowDaShang() { return showDaShang; }
    public String cover;
    public String getCover() { return cover; }
    public String title;
    public String getTitle() { return title; }
    public String price;
    public String getPrice() { return price; }
    public String latitude;
    public String getLatitude() { return latitude; }
    public String longitude;
    public String getLongitude() { return longitude; }

    public int getItemType() { return type; }
}
