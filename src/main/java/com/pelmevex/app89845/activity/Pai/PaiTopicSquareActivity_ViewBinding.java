/*
 * Binds the rl_finish, viewpager and tabLayout views of a PaiTopicSquareActivity to its fields by
 * id, and clears them again in unbind. Each lookup is required and typed, so a missing id or a
 * mismatched view type stops binding with an error that names the field.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class PaiTopicSquareActivity_ViewBinding implements Unbinder {
  private PaiTopicSquareActivity target;

  public PaiTopicSquareActivity_ViewBinding(PaiTopicSquareActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PaiTopicSquareActivity target = this.target;
    // Unbind is one-shot: the target is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.viewpager = null;
    target.tabLayout = null;
  }
}
