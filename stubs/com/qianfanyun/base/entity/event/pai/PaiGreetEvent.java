// Stand-in for com.qianfanyun.base.entity.event.pai.PaiGreetEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.event.pai;

public class PaiGreetEvent {
}
