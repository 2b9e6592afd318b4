// Stand-in for com.qianfanyun.base.entity.chat.ServicePushTemplateEntity: a service account's pushed template notice
// (fastjson entity): its title, date, rows of name and value, text and the link it opens.
package com.qianfanyun.base.entity.chat;

import java.util.List;

public class ServicePushTemplateEntity {
    public String title;
    public String date;
    public List<Setting> setting;
    public String content;
    public String url;

    /** One row of the notice: a name and its value. */
    public static class Setting {
        public String name;
        public String value;
    }

    public String getTitle() { return title; }
    public String getDate() { return date; }
    public List<Setting> getSetting() { return setting; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
}
