// Stand-in for com.wangjing.dbhelper.model.UserDataEntity (TODO): members written from its callers.
package com.wangjing.dbhelper.model;

public class UserDataEntity {
}
