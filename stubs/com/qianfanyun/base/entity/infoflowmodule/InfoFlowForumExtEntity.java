// Stand-in for com.qianfanyun.base.entity.infoflowmodule.InfoFlowForumExtEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.infoflowmodule;

import java.util.*;
import com.qianfanyun.base.entity.forum.ForumPlateFilterEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;

public class InfoFlowForumExtEntity implements java.io.Serializable {
    public String name;
    public String getName() { return name; }
    public int isfavor;
    public int getIsfavor() { return isfavor; }
    public void setIsfavor(int isfavor) { this.isfavor = isfavor; }
    public List<ForumPlateFilterEntity> sort;
    public List<ForumPlateFilterEntity> getSort() { return sort; }
    public ThemeTypeEntity type;
    public ThemeTypeEntity getType() { return type; }
    public int is_sort;
    public int getIs_sort() { return is_sort; }
    public int fid;
    public int getFid() { return fid; }
    public String logo;
    public String getLogo() { return logo; }
}
