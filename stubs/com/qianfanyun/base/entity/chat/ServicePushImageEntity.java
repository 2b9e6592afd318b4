// Stand-in for com.qianfanyun.base.entity.chat.ServicePushImageEntity: a service account's pushed picture (fastjson
// entity): its url and size in pixels.
package com.qianfanyun.base.entity.chat;

public class ServicePushImageEntity {
    public String icon;
    public int width;
    public int height;

    public String getIcon() { return icon; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
