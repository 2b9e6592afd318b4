/*
 * Butter Knife view binding for GroupInformActivity. The constructor takes the activity and its
 * root view, looks up the toolbar, the list and the back button by id, and assigns them to the
 * activity's fields, failing if any of them is missing.
 */
package com.pelmevex.app89845.activity.Chat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class GroupInformActivity_ViewBinding implements Unbinder {

    private GroupInformActivity activity;

    public GroupInformActivity_ViewBinding(GroupInformActivity groupInformActivity, View view) {
        this.activity = groupInformActivity;
        groupInformActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        groupInformActivity.rv_content = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'rv_content'",
                RecyclerView.class);
        groupInformActivity.btn_back = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'btn_back'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Can be called only once: the activity reference is nulled here, so a second call throws
        // IllegalStateException.
        GroupInformActivity groupInformActivity = activity;
        if (groupInformActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        groupInformActivity.toolbar = null;
        groupInformActivity.rv_content = null;
        groupInformActivity.btn_back = null;
    }
}
