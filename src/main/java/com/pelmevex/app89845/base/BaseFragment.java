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
 * 基础Fragment: inflates the layout the subclass names, binds its views, lays a LoadingView over
 * it and, once the activity is created, runs the set-up hooks the subclass overrides.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Context mContext;
    protected View rootView;

    /** One loading view; the names are the ones the subclasses use for it. */
    protected LoadingView loadingView;
    protected LoadingView mLoadingView;
    public LoadingView stateView;
    protected LoadingView statusView;
    protected LoadingView statusLayout;
    protected LoadingView stateLayout;

    private View contentView;
    private Unbinder unbinder;
    protected boolean userVisible;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = mContext = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = mContext = getActivity();
        }
        contentView = inflater.inflate(getLayoutResId(), container, false);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(contentView);
        loadingView = new LoadingView(context);
        // Added after the content so the loading view draws on top of it.
        frame.addView(loadingView);
        mLoadingView = stateView = statusView = statusLayout = stateLayout = loadingView;
        rootView = frame;
        unbinder = ButterKnife.bind(this, contentView);
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        initView();
        initViews();
        setupViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The layout of the fragment; subclasses override this or getLayoutResId(). */
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    /** The inflated layout, without the loading view. */
    public View getContentView() {
        return contentView;
    }

    public View getRootView() {
        return contentView;
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    /** Set by MainTabActivity on the first bottom tab, the home tab. */
    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    public void scrollToTop() {
    }

    /** Called when the bottom tab of this fragment is tapped again. */
    public void refresh() {
    }
}
