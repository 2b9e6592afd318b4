// Stand-in for com.qianfanyun.qfui.rlayout.RImageView (TODO): members written from its callers.
package com.qianfanyun.qfui.rlayout;

public class RImageView {
}
