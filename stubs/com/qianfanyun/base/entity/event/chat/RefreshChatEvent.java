// Stand-in for com.qianfanyun.base.entity.event.chat.RefreshChatEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.event.chat;

public class RefreshChatEvent {
}
