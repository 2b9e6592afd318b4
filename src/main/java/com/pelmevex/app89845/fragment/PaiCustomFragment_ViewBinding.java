/*
 * Looks up eight views in a PaiCustomFragment's layout by id and stores each one in the matching
 * field of that fragment. It nulls those fields again on unbind. Lookups happen once in the
 * constructor. unbind may run only once, because a second call throws.
 */
package com.pelmevex.app89845.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class PaiCustomFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled. Nulling it in unbind marks the binding as cleared.
     */
    private PaiCustomFragment target;

    /**
     * Each Butter Knife lookup throws, naming the field, if the id is missing or the view has
     * another class. So the layout must hold all eight ids with these exact types, including the
     * QFSwipeRefreshLayout and the DoubleTapTextView.
     */
    public PaiCustomFragment_ViewBinding(PaiCustomFragment target, View source) {
        this.target = target;

        target.sdv_icon_pai = Utils.findRequiredViewAsType(source, R.id.sdv_icon_pai, "field 'sdv_icon_pai'", SimpleDraweeView.class);
        target.tvPai = Utils.findRequiredViewAsType(source, R.id.tv_pai, "field 'tvPai'", DoubleTapTextView.class);
        target.imv_pai = Utils.findRequiredViewAsType(source, R.id.imv_pai, "field 'imv_pai'", SimpleDraweeView.class);
        target.rlUpload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rlUpload'", RelativeLayout.class);
        target.tvUploadSize = Utils.findRequiredViewAsType(source, R.id.tv_upload_size, "field 'tvUploadSize'", TextView.class);
        target.paifragment_tool_bar = Utils.findRequiredViewAsType(source, R.id.paifragment_tool_bar, "field 'paifragment_tool_bar'", Toolbar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", QFSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied into a local so the field can be cleared before the view fields
        // are nulled through the local copy.
        PaiCustomFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sdv_icon_pai = null;
        target.tvPai = null;
        target.imv_pai = null;
        target.rlUpload = null;
        target.tvUploadSize = null;
        target.paifragment_tool_bar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
