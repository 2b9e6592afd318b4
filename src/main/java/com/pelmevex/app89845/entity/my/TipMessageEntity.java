/*
 * Holds one record of ten String fields: ids, a type, content, a friend's name and icon, a reply
 * username, a time and a title. Each field is stored and returned exactly as given.
 */
package com.pelmevex.app89845.entity.my;

public class TipMessageEntity {

    /**
     * belong_id and belong_type are text, so compare them with equals rather than ==, because two
     * equal strings can be different objects.
     */
    private String belong_id;
    private String belong_type;
    private String content;
    private String friend_icon;
    /**
     * friend_id and mid are also Strings, so ids are compared as text rather than as numbers; for
     * example, "9" sorts after "42".
     */
    private String friend_id;
    private String friend_name;
    private String mid;
    private String reply_username;
    /**
     * time is plain text with no parsing, so ordering records by time requires the caller to parse
     * it first.
     */
    private String time;
    private String title;

    public String getBelong_id() {
        return belong_id;
    }

    public void setBelong_id(String belong_id) {
        this.belong_id = belong_id;
    }

    public String getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(String belong_type) {
        this.belong_type = belong_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFriend_icon() {
        return friend_icon;
    }

    public void setFriend_icon(String friend_icon) {
        this.friend_icon = friend_icon;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getReply_username() {
        return reply_username;
    }

    public void setReply_username(String reply_username) {
        this.reply_username = reply_username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
