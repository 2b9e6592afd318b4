/*
 * Binds SignatureActivity's edit box and save button and sends clicks on save and on rl_finish to
 * the activity's onClick, which switches on the view id. Both clicked views are kept so that
 * unbind can remove their listeners.
 */
package com.pelmevex.app89845.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/**
 * @Function: 签名设置的绑定
 */
public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;
    private View saveView;
    private View finishView;

    /**
     * target is final so that the two anonymous listeners can call its onClick.
     */
    public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
        this.target = target;

        target.edit_signature = Utils.findRequiredViewAsType(source, R.id.edit_signature, "field 'edit_signature'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        saveView = view;
        // DebouncingOnClickListener ignores a quick repeat click, on top of the activity's own
        // setClickable guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SignatureActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.edit_signature = null;
        activity.btn_save = null;

        // Listeners are removed before the views are dropped, so the views no longer hold
        // callbacks into the activity.
        saveView.setOnClickListener(null);
        saveView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
