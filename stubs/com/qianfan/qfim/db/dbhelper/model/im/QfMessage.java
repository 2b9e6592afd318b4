// Stand-in for com.qianfan.qfim.db.dbhelper.model.im.QfMessage (TODO): members written from its callers.
package com.qianfan.qfim.db.dbhelper.model.im;

public class QfMessage {
}
