// Stand-in for com.qianfanyun.base.entity.chat.ServicePushMixedEntity: one article of a service account's pushed list
// (fastjson entity): its id, picture, title, the link it opens and the pushed message's id.
package com.qianfanyun.base.entity.chat;

public class ServicePushMixedEntity {
    public int id;
    public String icon;
    public String title;
    public String direct;
    public String service_message_id;

    public int getId() { return id; }
    public String getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getDirect() { return direct; }
    public String getService_message_id() { return service_message_id; }
    public void setService_message_id(String service_message_id) { this.service_message_id = service_message_id; }
}
