/*
 * Binds the five views that every draft row shares, looked up by resource id: title, type, time,
 * resend button and root layout. unbind clears them again. Each lookup goes through
 * findRequiredViewAsType, which fails with a message naming the field if the view is absent or of
 * another class.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class MyDraftAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MyDraftAdapter.MyViewHolder target;

    public MyDraftAdapter$MyViewHolder_ViewBinding(MyDraftAdapter.MyViewHolder target, View source) {
        this.target = target;

        // These assignments go to the fields declared on MyViewHolder itself, even when target is
        // an image or video holder.
        target.draft_title = Utils.findRequiredViewAsType(source,R.id.draft_title, "field 'draft_title'", TextView.class);
        target.draft_type = Utils.findRequiredViewAsType(source,R.id.draft_type, "field 'draft_type'", TextView.class);
        target.draft_time = Utils.findRequiredViewAsType(source,R.id.draft_time, "field 'draft_time'", TextView.class);
        target.btn_draft_resend = Utils.findRequiredViewAsType(source,R.id.draft_resend,"field 'btn_draft_resend'",Button.class);
        target.root_view = Utils.findRequiredViewAsType(source,R.id.root_view,"field 'root_view'",RelativeLayout.class);

    }

    @Override
    public void unbind() {
        MyDraftAdapter.MyViewHolder target = this.target;
        // A second call throws, because the first call nulled target. Subclass bindings call this
        // only after they have cleared their own fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.draft_title = null;
        target.draft_type = null;
        target.draft_time = null;
        target.btn_draft_resend = null;
        target.root_view = null;
    }
}
