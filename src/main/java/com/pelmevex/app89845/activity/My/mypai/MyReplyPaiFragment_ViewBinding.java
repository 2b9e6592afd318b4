/*
 * Connects a MyReplyPaiFragment's swipe-refresh container and list fields to views in an inflated
 * layout, and later releases them. The constructor does every lookup at once. unbind() clears the
 * stored target before the fields, so a second call throws.
 */
package com.pelmevex.app89845.activity.My.mypai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyReplyPaiFragment_ViewBinding implements Unbinder {
    private MyReplyPaiFragment target;

    public MyReplyPaiFragment_ViewBinding(MyReplyPaiFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type, and puts the quoted field name in the error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyReplyPaiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
