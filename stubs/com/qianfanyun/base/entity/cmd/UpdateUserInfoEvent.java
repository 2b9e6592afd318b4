// Stand-in for com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent (TODO): members written from its callers.
package com.qianfanyun.base.entity.cmd;

public class UpdateUserInfoEvent {
}
