// Stand-in for com.wangjing.dbhelper.model.ColumnEditEntity (TODO): members written from its callers.
package com.wangjing.dbhelper.model;

public class ColumnEditEntity {
}
