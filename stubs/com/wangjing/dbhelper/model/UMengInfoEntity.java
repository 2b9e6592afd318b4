// Stand-in for com.wangjing.dbhelper.model.UMengInfoEntity (TODO): members written from its callers.
package com.wangjing.dbhelper.model;

public class UMengInfoEntity {
}
