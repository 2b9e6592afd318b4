/*
 * Fills a PaiNearDynamicFragment's swipe-refresh layout and list fields from its inflated view
 * when constructed, and nulls them in unbind(). Between those two calls the fragment's fields
 * point at the layout's views.
 */
package com.pelmevex.app89845.fragment.pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/** Binds the views of PaiNearDynamicFragment (its @BindView fields) by id, and clears them on unbind. */
public class PaiNearDynamicFragment_ViewBinding implements Unbinder {
    private PaiNearDynamicFragment target;

    public PaiNearDynamicFragment_ViewBinding(PaiNearDynamicFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or its view has another type, so a layout lacking
        // either id can't bind.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaiNearDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
