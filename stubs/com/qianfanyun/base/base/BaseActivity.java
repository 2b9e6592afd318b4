// Stand-in for the maker's com.qianfanyun.base.base.BaseActivity: an AppCompat activity that sets its theme,
// lays a loading view over its content and hands on to init().
package com.qianfanyun.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qianfanyun.base.wedgit.LoadingView;

public abstract class BaseActivity extends AppCompatActivity {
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

    /** Called by the Kotlin screens before they set a binding's root as the content; nothing extra is laid here. */
    public void initExtraViews() {
    }

    /** Swipe-back is not offered by this stand-in: the back key and button close the screen. */
    public void setSlideBack() {
    }
}
