// Stand-in for com.qianfanyun.base.entity.my.MakeFriendsData: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.my;

public class MakeFriendsData {
}
