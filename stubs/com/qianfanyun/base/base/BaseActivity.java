// Stand-in for the maker's com.qianfanyun.base.base.BaseActivity: an activity that sets its theme,
// lays a loading view over its content and hands on to init(). A FragmentActivity, not AppCompat's: the
// support library's AppCompat shares its decor layouts by name, so androidx AppCompat's can't inflate here.
package com.qianfanyun.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.qianfanyun.base.wedgit.LoadingView;

public abstract class BaseActivity extends FragmentActivity {
    public Context mContext;
    public LoadingView mLoadingView;

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        setAppTheme();
        super.onCreate(savedInstanceState);
        mLoadingView = new LoadingView(this);
        init(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        FrameLayout root = new FrameLayout(this);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mLoadingView.getParent() == null) root.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
    }

    /** The maker's extra views (a status-bar cover) over the content: none in this stand-in. */
    public void initExtraViews() {
    }

    /** Dark or light status-bar icons: the host has no status bar to tint. */
    public void setStatusBarIconDark(boolean dark) {
    }

    /** Swipe-back is not offered by this stand-in: the back key and button close the screen. */
    public void setSlideBack() {
    }
}
