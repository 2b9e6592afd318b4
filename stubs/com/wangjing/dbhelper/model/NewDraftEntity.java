// Stand-in for com.wangjing.dbhelper.model.NewDraftEntity (TODO): members written from its callers.
package com.wangjing.dbhelper.model;

public class NewDraftEntity {
}
