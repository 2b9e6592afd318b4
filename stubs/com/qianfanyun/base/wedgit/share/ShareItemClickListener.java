// Stand-in for the maker's ShareItemClickListener: told when the share panel adds or removes a blacklist entry
// (a screen overrides the hooks it needs).
package com.qianfanyun.base.wedgit.share;

public abstract class ShareItemClickListener {
    public void onAddBlacklist() {
    }

    public void onRemoveBlacklist() {
    }
}
