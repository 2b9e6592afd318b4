// Stand-in for com.qianfanyun.base.entity.webview.ShareEntity: what a share panel shares (id, title, link, text, picture, kind, direct link).
package com.qianfanyun.base.entity.webview;

public class ShareEntity implements java.io.Serializable {

    public String tid;
    public String title;
    public String link;
    public String content;
    public String imageUrl;
    public int shareType;
    public int from;
    public int shareStyle;
    public int isShowFriend;
    public String direct;
    public String userName;
    public String userAvatar;
    public int isUser;

    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int shareType,
                       int from, int shareStyle, int isShowFriend, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
        this.from = from;
        this.shareStyle = shareStyle;
        this.isShowFriend = isShowFriend;
        this.direct = direct;
    }

    public String getTid() { return tid; }

    public String getTitle() { return title; }

    public String getLink() { return link; }

    public String getContent() { return content; }

    public String getImageUrl() { return imageUrl; }

    public void setUserName(String userName) { this.userName = userName; }

    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }

    public void setIsUser(int isUser) { this.isUser = isUser; }
}
