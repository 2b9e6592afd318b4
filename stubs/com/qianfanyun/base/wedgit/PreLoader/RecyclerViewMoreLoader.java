// Stand-in for com.qianfanyun.base.wedgit.PreLoader.RecyclerViewMoreLoader (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.PreLoader;

public abstract class RecyclerViewMoreLoader {
}
