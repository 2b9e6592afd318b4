// Stand-in for com.qianfanyun.base.entity.event.chat.SendClassifyEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.event.chat;

public class SendClassifyEvent {
}
