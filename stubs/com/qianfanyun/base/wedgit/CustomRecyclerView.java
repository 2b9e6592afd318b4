// Stand-in for com.qianfanyun.base.wedgit.CustomRecyclerView (TODO): members written from its callers.
package com.qianfanyun.base.wedgit;

public class CustomRecyclerView {
}
