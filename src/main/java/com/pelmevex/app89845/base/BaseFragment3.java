/*
 * Builds each ViewPager page as a FrameLayout that holds the subclass's inflated layout with a
 * LoadingView stacked above it, and binds that layout with ButterKnife. Once the activity is
 * created it runs registerBus() and then initData(), and marks the view ready. tryLazyLoad then
 * runs lazyLoad() and onLazyLoad() once per view, as soon as the page is both ready and visible to
 * the user, whichever of onActivityCreated or setUserVisibleHint comes last. onDestroyView clears
 * both flags and unbinds, so a recreated view loads lazily again.
 */
package com.pelmevex.app89845.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app89845.wedgit.LoadingView;

/**
 * Lazy-loading base of the pages of a ViewPager: inflates the subclass's layout under a
 * LoadingView, binds it, runs registerBus() and initData() once the activity is created, and
 * lazyLoad()/onLazyLoad() the first time the page is visible to the user.
 */
public abstract class BaseFragment3 extends Fragment {

    protected Context context;
    protected LoadingView statusView;
    protected LoadingView statusLayout;
    protected LoadingView stateLayout;

    private Unbinder unbinder;
    private boolean viewReady;
    private boolean lazyLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View content = inflater.inflate(getLayoutId(), container, false);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(content);
        statusView = new LoadingView(context);
        frame.addView(statusView);
        // All three fields point at the same LoadingView, so a subclass may use any of these
        // names.
        statusLayout = stateLayout = statusView;
        // Binding targets content, not frame, so the bound ids resolve inside the subclass's own
        // layout.
        unbinder = ButterKnife.bind(this, content);
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerBus();
        initData();
        viewReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before the view exists, in which case tryLazyLoad waits until
        // viewReady is set.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // The check needs all three conditions: a view that is ready, no load yet for this view,
        // and the page visible to the user.
        if (viewReady && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are cleared so that the next onActivityCreated, for a recreated view,
        // lazy-loads again.
        viewReady = false;
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayoutId();

    protected void registerBus() {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    public void scrollToTop() {
    }

    public void smoothScrollToTop() {
    }
}
