/*
 * Looks up each view of a ForumPlateActivity by id and stores it in the matching field, then
 * clears those fields again in unbind. Each lookup is required: a missing id or a view of another
 * type fails at once with an exception that names the field. Some fields take an id unlike their
 * name, such as iv_publish from fab and tabLayout from ptb_tab, so a layout change must keep those
 * ids.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.AlphaMaskLayout;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.NoHScrollFixedViewPager;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Binds the views of a ForumPlateActivity (its @BindView fields) for ButterKnife.bind.
 */
public class ForumPlateActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind sets it to null; a second unbind then throws.
     */
    private ForumPlateActivity target;

    public ForumPlateActivity_ViewBinding(ForumPlateActivity target, View source) {
        this.target = target;
        // Runs in the constructor, so every view must already exist under source when binding
        // happens.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollable_layout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollable_layout'", ScrollableLayout.class);
        target.aml_layout = Utils.findRequiredViewAsType(source, R.id.aml_layout, "field 'aml_layout'", AlphaMaskLayout.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", QFSwipeRefreshLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoHScrollFixedViewPager.class);
        // The field tabLayout is read from id ptb_tab.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ptb_tab, "field 'tabLayout'", PagerSlidingTabStrip.class);
        // The field iv_publish is read from id fab, a FloatingActionButton.
        target.iv_publish = Utils.findRequiredViewAsType(source, R.id.fab, "field 'iv_publish'", FloatingActionButton.class);
        // Cast to the custom DoubleTapRelativeLayout, so the layout must use that class for
        // rl_toolbar.
        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", DoubleTapRelativeLayout.class);
        target.tv_forum_name = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'tv_forum_name'", TextView.class);
        target.imv_filter = Utils.findRequiredViewAsType(source, R.id.imv_filter, "field 'imv_filter'", ImageView.class);
        target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", LinearLayout.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.imv_collect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imv_collect'", ImageView.class);
        target.iv_forward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'iv_forward'", ImageView.class);
    }

    @Override
    public void unbind() {
        ForumPlateActivity target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After unbind every field is null, so any later use of a view field by the activity fails
        // with a NullPointerException.
        target.toolbar = null;
        target.scrollable_layout = null;
        target.aml_layout = null;
        target.rv_content = null;
        target.srf_refresh = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.iv_publish = null;
        target.rl_toolbar = null;
        target.tv_forum_name = null;
        target.imv_filter = null;
        target.icon_share = null;
        target.rl_finish = null;
        target.imv_collect = null;
        target.iv_forward = null;
    }
}
