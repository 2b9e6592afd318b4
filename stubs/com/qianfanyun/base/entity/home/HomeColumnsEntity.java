// Stand-in for com.qianfanyun.base.entity.home.HomeColumnsEntity: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.home;

public class HomeColumnsEntity {
}
