// Stand-in for the maker's BaseLazyFragment: inflates getLayoutId() under a loading view, binds its views
// (ButterKnife) and runs initView(), then onLazyInit() (by default lazyLoad()) the first time the page is
// resumed; onPaused()/onResumed() follow the fragment's own pause and resume.
package com.qianfanyun.base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.wedgit.LoadingView;

import butterknife.ButterKnife;

public abstract class BaseLazyFragment extends Fragment {
    public Context context;
    public LoadingView mLoadingView;
    public LoadingView loadingView;
    private boolean initialized;

    public abstract int getLayoutId();

    public void initView() { }

    public void lazyLoad() { }

    public void onLazyInit() { lazyLoad(); }

    public void onPageEmpty() { }

    public void onPaused() { }

    public void onResumed() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        ButterKnife.bind(this, content);
        mLoadingView = loadingView = new LoadingView(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            onLazyInit();
        } else {
            onResumed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused();
    }
}
