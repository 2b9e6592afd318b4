/*
 * Bundles the values for one shareable item: tid, fid and pid, a title, link, content and either
 * an image URL or an in-memory Bitmap, plus ints such as from, can_del, shareType, isCollect,
 * authorId and redPacketStatus. It can be filled field by field after the no-argument constructor,
 * or mostly at once through the long constructor.
 */
package com.pelmevex.app89845.entity.forum;

import android.graphics.Bitmap;

public class ForumShareEntity {

    private String allow_edit_url;
    private int authorId;
    /**
     * The Bitmap is held by reference, which keeps its pixel memory alive while this object is
     * reachable, and the class does not implement Serializable, so it cannot go through Java
     * serialization as is.
     */
    private Bitmap bitmap;
    private int can_del;
    private String content;
    private String direct;
    /**
     * fid is a String here even though the long constructor takes it as an int; setFid accepts any
     * text.
     */
    private String fid;
    private int from;
    private String imageUrl;
    private int isCollect;
    private String link;
    private int pid;
    private int redPacketStatus;
    private int shareType;
    private String tid;
    private String title;

    /**
     * Leaves every field null or 0, including bitmap, authorId and isCollect, which the long
     * constructor does not set either.
     */
    public ForumShareEntity() {
    }

    public String getAllow_edit_url() {
        return allow_edit_url;
    }

    public void setAllow_edit_url(String allow_edit_url) {
        this.allow_edit_url = allow_edit_url;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getCan_del() {
        return can_del;
    }

    public void setCan_del(int can_del) {
        this.can_del = can_del;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parameter order differs from field order, so swapping adjacent arguments of the same type,
     * such as in the int run from, can_del, fid, pid, still compiles.
     */
    public ForumShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int can_del, int fid,
            int pid, int redPacketStatus, int shareType, String direct, String allow_edit_url) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.can_del = can_del;
        // Converts the int fid by string concatenation, so fid 42 is stored as "42" and 0 becomes
        // "0", never null.
        this.fid = "" + fid;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct = direct;
        this.allow_edit_url = allow_edit_url;
    }
}
