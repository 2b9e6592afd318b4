// Stand-in for com.qianfanyun.base.entity.chat.ServicePushTextEntity: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.chat;

public class ServicePushTextEntity {
}
