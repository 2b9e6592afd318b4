// Stand-in for com.qianfanyun.base.entity.cloudad.AdContentEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.cloudad;

public class AdContentEntity implements java.io.Serializable {
    public int img_show_type;
    public int getImg_show_type() { return img_show_type; }
}
