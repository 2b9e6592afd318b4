/*
 * Assigns ChatDetailActivity's annotated view fields from views found by id under the given root,
 * and clears them again on unbind, following the Butter Knife view-binding pattern.
 */
package com.pelmevex.app89845.activity.Chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatDetailActivity_ViewBinding implements Unbinder {
    private ChatDetailActivity target;

    /**
     * Every lookup is required: a missing id or a view of the wrong type fails here with a message
     * naming the field. Every id must therefore exist in the layout that ButterKnife.bind is
     * given.
     */
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_chatdetail_title = Utils.findRequiredViewAsType(source, R.id.tv_chatdetail_title, "field 'tv_chatdetail_title'", TextView.class);
        target.civ_headimg = Utils.findRequiredViewAsType(source, R.id.civ_headimg, "field 'civ_headimg'", SimpleDraweeView.class);
        target.rel_home = Utils.findRequiredViewAsType(source, R.id.rel_home, "field 'rel_home'", RelativeLayout.class);
        target.rel_jubao = Utils.findRequiredViewAsType(source, R.id.rel_jubao, "field 'rel_jubao'", RelativeLayout.class);
        target.rel_black = Utils.findRequiredViewAsType(source, R.id.rel_black, "field 'rel_black'", RelativeLayout.class);
        target.rel_clear = Utils.findRequiredViewAsType(source, R.id.rel_clear, "field 'rel_clear'", RelativeLayout.class);
        target.imv_open = Utils.findRequiredViewAsType(source, R.id.imv_open, "field 'imv_open'", ImageView.class);
        target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageView.class);
        // No type check is made here because the ll_chatdetail field is declared as a plain View.
        target.ll_chatdetail = Utils.findRequiredView(source, R.id.ll_chatdetail, "field 'll_chatdetail'");
    }

    @Override
    public void unbind() {
        ChatDetailActivity target = this.target;
        // A second unbind finds target already null and throws, because target is cleared before
        // the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.rl_finish = null;
        target.tv_chatdetail_title = null;
        target.civ_headimg = null;
        target.rel_home = null;
        target.rel_jubao = null;
        target.rel_black = null;
        target.rel_clear = null;
        target.imv_open = null;
        target.imv_close = null;
        target.ll_chatdetail = null;
    }
}
