// Stand-in for com.qianfan.qfim.core.QfImCore: the maker's IM core (a Kotlin object): recalls through QfImManager.
package com.qianfan.qfim.core;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

public class QfImCore {
    public static final QfImCore INSTANCE = new QfImCore();

    public void recallMessage(QfMessage message) { QfImManager.INSTANCE.recallPrivateMessage(message); }

    public void recallGroupMessage(QfMessage message) { QfImManager.INSTANCE.recallGroupMessage(message); }
}
