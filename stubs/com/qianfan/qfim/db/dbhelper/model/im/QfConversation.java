// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.QfConversation (TODO): members written from its callers.
package com.qianfan.qfim.db.dbhelper.model.im;

public class QfConversation {
}
