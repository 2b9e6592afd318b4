// Stand-in for com.qianfanyun.qfui.rlayout.RTextView (TODO): members written from its callers.
package com.qianfanyun.qfui.rlayout;

public class RTextView {
}
