// Stand-in for the maker's com.qianfanyun.base.base.BaseActivity: an activity that sets its theme,
// lays a loading view over its content and hands on to init(). A FragmentActivity, not AppCompat's: the
// support library's AppCompat shares its decor layouts by name, so androidx AppCompat's can't inflate here.
package com.qianfanyun.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.qianfanyun.base.wedgit.LoadingView;

import java.lang.reflect.Method;

import kotlin.reflect.KProperty;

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

    /**
     * The view binding of a property declared `by binding()`: the binding class is the property's
     * type (its getter's return type); on first use it is inflated and set as the content view.
     */
    public <T extends ViewBinding> Binding<T> binding() {
        return new Binding<>();
    }

    public class Binding<T extends ViewBinding> {
        private T value;

        @SuppressWarnings("unchecked")
        public T getValue(Object thisRef, KProperty<?> property) throws ReflectiveOperationException {
            if (value == null) {
                String name = property.getName();
                Method getter = thisRef.getClass().getDeclaredMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                value = (T) getter.getReturnType().getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
                setContentView(value.getRoot());
            }
            return value;
        }
    }

    /** Called by the Kotlin screens before they set a binding's root as the content; nothing extra is laid here. */
    public void initExtraViews() {
    }

    /** Dark or light status-bar icons: the host has no status bar to tint. */
    public void setStatusBarIconDark(boolean dark) {
    }

    /** Shows the fragment as the screen's root page in the given container. */
    public void loadRootFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void showToast(String text) {
        android.widget.Toast.makeText(this, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** A toolbar with the page's title whose back arrow closes the page. */
    public void setBaseBackToolbar(androidx.appcompat.widget.Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /** Swipe-back is not offered by this stand-in: the back key and button close the screen. */
    /** The common look of a title bar's title: bold. */
    public void setUniversalTitle(android.widget.TextView title) {
        title.getPaint().setFakeBoldText(true);
    }

    public void setSlideBack() {
    }
}
