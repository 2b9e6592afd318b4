package com.pelmevex.app89845.scroll;

import butterknife.ButterKnife;

import holder.ScrollTabHolder;

/** Base of the list pages under a shared scrolling header (the user page's tabs): binds the views, then initView. */
public abstract class BaseListFragment extends ScrollTabHolderFragment {

    /** Told of each scroll, with the page's position, so the host can move its header. */
    public ScrollTabHolder scrollListener;

    protected abstract void initView();

    @Override
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        super.setScrollTabHolder(scrollTabHolder);
        scrollListener = scrollTabHolder;
    }

    @Override
    public void init() {
        ButterKnife.bind(this, rootView);
        initView();
    }
}
