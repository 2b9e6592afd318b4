// Stand-in for com.qianfanyun.base.entity.chat.ServicePushMixedEntity: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.chat;

public class ServicePushMixedEntity {
}
