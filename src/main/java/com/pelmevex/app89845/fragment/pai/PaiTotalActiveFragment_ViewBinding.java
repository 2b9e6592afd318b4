/*
 * Butter Knife view binding for PaiTotalActiveFragment. The constructor sets the fragment's
 * swiperefreshlayout and recyclerView fields from the inflated root and throws if either view is
 * missing or has the wrong type. unbind nulls both fields, which is why the fragment checks them
 * for null in its callbacks.
 */
package com.pelmevex.app89845.fragment.pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PaiTotalActiveFragment_ViewBinding implements Unbinder {
    private PaiTotalActiveFragment target;

    public PaiTotalActiveFragment_ViewBinding(PaiTotalActiveFragment target, View source) {
        this.target = target;

        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaiTotalActiveFragment target = this.target;
        // unbind can run only once; a repeated call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.recyclerView = null;
    }
}
