// Stand-in for the maker's MainTabBar: the title bar of a home tab page, set up from the page's module; a double
// tap on it is reported.
package com.qianfanyun.base.wedgit.MainTabBar;

import android.content.Context;
import android.util.AttributeSet;

import com.qianfanyun.base.wedgit.doubleclick.DoubleTapRelativeLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;

public class MainTabBar extends DoubleTapRelativeLayout {
    private Module module;

    public MainTabBar(Context context) {
        super(context);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModule(Module module) {
        this.module = module;
        refresh();
    }

    /** Redraws the bar for its module. */
    public void refresh() {
        invalidate();
    }
}
