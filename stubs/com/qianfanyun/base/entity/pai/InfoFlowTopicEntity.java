// Stand-in for com.qianfanyun.base.entity.pai.InfoFlowTopicEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.pai;

public class InfoFlowTopicEntity implements java.io.Serializable {
    public String direct;
    public String getDirect() { return direct; }
    public String title;
    public String getTitle() { return title; }
}
