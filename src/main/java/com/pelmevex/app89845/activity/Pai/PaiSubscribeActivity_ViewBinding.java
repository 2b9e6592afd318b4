/*
 * Fills and clears PaiSubscribeActivity's four bound view fields. The constructor looks each id up
 * in source as a required view of the given type, and unbind sets the fields back to null.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PaiSubscribeActivity_ViewBinding implements Unbinder {
    private PaiSubscribeActivity target;

    /**
     * A missing id or a mismatched view type throws during construction, naming the quoted field.
     */
    public PaiSubscribeActivity_ViewBinding(PaiSubscribeActivity target, View source) {
        this.target = target;

        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.subscribe_tabLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_tabLayout, "field 'subscribe_tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    }

    @Override
    public void unbind() {
        PaiSubscribeActivity target = this.target;
        // A second call finds target null and throws, so the owner must unbind exactly once, as
        // onDestroy does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tool_bar = null;
        target.subscribe_tabLayout = null;
        target.viewpager = null;
        target.iv_finish = null;
    }
}
