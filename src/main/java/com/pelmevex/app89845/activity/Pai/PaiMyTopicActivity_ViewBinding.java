/*
 * Binds PaiMyTopicActivity's five views by id in the constructor, failing if a view is missing or
 * has the wrong type, and clears them in unbind. The activity reference is nulled first, so a
 * second unbind call throws IllegalStateException.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PaiMyTopicActivity_ViewBinding implements Unbinder {
    private PaiMyTopicActivity activity;

    /**
     * source is the root view searched for each id; the field-name strings appear in the error
     * raised when a view cannot be bound.
     */
    public PaiMyTopicActivity_ViewBinding(PaiMyTopicActivity activity, View source) {
        this.activity = activity;
        activity.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);

        activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);

        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        activity.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);

        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaiMyTopicActivity target = activity;
        // The nulled activity field doubles as the already-unbound marker.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.rl_finish = null;
        target.tv_name = null;
        target.toolbar = null;
        target.swiperefreshlayout = null;
        target.recyclerView = null;
    }
}
