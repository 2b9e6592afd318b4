// Stand-in for com.qianfanyun.base.entity.cloudad.SmartCloudAdEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.cloudad;

public class SmartCloudAdEntity implements java.io.Serializable {
    public int position_type;
    public int getPosition_type() { return position_type; }
}
