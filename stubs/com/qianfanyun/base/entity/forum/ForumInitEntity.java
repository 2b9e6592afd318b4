// Stand-in for com.qianfanyun.base.entity.forum.ForumInitEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum;

public class ForumInitEntity implements java.io.Serializable {

    public static class DataEntity implements java.io.Serializable {
    }
}
