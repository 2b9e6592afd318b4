// Stand-in for com.qianfanyun.qfui.rlayout.RRelativeLayout (TODO): members written from its callers.
package com.qianfanyun.qfui.rlayout;

public class RRelativeLayout {
}
