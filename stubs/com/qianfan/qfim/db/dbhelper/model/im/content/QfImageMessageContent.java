// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent (TODO): members written from its callers.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfImageMessageContent {
}
