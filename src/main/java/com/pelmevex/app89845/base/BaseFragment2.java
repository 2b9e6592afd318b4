package com.pelmevex.app89845.base;

import android.os.Bundle;

/**
 * Base of the bottom-tab fragments of MainTabActivity (and of the column pages that the home
 * pager shows): on top of BaseFragment it runs the show/hide hooks, a first-show (lazy) load, and
 * the refresh that a second tap on the tab asks for.
 */
public abstract class BaseFragment2 extends BaseFragment {

    private boolean viewReady;
    private boolean firstShown;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onSetupListeners();
        initListener();
        onDataLoad();
        onInitFinished();
        viewReady = true;
        if (!isHidden() && getUserVisibleHint()) {
            showFirstTime();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            showFirstTime();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
            onInvisible();
            onFragmentHide();
        } else {
            showFirstTime();
            onFragmentShow();
        }
    }

    private void showFirstTime() {
        if (firstShown) {
            return;
        }
        firstShown = true;
        lazyLoad();
        loadData();
        onFirstShow();
        onFirstVisible();
    }

    /** True for the first bottom tab, which shows the app's title. */
    public boolean isHomeTab() {
        return userVisible;
    }

    public boolean isHomePage() {
        return userVisible;
    }

    public boolean isMainTab() {
        return userVisible;
    }

    public boolean hasImageTitle() {
        return userVisible;
    }

    /** The pager of columns shows this page again. */
    public void resumeFragment() {
        onFragmentShow();
    }

    /** The pager of columns leaves this page. */
    public void pauseFragment() {
        pauseCurrentPage();
        onFragmentHide();
    }

    /** The pager of columns drops this page. */
    public void destroyFragment() {
        release();
        onReleaseResources();
        clearCache();
    }

    /** The left drawer that holds this fragment was closed. */
    public void onMenuClose() {
        onHidden();
    }

    @Override
    public void refresh() {
        scrollToTopAndRefresh();
    }

    // The refresh hooks: each one, unless overridden, hands on to the next name a subclass uses.
    public void scrollToTopAndRefresh() {
        refreshOnReselect();
    }

    public void refreshOnReselect() {
        refreshOnShow();
    }

    public void refreshOnShow() {
        refreshOnSelect();
    }

    public void refreshOnSelect() {
        refreshOnDoubleTap();
    }

    public void refreshOnDoubleTap() {
        refreshCurrentPage();
    }

    public void refreshCurrentPage() {
        refreshWhenVisible();
    }

    public void refreshWhenVisible() {
    }

    protected void backToTop() {
    }

    protected void initListener() {
    }

    protected void lazyLoad() {
    }

    public void loadData() {
    }

    protected void onSetupListeners() {
    }

    protected void onDataLoad() {
    }

    protected void onInitFinished() {
    }

    protected void onFirstShow() {
    }

    protected void onFirstVisible() {
    }

    protected void onHidden() {
    }

    protected void onInvisible() {
    }

    protected void onFragmentShow() {
    }

    protected void onFragmentHide() {
    }

    protected void pauseCurrentPage() {
    }

    protected void release() {
    }

    protected void onReleaseResources() {
    }

    protected void clearCache() {
    }

    protected void resetView() {
    }
}
