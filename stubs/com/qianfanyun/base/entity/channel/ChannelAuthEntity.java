// Stand-in for com.qianfanyun.base.entity.channel.ChannelAuthEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.channel;

public class ChannelAuthEntity implements java.io.Serializable {
}
