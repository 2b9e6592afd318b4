package com.pelmevex.app89845.model.request;

/**
 * A reply-to-floor request of a web page: title is the post id, content the user id, imageUrl the name, linkUrl the hint.
 */
public class ShareInfo
{
    private String webTag;
    private String title;
    private String content;
    private String imageUrl;
    private String linkUrl;

    public ShareInfo(String webTag, String title, String content, String imageUrl, String linkUrl)
    {
        this.webTag = webTag;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }
}
