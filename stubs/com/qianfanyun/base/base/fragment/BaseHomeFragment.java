// Stand-in for the maker's BaseHomeFragment (a home tab page): inflates getLayoutId() under a loading view,
// binds its views (ButterKnife), runs init(), and lazyLoad() on the first resume.
package com.qianfanyun.base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.bean.config.Module;

import butterknife.ButterKnife;

public abstract class BaseHomeFragment extends Fragment {
    public Context mContext;
    public LoadingView mLoadingView;
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void initHeader();

    public abstract void scrollToTop();

    public abstract void refreshData();

    public abstract void applyModule(Module module);

    public abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        ButterKnife.bind(this, content);
        mLoadingView = new LoadingView(inflater.getContext());
        root.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    /** Shows the page's title in the given view. */
    public void setPageTitle(TextView view, String title) {
        view.setText(title);
    }
}
