/*
 * Binds the two view fields of PopularityListFragment to the views with ids rv_content and
 * srf_refresh found under a root view, and clears them on unbind. findRequiredViewAsType fails,
 * naming the field, when a view is missing or has another type.
 */
package com.pelmevex.app89845.fragment.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PopularityListFragment_ViewBinding implements Unbinder {
    private PopularityListFragment target;

    public PopularityListFragment_ViewBinding(PopularityListFragment target, View source) {
        this.target = target;

        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PopularityListFragment target = this.target;
        // target is set to null by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;
        target.srf_refresh = null;
    }
}
