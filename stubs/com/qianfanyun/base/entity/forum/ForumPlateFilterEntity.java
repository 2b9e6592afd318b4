// Stand-in for com.qianfanyun.base.entity.forum.ForumPlateFilterEntity: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.forum;

public class ForumPlateFilterEntity {
}
