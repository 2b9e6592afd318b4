/*
 * Assigns PaiFriendFragment's three bound fields by id from the inflated layout. It fails with a
 * message naming the field if a view is missing or of another type, and it nulls the fields on
 * unbind.
 */
package com.pelmevex.app89845.fragment.pai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/**
 * Binds the fragment's ad pager, tabs and page pager to views looked up by id, and clears them
 * again on unbind.
 */
public class PaiFriendFragment_ViewBinding implements Unbinder {
    private PaiFriendFragment target;

    public PaiFriendFragment_ViewBinding(PaiFriendFragment target, View source) {
        this.target = target;

        target.adPager = Utils.findRequiredViewAsType(source, R.id.vp_ad, "field 'adPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PaiFriendFragment target = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled fields let a late callback test adPager for null after the view is destroyed, as
        // PaiFriendFragment does.
        target.adPager = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
