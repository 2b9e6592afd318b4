// Stand-in for com.qianfanyun.base.wedgit.CustomRecyclerView: named by its callers, which call none of its members yet.
package com.qianfanyun.base.wedgit;

public class CustomRecyclerView {
}
