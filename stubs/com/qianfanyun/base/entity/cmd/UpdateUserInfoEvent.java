// Stand-in for com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent: named by its callers, which call none of its members yet.
package com.qianfanyun.base.entity.cmd;

public class UpdateUserInfoEvent {
}
