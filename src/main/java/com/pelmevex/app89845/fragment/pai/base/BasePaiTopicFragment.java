package com.pelmevex.app89845.fragment.pai.base;

import com.pelmevex.app89845.base.BaseFragment;

/**
 * A page of a topic (PaiTagActivity's newest and hot tabs): set up in initialize(), named by
 * getPageName(), asked whether its list can still scroll.
 */
public abstract class BasePaiTopicFragment extends BaseFragment {

    protected abstract void initialize();

    public abstract String getPageName();

    public abstract boolean canScrollUp(int direction);

    @Override
    protected void init() {
        initialize();
    }

    public String getPageTag() {
        return getPageName();
    }

    public boolean canScrollVertically(int direction) {
        return canScrollUp(direction);
    }
}
