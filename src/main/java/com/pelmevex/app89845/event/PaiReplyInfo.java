/*
 * Read-only access to a like count, a reply count and one InfoFlowPaiEntity.Reply. The fields are
 * package-private with no setters, so only code in this package can assign them.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;

public class PaiReplyInfo
{
    /**
     * 点赞数
     */
    int likeCount;
    /**
     * 评论数
     */
    int replyCount;
    /**
     * 评论内容实体类
     */
    InfoFlowPaiEntity.Reply reply;

    public int getLikeCount()
    {
        return likeCount;
    }

    public InfoFlowPaiEntity.Reply getReply()
    {
        return reply;
    }

    public int getReplyCount()
    {
        return replyCount;
    }
}
