// Stand-in for com.wangjing.dbhelper.model.UserLoginEntity (TODO): members written from its callers.
package com.wangjing.dbhelper.model;

public class UserLoginEntity {
}
