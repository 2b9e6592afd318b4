// Stand-in for the maker's ShareItemClickListener: told when the share panel adds or removes a blacklist entry.
package com.qianfanyun.base.wedgit.share;

public interface ShareItemClickListener {
    void onAddBlacklist();

    void onRemoveBlacklist();
}
