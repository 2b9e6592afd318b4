// Stand-in for com.qianfanyun.base.entity.forum.ForumPlateFilterEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.forum;

public class ForumPlateFilterEntity {
}
