// Stand-in for com.qianfanyun.base.entity.event.LoginEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.event;

public class LoginEvent {
}
