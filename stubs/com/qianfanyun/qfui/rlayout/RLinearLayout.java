// Stand-in for com.qianfanyun.qfui.rlayout.RLinearLayout (TODO): members written from its callers.
package com.qianfanyun.qfui.rlayout;

public class RLinearLayout {
}
