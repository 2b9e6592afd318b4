// Stand-in for com.qianfanyun.base.entity.forum.newforum.RewardStepBean: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum.newforum;

public class RewardStepBean implements java.io.Serializable {
    public String title;
    public String getTitle() { return title; }
    public boolean isSelect;
    public boolean isIsSelect() { return isSelect; }
}
