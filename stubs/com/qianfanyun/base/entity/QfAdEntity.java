// Stand-in for com.qianfanyun.base.entity.QfAdEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity;

import java.util.*;

public class QfAdEntity implements java.io.Serializable {
    public int show_pass_type;
    public int getShow_pass_type() { return show_pass_type; }
    public int start_ad_click_area;
    public int getStart_ad_click_area() { return start_ad_click_area; }
    public String start_at;
    public String getStart_at() { return start_at; }
    public String expire_at;
    public String getExpire_at() { return expire_at; }
    public List<com.qianfanyun.base.entity.common.CommonAttachEntity> attach;
    public List<com.qianfanyun.base.entity.common.CommonAttachEntity> getAttach() { return attach; }
    public int adContentType;
    public int getAdContentType() { return adContentType; }
    public void setAdContentType(int adContentType) { this.adContentType = adContentType; }
    public int ad_id;
    public int getAd_id() { return ad_id; }
    public int full_screen;
    public int getFull_screen() { return full_screen; }
    public int show_ad;
    public int getShow_ad() { return show_ad; }
    public String tag_text;
    public String getTag_text() { return tag_text; }
    public int time;
    public int getTime() { return time; }
    public String button_tip;
    public String getButton_tip() { return button_tip; }
    public int time_skip;
    public int getTime_skip() { return time_skip; }
    public int is_mute;
    public int getIs_mute() { return is_mute; }
    public String ad_type;
    public String getAd_type() { return ad_type; }
    public String direct;
    public String getDirect() { return direct; }
    public String name;
    public String getName() { return name; }
}
