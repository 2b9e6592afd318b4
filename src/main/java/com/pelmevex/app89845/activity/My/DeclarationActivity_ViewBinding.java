/*
 * Binds DeclarationActivity's views and click handler. The constructor fills the three fields from
 * the source view and routes clicks on the finish layout to onClick. unbind nulls the fields and
 * the listener, and throws if it is called a second time.
 */
package com.pelmevex.app89845.activity.My;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class DeclarationActivity_ViewBinding implements Unbinder {
  private DeclarationActivity target;

  private View viewRlFinish;

  public DeclarationActivity_ViewBinding(final DeclarationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the rl_finish field and its click binding. castView throws if the
    // view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_declaration = Utils.findRequiredViewAsType(source, R.id.et_declaration, "field 'et_declaration'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    DeclarationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail with IllegalStateException instead of
    // clearing again.
    this.target = null;

    target.rl_finish = null;
    target.et_declaration = null;
    target.tv_count = null;

    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
  }
}
