// Stand-in for com.qianfanyun.base.wedgit.share.ShareItemClickListener (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.share;

public abstract class ShareItemClickListener {
}
