/*
 * Wires EditPersonInfoActivity's fields to views in its layout and sends taps on twenty rows and
 * buttons to the activity's single onClick. Field lookups come first, each one required and typed.
 * Then one shared debouncing listener is set on every id in CLICKS, and those views are kept in
 * clickViews at the same index. unbind() releases in the same shape: fields to null, then each
 * kept view loses its listener and its slot. target doubles as the released flag, so unbind may
 * run only once.
 */
package com.pelmevex.app89845.activity.My;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.labelLayout.LabelLayout;

/** What ButterKnife would write for EditPersonInfoActivity: its @BindView fields, and the rows of its @OnClick sent to onClick. */
public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The ids that must exist and be clickable; their order matters only for pairing with
   * clickViews. To make another view tappable, add its id here and handle it in onClick;
   * clickViews grows with this array.
   */
  private static final int[] CLICKS = {R.id.fl_sync_avatar, R.id.tv_check_text, R.id.ll_save, R.id.ll_tags, R.id.tv_label, R.id.rl_addr, R.id.rl_birthday, R.id.rl_car, R.id.rl_declaration, R.id.rl_education, R.id.rl_feeling, R.id.rl_finish, R.id.rl_gender, R.id.rl_head, R.id.rl_hope, R.id.rl_income, R.id.rl_profession, R.id.rl_stature, R.id.rl_weight, R.id.tv_audio};

  /**
   * Set to null at the start of unbind, which is what makes a second call throw.
   */
  private EditPersonInfoActivity target;

  /**
   * Sized from CLICKS, so clickViews[i] is always the view for CLICKS[i]. unbind detaches
   * listeners through these references because by then it has already nulled the activity's
   * fields.
   */
  private final View[] clickViews = new View[CLICKS.length];

  /**
   * All field lookups run before any listener is set. A missing or mistyped view among them throws
   * IllegalStateException before the activity can receive a single click.
   */
  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_no_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_no_renzheng, "field 'tv_no_renzheng'", TextView.class);
    target.tv_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_renzheng, "field 'tv_renzheng'", TextView.class);
    target.tv_commit1 = Utils.findRequiredViewAsType(source, R.id.tv_commit1, "field 'tv_commit1'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // ll_save is bound here as a field and again below as a click source; both lookups return the
    // same view.
    target.ll_save = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    target.iv_heart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'iv_heart'", ImageView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_fengmian = Utils.findRequiredViewAsType(source, R.id.tv_fengmian, "field 'tv_fengmian'", TextView.class);
    target.ll_set_header = Utils.findRequiredViewAsType(source, R.id.ll_set_header, "field 'll_set_header'", LinearLayout.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    // rl_birthday and the other rl_ rows that follow, through rl_declaration, are also in CLICKS,
    // so each one is both a field and tappable.
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.rl_gender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rl_gender'", RelativeLayout.class);
    target.rl_stature = Utils.findRequiredViewAsType(source, R.id.rl_stature, "field 'rl_stature'", RelativeLayout.class);
    target.rl_weight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
    target.rl_education = Utils.findRequiredViewAsType(source, R.id.rl_education, "field 'rl_education'", RelativeLayout.class);
    target.rl_profession = Utils.findRequiredViewAsType(source, R.id.rl_profession, "field 'rl_profession'", RelativeLayout.class);
    target.rl_income = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);
    target.rl_addr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rl_addr'", RelativeLayout.class);
    target.rl_car = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
    target.rl_feeling = Utils.findRequiredViewAsType(source, R.id.rl_feeling, "field 'rl_feeling'", RelativeLayout.class);
    target.rl_hope = Utils.findRequiredViewAsType(source, R.id.rl_hope, "field 'rl_hope'", RelativeLayout.class);
    target.rl_declaration = Utils.findRequiredViewAsType(source, R.id.rl_declaration, "field 'rl_declaration'", RelativeLayout.class);
    target.rl_photo_tips = Utils.findRequiredViewAsType(source, R.id.rl_photo_tips, "field 'rl_photo_tips'", RelativeLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_stature = Utils.findRequiredViewAsType(source, R.id.tv_stature, "field 'tv_stature'", TextView.class);
    target.fl_sync_avatar = Utils.findRequiredViewAsType(source, R.id.fl_sync_avatar, "field 'fl_sync_avatar'", FrameLayout.class);
    target.iv_sync_select = Utils.findRequiredViewAsType(source, R.id.iv_sync_select, "field 'iv_sync_select'", ImageView.class);
    target.iv_sync_unselect = Utils.findRequiredViewAsType(source, R.id.iv_sync_unselect, "field 'iv_sync_unselect'", ImageView.class);
    target.tv_check_text = Utils.findRequiredViewAsType(source, R.id.tv_check_text, "field 'tv_check_text'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_feeling = Utils.findRequiredViewAsType(source, R.id.tv_feeling, "field 'tv_feeling'", TextView.class);
    target.tv_hope = Utils.findRequiredViewAsType(source, R.id.tv_hope, "field 'tv_hope'", TextView.class);
    target.tv_description_content = Utils.findRequiredViewAsType(source, R.id.tv_description_content, "field 'tv_description_content'", TextView.class);
    target.iv_dec_status = Utils.findRequiredViewAsType(source, R.id.iv_dec_status, "field 'iv_dec_status'", ImageView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
    target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    target.iv_video_status = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'iv_video_status'", ImageView.class);
    target.tv_value_profile_percent = Utils.findRequiredViewAsType(source, R.id.tv_value_profile_percent, "field 'tv_value_profile_percent'", TextView.class);
    // view_percent is a plain View, so the untyped lookup is used and no cast check is made.
    target.view_percent = Utils.findRequiredView(source, R.id.view_percent, "field 'view_percent'");
    target.lab_tags = Utils.findRequiredViewAsType(source, R.id.lab_tags, "field 'lab_tags'", LabelLayout.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    // One listener instance serves all twenty views, so the activity's onClick has to branch on
    // p0.getId(). Debouncing drops a tap that arrives while another debounced tap is being
    // handled, and this also applies to taps on two different rows at once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Example: at i = 2 the loop reads CLICKS[2], R.id.ll_save, stores that view in clickViews[2]
    // and gives it the shared listener.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    EditPersonInfoActivity target = this.target;
    // Reached on a second unbind, because the first left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners, which is why the listener loop below works from
    // clickViews rather than from target's fields.
    target.img_head = null;
    target.tv_name = null;
    target.tv_no_renzheng = null;
    target.tv_renzheng = null;
    target.tv_commit1 = null;
    target.tv_commit = null;
    target.ll_save = null;
    target.iv_heart = null;
    target.rv_content = null;
    target.tv_fengmian = null;
    target.ll_set_header = null;
    target.rl_head = null;
    target.rl_birthday = null;
    target.rl_finish = null;
    target.rl_gender = null;
    target.rl_stature = null;
    target.rl_weight = null;
    target.rl_education = null;
    target.rl_profession = null;
    target.rl_income = null;
    target.rl_addr = null;
    target.rl_car = null;
    target.rl_feeling = null;
    target.rl_hope = null;
    target.rl_declaration = null;
    target.rl_photo_tips = null;
    target.tv_birthday = null;
    target.tv_gender = null;
    target.tv_stature = null;
    target.fl_sync_avatar = null;
    target.iv_sync_select = null;
    target.iv_sync_unselect = null;
    target.tv_check_text = null;
    target.tv_weight = null;
    target.tv_education = null;
    target.tv_profession = null;
    target.tv_income = null;
    target.tv_addr = null;
    target.tv_car = null;
    target.tv_feeling = null;
    target.tv_hope = null;
    target.tv_description_content = null;
    target.iv_dec_status = null;
    target.tv_signature = null;
    target.tv_constellation = null;
    target.tv_audio = null;
    target.iv_video_status = null;
    target.tv_value_profile_percent = null;
    target.view_percent = null;
    target.lab_tags = null;
    target.ll_tags = null;
    target.tv_label = null;
    target.fl_layout = null;

    // Each view stops forwarding taps and its slot is cleared. This loop never meets a null slot,
    // because a second unbind has already thrown above.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
