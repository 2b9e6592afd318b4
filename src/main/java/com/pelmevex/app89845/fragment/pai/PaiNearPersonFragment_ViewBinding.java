/*
 * Assigns PaiNearPersonFragment's refresh layout and list from the view given to the constructor,
 * and sets both back to null in unbind(). Between those calls the fragment works on the layout's
 * views through these fields.
 */
package com.pelmevex.app89845.fragment.pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/** Binds the views of PaiNearPersonFragment (its @BindView fields) by id, and clears them on unbind. */
public class PaiNearPersonFragment_ViewBinding implements Unbinder {
    private PaiNearPersonFragment target;

    public PaiNearPersonFragment_ViewBinding(PaiNearPersonFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaiNearPersonFragment target = this.target;
        // A second unbind() throws instead of doing nothing, because the first one set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
