// Stand-in for com.qianfanyun.base.entity.forum.newforum.PublishInitConfig (TODO): members written from its callers.
package com.qianfanyun.base.entity.forum.newforum;

public class PublishInitConfig {
}
