/*
 * Looks up fifteen views in a HomeFragment's layout by id and stores each one in the matching
 * field of that fragment. It clears those fields again on unbind. The constructor does every
 * lookup at once from the given root view. unbind may run only once afterwards, because it drops
 * its reference to the fragment and a second call throws.
 */
package com.pelmevex.app89845.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.pelmevex.app89845.wedgit.NoHScrollFixedViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private HomeFragment target;

    /**
     * Butter Knife's Utils.findRequiredViewAsType throws, naming the field, when the id is missing
     * from source or the view is not of the given class. So the layout must contain all fifteen
     * ids with these exact view types, or construction fails at the first one missing.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.tv_hometitle = Utils.findRequiredViewAsType(source, R.id.tv_hometitle, "field 'tv_hometitle'", DoubleTapTextView.class);
        target.imv_title = Utils.findRequiredViewAsType(source, R.id.imv_title, "field 'imv_title'", DoubleTapSimpleDraweeView.class);
        target.sdv_icon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdv_icon'", SimpleDraweeView.class);
        target.imv_search = Utils.findRequiredViewAsType(source, R.id.imv_search, "field 'imv_search'", SimpleDraweeView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoHScrollFixedViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
        target.crossButton = Utils.findRequiredViewAsType(source, R.id.crossButton, "field 'crossButton'", CrossAnimationButton.class);
        target.rl_channel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'rl_channel'", RelativeLayout.class);
        target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
        target.rlTabRight = Utils.findRequiredViewAsType(source, R.id.rl_tab_right, "field 'rlTabRight'", FrameLayout.class);
        target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        target.imv_weather = Utils.findRequiredViewAsType(source, R.id.imv_weather, "field 'imv_weather'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied into a local so the field can be nulled first; the view fields
        // are then cleared through the local copy.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the fragment holds no view references, so its code must not touch these
        // fields until a new binding fills them.
        target.tv_hometitle = null;
        target.imv_title = null;
        target.sdv_icon = null;
        target.imv_search = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.tool_bar = null;
        target.rlTab = null;
        target.crossButton = null;
        target.rl_channel = null;
        target.btn_edit = null;
        target.rlTabRight = null;
        target.tv_recommend = null;
        target.tv_msg = null;
        target.imv_weather = null;
    }
}
