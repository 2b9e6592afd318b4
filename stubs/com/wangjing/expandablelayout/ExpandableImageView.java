// Stand-in for com.wangjing.expandablelayout.ExpandableImageView (TODO): members written from its callers.
package com.wangjing.expandablelayout;

public class ExpandableImageView {
}
