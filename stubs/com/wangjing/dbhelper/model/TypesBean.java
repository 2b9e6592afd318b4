// Stand-in for com.wangjing.dbhelper.model.TypesBean (TODO): members written from its callers.
package com.wangjing.dbhelper.model;

public class TypesBean {
}
