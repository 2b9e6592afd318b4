// Stand-in for com.qianfanyun.base.entity.chat.ServicePushTemplateEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.chat;

public class ServicePushTemplateEntity {
}
