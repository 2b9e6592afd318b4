/*
 * Serializable holder for what one share action needs: an id, a title, a link, text content, an
 * image URL, an int source, a share type and a direct string, plus optional pid, redPacketStatus,
 * webviewUrl and WeChat parameters. The two constructors differ only in whether pid and
 * redPacketStatus are set. With the shorter one, both stay 0. webviewUrl and wxParams are never
 * set by a constructor and stay null until their setters run. Every field also has a getter, and
 * all except tid can be changed through setters after construction; tid has one as well.
 */
package com.pelmevex.app89845.entity.webview;

import com.pelmevex.app89845.entity.WxParams;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    private String tid;
    private String title;
    private String link;
    private String content;
    private String imageUrl;
    private int from;
    private String webviewUrl;
    private int pid;
    private int redPacketStatus;
    private int shareType;
    private String direct;
    /**
     * wxParams is stored whole rather than as a copy. Serializing a ShareEntity with a non-null
     * wxParams succeeds only if WxParams is itself serializable.
     */
    public WxParams getWxParams() {
        return wxParams;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }

    private WxParams wxParams;
    /**
     * Shorter constructor: pid and redPacketStatus keep their default of 0, and webviewUrl stays
     * null.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int shareType,String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
        this.from = from;
        this.direct=direct;
    }

    /**
     * Full constructor: it takes the same values as the shorter one plus pid and redPacketStatus.
     * Note the parameter order, which puts from before pid and redPacketStatus and shareType after
     * them.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int pid, int redPacketStatus,int shareType,String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct=direct;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTid() {
        return tid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * toString includes every field except wxParams. Null strings print as the text null, so a
     * freshly built share shows webviewUrl='null'.
     */
    @Override
    public String toString() {
        return "ShareEntity{" +
                "tid='" + tid + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", from=" + from +
                ", webviewUrl='" + webviewUrl + '\'' +
                ", pid=" + pid +
                ", redPacketStatus=" + redPacketStatus +
                ", shareType=" + shareType +
                ", direct=" + direct +
                '}';
    }


}
