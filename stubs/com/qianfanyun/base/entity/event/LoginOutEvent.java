// Stand-in for com.qianfanyun.base.entity.event.LoginOutEvent: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.event;

public class LoginOutEvent {
}
