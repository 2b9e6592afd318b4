// Stand-in for com.qianfanyun.base.entity.channel.ChannelAuthEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.channel;

public class ChannelAuthEntity {
}
