// Stand-in for com.qianfanyun.base.entity.forum.SortTypeEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum;

public class SortTypeEntity implements java.io.Serializable {
}
