// Stand-in for com.qianfanyun.base.entity.forum.ThumbsUpEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.forum;

public class ThumbsUpEntity implements java.io.Serializable {
}
