// Stand-in for com.qianfanyun.base.entity.home.HomeColumnsEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.home;

public class HomeColumnsEntity {
}
