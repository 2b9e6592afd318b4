// Stand-in for com.qianfanyun.base.entity.my.CompanyActivityEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.my;

public class CompanyActivityEntity {
}
