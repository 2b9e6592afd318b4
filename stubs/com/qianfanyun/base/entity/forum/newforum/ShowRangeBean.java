// Stand-in for com.qianfanyun.base.entity.forum.newforum.ShowRangeBean: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum.newforum;

public class ShowRangeBean implements java.io.Serializable {
    public String type;
    public String getType() { return type; }
    public String need_cash;
    public String getNeed_cash() { return need_cash; }
    public String name;
    public String getName() { return name; }
}
