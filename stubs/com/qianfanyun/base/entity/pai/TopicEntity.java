// Stand-in for com.qianfanyun.base.entity.pai.TopicEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.pai;

public class TopicEntity {
}
