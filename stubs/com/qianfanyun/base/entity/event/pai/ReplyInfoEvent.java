// Stand-in for com.qianfanyun.base.entity.event.pai.ReplyInfoEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.event.pai;

public class ReplyInfoEvent {
}
