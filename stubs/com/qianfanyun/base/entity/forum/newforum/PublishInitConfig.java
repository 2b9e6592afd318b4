// Stand-in for com.qianfanyun.base.entity.forum.newforum.PublishInitConfig: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum.newforum;

import com.qianfanyun.base.entity.forum.ThemeTypeEntity;

public class PublishInitConfig implements java.io.Serializable {
    public String forum_name;
    public String getForum_name() { return forum_name; }
    public ThemeTypeEntity forum_type;
    public ThemeTypeEntity getForum_type() { return forum_type; }
    public String smile_prefix;
    public String getSmile_prefix() { return smile_prefix; }
    public String edit_url;
    public String getEdit_url() { return edit_url; }
    public java.util.List<ShowRangeBean> show_range;
    public java.util.List<ShowRangeBean> getShow_range() { return show_range; }
}
