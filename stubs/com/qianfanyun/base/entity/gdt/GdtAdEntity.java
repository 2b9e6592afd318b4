// Stand-in for com.qianfanyun.base.entity.gdt.GdtAdEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.gdt;

public class GdtAdEntity implements java.io.Serializable {
    public String android_ad_id;
    public String getAndroid_ad_id() { return android_ad_id; }
    public int full_screen;
    public int getFull_screen() { return full_screen; }
    public int timeout;
    public int getTimeout() { return timeout; }
    public String ad_type;
    public String getAd_type() { return ad_type; }
    public String android_media_id;
    public String getAndroid_media_id() { return android_media_id; }
}
