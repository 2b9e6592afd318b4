// Stand-in for the maker's BaseQfDelegateAdapter (the info-flow list adapter): the footer-click callback its
// callers pass. The adapter's module machinery itself is not written yet (see README).
package com.qianfan.module_delegate_adapter;

public abstract class BaseQfDelegateAdapter {
    public interface OnFooterClickListener {
        void onFooterClick(int state);
    }
}
