// Stand-in for com.qianfanyun.base.entity.follow.InfoFollowEntity: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.follow;

public class InfoFollowEntity {
}
