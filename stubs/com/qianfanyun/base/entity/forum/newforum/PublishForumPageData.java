// Stand-in for com.qianfanyun.base.entity.forum.newforum.PublishForumPageData (TODO): members written from its callers.
package com.qianfanyun.base.entity.forum.newforum;

public class PublishForumPageData {
}
