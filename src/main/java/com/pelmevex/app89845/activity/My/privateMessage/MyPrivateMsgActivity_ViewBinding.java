/*
 * Fills MyPrivateMsgActivity's back button, refresh container and list fields from its content
 * view, and clears them on unbind(). The constructor does all lookups together, and unbind() can
 * succeed only once.
 */
package com.pelmevex.app89845.activity.My.privateMessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyPrivateMsgActivity_ViewBinding implements Unbinder {
    private MyPrivateMsgActivity targetActivity;

    public MyPrivateMsgActivity_ViewBinding(MyPrivateMsgActivity targetActivity, View source) {
        this.targetActivity = targetActivity;

        // A missing id or a view of another class makes the lookup fail at bind time, with the
        // quoted field name in the error.
        targetActivity.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        targetActivity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        targetActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyPrivateMsgActivity activity = this.targetActivity;
        // The target is cleared before the fields, so a second unbind fails here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.targetActivity = null;

        activity.rl_finish = null;
        activity.swipeRefreshLayout = null;
        activity.recyclerView = null;
    }
}
