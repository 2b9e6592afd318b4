/*
 * Binds PersonDetailActivity's fields to its layout and routes taps on ten views to its onClick
 * through one shared debouncing listener. CLICKS and clickViews are parallel arrays: the
 * constructor fills clickViews[i] with the view for CLICKS[i]. unbind() clears each slot after
 * nulling the fields. The first unbind nulls target, so a second call throws.
 */
package com.pelmevex.app89845.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;

/** What ButterKnife would write for PersonDetailActivity: its @BindView fields, and the rows of its @OnClick sent to onClick. */
public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Some of these ids, namely avatar_view, gender_view, nickname_view and rl_finish, have no field
   * on the activity; for them clickViews holds the only reference this binding keeps.
   */
  private static final int[] CLICKS = {R.id.avatar_view, R.id.signature_view, R.id.gender_view, R.id.birthday_view, R.id.phone_view, R.id.btn_next, R.id.rl_finish, R.id.rl_username, R.id.nickname_view, R.id.rl_address};

  private PersonDetailActivity target;

  /**
   * Its length follows CLICKS, so adding an id there needs no change here.
   */
  private final View[] clickViews = new View[CLICKS.length];

  /**
   * Required lookups throw IllegalStateException quoting the field description when a view is
   * missing or of another type, so every id used here must exist in the layout being bound.
   */
  public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
    this.target = target;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.phone_view = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phone_view'", RelativeLayout.class);
    target.signature_view = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signature_view'", RelativeLayout.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.birthday_view = Utils.findRequiredViewAsType(source, R.id.birthday_view, "field 'birthday_view'", RelativeLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.rlUsername = Utils.findRequiredViewAsType(source, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
    target.tvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", TextView.class);
    target.imvUserNameForward = Utils.findRequiredViewAsType(source, R.id.iv_username_forward, "field 'imvUserNameForward'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    // Shared by all ten views, so onClick tells them apart by p0.getId(). Debouncing ignores a tap
    // that comes while another debounced tap is in progress.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Example: at i = 5 the loop binds CLICKS[5], btn_next, which is also the btn_next field
    // above, so the same button is both held and clickable.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    PersonDetailActivity target = this.target;
    // A second unbind fails here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_username = null;
    target.tv_signature = null;
    target.btn_next = null;
    target.tv_level = null;
    target.tv_percent = null;
    target.tvPhone = null;
    target.tvPhoneNum = null;
    target.phone_view = null;
    target.signature_view = null;
    target.tv_gender = null;
    target.birthday_view = null;
    target.tv_birthday = null;
    target.tv_nickname = null;
    target.rlUsername = null;
    target.tvRename = null;
    target.imvUserNameForward = null;
    target.rlAddress = null;

    // Works from clickViews because the activity's fields are already null at this point, and
    // several of the clickable views never had a field.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
