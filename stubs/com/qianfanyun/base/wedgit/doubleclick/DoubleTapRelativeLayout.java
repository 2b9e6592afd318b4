// Stand-in for com.qianfanyun.base.wedgit.doubleclick.DoubleTapRelativeLayout (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.doubleclick;

public class DoubleTapRelativeLayout {
}
