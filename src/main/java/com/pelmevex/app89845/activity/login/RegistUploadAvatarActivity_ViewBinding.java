/*
 * Connects the avatar screen's views to the activity's fields and sends clicks on its four
 * clickable views to the activity's single onClick, which switches on the view id. The constructor
 * looks up each view in source, stores the views the activity reads, and keeps its own reference
 * to each clickable one. unbind then uses those references to detach the listeners. unbind runs at
 * most once; a second call throws.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RegistUploadAvatarActivity_ViewBinding implements Unbinder {
  private RegistUploadAvatarActivity target;

  private View viewBtnFinishRegist;

  private View viewRlFinish;

  private View viewRlChangeAvatar;

  private View viewRlStepOver;

  public RegistUploadAvatarActivity_ViewBinding(final RegistUploadAvatarActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string labels ButterKnife's error if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_finish_regist, "field 'btn_finish_regist' and method 'onClick'");
    target.btn_finish_regist = Utils.castView(view, R.id.btn_finish_regist, "field 'btn_finish_regist'", Button.class);
    viewBtnFinishRegist = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_avatar, "field 'rl_change_avatar' and method 'onClick'");
    target.rl_change_avatar = Utils.castView(view, R.id.rl_change_avatar, "field 'rl_change_avatar'", RelativeLayout.class);
    viewRlChangeAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_step_over, "field 'rl_step_over' and method 'onClick'");
    target.rl_step_over = Utils.castView(view, R.id.rl_step_over, "field 'rl_step_over'", RelativeLayout.class);
    viewRlStepOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon_avatar = Utils.findRequiredViewAsType(source, R.id.icon_avatar, "field 'icon_avatar'", SimpleDraweeView.class);
    // rl_finish has no field in the activity; only its listener is bound, and its view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistUploadAvatarActivity target = this.target;
    // target doubles as the bound flag: once cleared, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_finish_regist = null;
    target.rl_change_avatar = null;
    target.rl_step_over = null;
    target.icon_avatar = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    viewBtnFinishRegist.setOnClickListener(null);
    viewBtnFinishRegist = null;
    viewRlChangeAvatar.setOnClickListener(null);
    viewRlChangeAvatar = null;
    viewRlStepOver.setOnClickListener(null);
    viewRlStepOver = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
  }
}
