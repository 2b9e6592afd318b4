// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent: named by its callers, which call none of its members yet.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfLocationMessageContent {
}
