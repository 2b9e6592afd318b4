// Stand-in for com.qianfanyun.base.entity.chat.ServicePushTextEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.chat;

public class ServicePushTextEntity {
}
