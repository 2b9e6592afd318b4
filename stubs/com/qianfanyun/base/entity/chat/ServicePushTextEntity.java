// Stand-in for com.qianfanyun.base.entity.chat.ServicePushTextEntity: a service account's pushed text (fastjson entity).
package com.qianfanyun.base.entity.chat;

public class ServicePushTextEntity {
    public String content;

    public String getContent() { return content; }
}
