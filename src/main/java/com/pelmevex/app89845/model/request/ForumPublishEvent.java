/*
 * The constructor fixes the page tag, content, hasaffair value and post id, while threadId stays
 * null until setThreadId is called. Only the tag and the content can be read back.
 */
package com.pelmevex.app89845.model.request;

public class ForumPublishEvent
{
    private String webTag;
    private String content;
    private int hasaffair;
    private String postId;
    private String threadId;

    public ForumPublishEvent(String webTag, String content, int hasaffair, String postId)
    {
        this.webTag = webTag;
        this.content = content;
        this.hasaffair = hasaffair;
        this.postId = postId;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public String getContent()
    {
        return content;
    }

    public void setThreadId(String threadId)
    {
        this.threadId = threadId;
    }
}
