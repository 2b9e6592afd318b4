/*
 * Assigns MyPrivateMsgHistoryActivity's five view fields from its content view and clears them on
 * unbind(). Two fields take ids that differ from their names: recyclerView uses
 * msg_history_recyclerView and swiperefreshlayout uses msg_history_swiperefreshlayout. All lookups
 * happen in the constructor, and unbind() can succeed only once.
 */
package com.pelmevex.app89845.activity.My.privateMessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyPrivateMsgHistoryActivity_ViewBinding implements Unbinder {
    private MyPrivateMsgHistoryActivity targetActivity;

    public MyPrivateMsgHistoryActivity_ViewBinding(MyPrivateMsgHistoryActivity targetActivity, View source) {
        this.targetActivity = targetActivity;

        // Each lookup fails at bind time when the id is missing or the view has another class,
        // with the quoted field name in the error.
        targetActivity.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        targetActivity.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_history_recyclerView, "field 'recyclerView'", RecyclerView.class);
        targetActivity.msg_history_title = Utils.findRequiredViewAsType(source, R.id.msg_history_title, "field 'msg_history_title'", TextView.class);
        targetActivity.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.msg_history_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        targetActivity.msg_history_btn_tochat = Utils.findRequiredViewAsType(source, R.id.msg_history_btn_tochat, "field 'msg_history_btn_tochat'", Button.class);
    }

    @Override
    public void unbind() {
        MyPrivateMsgHistoryActivity activity = this.targetActivity;
        // The target reference is cleared before the fields, so calling unbind twice throws here
        // instead of nulling the fields again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.targetActivity = null;

        activity.rl_finish = null;
        activity.recyclerView = null;
        activity.msg_history_title = null;
        activity.swiperefreshlayout = null;
        activity.msg_history_btn_tochat = null;
    }
}
