/*
 * Binds the views of a video draft row in two layers. The base MyViewHolder binding sets the
 * fields of the parent holder, and this binding then sets the VideoViewHolder's same-named fields
 * and the draft_image thumbnail view. unbind clears the subclass layer first and then calls the
 * base unbind, which clears the parent holder's fields.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyDraftAdapter$VideoViewHolder_ViewBinding extends MyDraftAdapter$MyViewHolder_ViewBinding {
    private MyDraftAdapter.VideoViewHolder target;

    public MyDraftAdapter$VideoViewHolder_ViewBinding(MyDraftAdapter.VideoViewHolder target, View source) {
        // Runs the base lookups first. The assignments below target the VideoViewHolder fields,
        // which hide the base fields of the same name.
        super(target, source);
        this.target = target;

        target.draft_image = Utils.findRequiredViewAsType(source,R.id.draft_image, "field 'draft_image'", SimpleDraweeView.class);
        target.draft_title = Utils.findRequiredViewAsType(source,R.id.draft_title, "field 'draft_title'", TextView.class);
        target.draft_type = Utils.findRequiredViewAsType(source,R.id.draft_type, "field 'draft_type'", TextView.class);
        target.draft_time = Utils.findRequiredViewAsType(source,R.id.draft_time, "field 'draft_time'", TextView.class);
        target.btn_draft_resend = Utils.findRequiredViewAsType(source,R.id.draft_resend,"field 'btn_draft_resend'",Button.class);
        target.root_view = Utils.findRequiredViewAsType(source,R.id.root_view,"field 'root_view'",RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyDraftAdapter.VideoViewHolder target = this.target;
        // Throws on a repeated unbind, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.draft_image = null;
        target.draft_title = null;
        target.draft_type = null;
        target.draft_time = null;
        target.btn_draft_resend = null;
        target.root_view = null;

        // This must run last so that the base holder's fields are cleared too, after this layer's
        // own references are dropped.
        super.unbind();
    }
}
