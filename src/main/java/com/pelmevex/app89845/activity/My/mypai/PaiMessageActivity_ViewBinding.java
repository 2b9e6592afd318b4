/*
 * Assigns PaiMessageActivity's four annotated view fields from the activity's layout and later
 * clears them. The constructor performs all lookups together. unbind() nulls the same four fields
 * and can succeed only once.
 */
package com.pelmevex.app89845.activity.My.mypai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PaiMessageActivity_ViewBinding implements Unbinder {
    private PaiMessageActivity targetActivity;

    public PaiMessageActivity_ViewBinding(PaiMessageActivity targetActivity, View source) {
        this.targetActivity = targetActivity;

        // Each lookup fails at bind time when the id is missing or the view is not of the
        // requested class, with the quoted field name in the error.
        targetActivity.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
        targetActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        targetActivity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        targetActivity.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PaiMessageActivity activity = this.targetActivity;
        // The target reference is cleared before the fields, so a repeated unbind fails this check
        // instead of touching the activity again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.targetActivity = null;

        activity.rl_clear_msg = null;
        activity.recyclerView = null;
        activity.swipeRefreshLayout = null;
        activity.rl_finish = null;
    }
}
