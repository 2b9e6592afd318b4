// Stand-in for com.qianfanyun.base.wedgit.myscrolllayout.ScrollableLayout (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.myscrolllayout;

public class ScrollableLayout {
}
