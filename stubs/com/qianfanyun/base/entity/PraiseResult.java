// Stand-in for com.qianfanyun.base.entity.PraiseResult: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity;

public class PraiseResult implements java.io.Serializable {
    public String like_num;
    public String getLike_num() { return like_num; }
}
