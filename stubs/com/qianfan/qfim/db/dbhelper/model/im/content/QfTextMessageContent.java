// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent (TODO): members written from its callers.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfTextMessageContent {
}
