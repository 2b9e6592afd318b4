/*
 * Binds DiscoveryFragment's seven annotated view fields from a source view by id, each lookup
 * required and type-checked, and sets them back to null in unbind. imvTitle is not bound here.
 */
package com.pelmevex.app89845.fragment.discover;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.pelmevex.app89845.wedgit.QFSwipeRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * DiscoveryFragment 的ViewBinding
 *
 */

public class DiscoveryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind is detected through it.
     */
    private DiscoveryFragment target;

    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // string names the field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", QFSwipeRefreshLayout.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, R.id.scan_btn, "field 'btn_scan'", SimpleDraweeView.class);
        target.sdv_icon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdv_icon'", SimpleDraweeView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", DoubleTapTextView.class);
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DiscoveryFragment target = this.target;
        // Calling unbind twice throws; target is cleared before the fields, so the second call
        // sees null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this the fragment's view fields are null, which is why its callbacks check
        // swipeRefreshLayout and recyclerView before use.
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.btn_scan = null;
        target.sdv_icon = null;
        target.tv_title = null;
        target.tool_bar = null;
        target.rl_search = null;
    }
}
