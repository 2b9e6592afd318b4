// Stand-in for com.qianfanyun.base.entity.chat.ServicePushMixedEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.chat;

public class ServicePushMixedEntity {
}
