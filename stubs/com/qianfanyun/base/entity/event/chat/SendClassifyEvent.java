// Stand-in for com.qianfanyun.base.entity.event.chat.SendClassifyEvent: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.event.chat;

public class SendClassifyEvent {
}
