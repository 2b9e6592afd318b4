// Stand-in for com.wangjing.expandablelayout.ExpandableTextview (TODO): members written from its callers.
package com.wangjing.expandablelayout;

public class ExpandableTextview {
}
