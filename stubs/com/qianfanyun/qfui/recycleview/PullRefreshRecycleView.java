// Stand-in for com.qianfanyun.qfui.recycleview.PullRefreshRecycleView (TODO): members written from its callers.
package com.qianfanyun.qfui.recycleview;

public class PullRefreshRecycleView {
}
