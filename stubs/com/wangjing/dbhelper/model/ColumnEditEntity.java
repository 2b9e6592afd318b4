// Stand-in for com.wangjing.dbhelper.model.ColumnEditEntity: named by its callers, which call none of its members yet.
package com.wangjing.dbhelper.model;

public class ColumnEditEntity {
}
