// Stand-in for events.ForumSelectEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package events;

public class ForumSelectEvent {
    public int fid;
    public int getFid() { return fid; }
    public String forumName;
    public String getForumName() { return forumName; }
    public com.qianfanyun.base.entity.forum.ThemeTypeEntity themeTypeEntity;
    public com.qianfanyun.base.entity.forum.ThemeTypeEntity getThemeTypeEntity() { return themeTypeEntity; }
}
