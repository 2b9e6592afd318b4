// Stand-in for com.qianfanyun.base.entity.my.CollectResponse: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.my;

public class CollectResponse implements java.io.Serializable {
    public int favorite;
    public int getFavorite() { return favorite; }
}
