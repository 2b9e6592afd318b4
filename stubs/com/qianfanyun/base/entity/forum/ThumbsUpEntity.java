// Stand-in for com.qianfanyun.base.entity.forum.ThumbsUpEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.forum;

public class ThumbsUpEntity {
}
