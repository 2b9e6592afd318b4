/*
 * Binds the views of PersonHomeActivity's layout to its fields, one required lookup per field, and
 * attaches no listeners. The constructor and unbind() cover the same fields. After unbind every
 * one of them is null, and the activity must not touch them until it is bound again; a second
 * unbind throws because target is already null. Field types have to match what the layout holds,
 * since each lookup casts and fails on a mismatch.
 */
package com.pelmevex.app89845.activity.My;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import ru.noties.scrollable.ScrollableLayout;

/** What ButterKnife would write for PersonHomeActivity: its @BindView fields. */
public class PersonHomeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; that null is the only sign that the binding was released.
   */
  private PersonHomeActivity target;

  /**
   * Each lookup throws IllegalStateException quoting the field description when the id is missing
   * or the view is not of the class passed. The first bad view stops binding, and the fields after
   * it stay unset.
   */
  public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
    this.target = target;
    // sdv_header, img_large_userface and img_head are all bound as SimpleDraweeView, so the layout
    // must use that class or a subclass at these ids.
    target.sdv_header = Utils.findRequiredViewAsType(source, R.id.sdv_header, "field 'sdv_header'", SimpleDraweeView.class);
    target.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", ImageView.class);
    target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
    target.icon_vip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'icon_vip'", ImageView.class);
    target.img_large_userface = Utils.findRequiredViewAsType(source, R.id.img_large_userface, "field 'img_large_userface'", SimpleDraweeView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    // divider_bottom is a plain View, so the lookup accepts any view at that id.
    target.divider_bottom = Utils.findRequiredViewAsType(source, R.id.divider_bottom, "field 'divider_bottom'", View.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tv_like_num'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
    target.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", TextView.class);
    target.tv_bak_name = Utils.findRequiredViewAsType(source, R.id.tv_bak_name, "field 'tv_bak_name'", TextView.class);
    target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.ll_renqi = Utils.findRequiredViewAsType(source, R.id.ll_renqi, "field 'll_renqi'", LinearLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.rl_face_img = Utils.findRequiredViewAsType(source, R.id.rl_face_img, "field 'rl_face_img'", RelativeLayout.class);
    // tv_chat_operation is bound as a LinearLayout, not a TextView, so the activity field must be
    // declared with a type a LinearLayout can be assigned to.
    target.tv_chat_operation = Utils.findRequiredViewAsType(source, R.id.tv_chat_operation, "field 'tv_chat_operation'", LinearLayout.class);
    target.ll_follow_operation = Utils.findRequiredViewAsType(source, R.id.ll_follow_operation, "field 'll_follow_operation'", LinearLayout.class);
    target.ll_unfollow_operation = Utils.findRequiredViewAsType(source, R.id.ll_unfollow_operation, "field 'll_unfollow_operation'", LinearLayout.class);
    target.ll_userinfo_operation = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_operation, "field 'll_userinfo_operation'", LinearLayout.class);
    target.ll_userinfo_edit = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_edit, "field 'll_userinfo_edit'", LinearLayout.class);
    target.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", LinearLayout.class);
    target.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", TextView.class);
    target.rl_rootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rl_rootview'", RelativeLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rl_person_share = Utils.findRequiredViewAsType(source, R.id.rl_person_share, "field 'rl_person_share'", RelativeLayout.class);
    // The id is R.id.mViewPager and the class is the support-library ViewPager, so the layout must
    // declare that class, or a subclass, at this id for the cast to pass.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The tab strip is found under the id tab_strip, which does not match the field name.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    // root_userinfo is bound as ScrollableLayout from ru.noties.scrollable; the cast fails if the
    // layout places a different ScrollableLayout class at this id.
    target.root_userinfo = Utils.findRequiredViewAsType(source, R.id.root_userinfo, "field 'root_userinfo'", ScrollableLayout.class);
    target.ll_sayhi = Utils.findRequiredViewAsType(source, R.id.ll_sayhi, "field 'll_sayhi'", LinearLayout.class);
    target.userLevelLayout = Utils.findRequiredViewAsType(source, R.id.userLevelLayout, "field 'userLevelLayout'", UserLevelLayout.class);
    target.rv_gift_list = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rv_gift_list'", RecyclerView.class);
    target.tv_gift_null = Utils.findRequiredViewAsType(source, R.id.tv_gift_null, "field 'tv_gift_null'", TextView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    // The last lookup. If any earlier one throws, this field and every other field after the
    // failing one are never assigned.
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonHomeActivity target = this.target;
    // Reached on a second unbind, after the first has set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer refers to the views. This list must stay in step
    // with the constructor whenever fields are added or removed.
    target.sdv_header = null;
    target.icon_arrow_left = null;
    target.icon_more = null;
    target.icon_vip = null;
    target.img_large_userface = null;
    target.img_head = null;
    target.iv_edit = null;
    target.divider_bottom = null;
    target.fl_layout = null;
    target.tv_username = null;
    target.tv_edit = null;
    target.tv_sign = null;
    target.tv_like_num = null;
    target.tv_follow_num = null;
    target.tv_fans_num = null;
    target.tv_title_username = null;
    target.tv_title_bakname = null;
    target.tv_bak_name = null;
    target.ll_fans = null;
    target.ll_follow = null;
    target.ll_like = null;
    target.ll_renqi = null;
    target.rl_finish = null;
    target.rl_face_img = null;
    target.tv_chat_operation = null;
    target.ll_follow_operation = null;
    target.ll_unfollow_operation = null;
    target.ll_userinfo_operation = null;
    target.ll_userinfo_edit = null;
    target.ll_blacklist = null;
    target.tv_black_msg = null;
    target.rl_rootview = null;
    target.rl_title = null;
    target.rl_person_share = null;
    target.mViewPager = null;
    target.mPagerSlidingTabStrip = null;
    target.root_userinfo = null;
    target.ll_sayhi = null;
    target.userLevelLayout = null;
    target.rv_gift_list = null;
    target.tv_gift_null = null;
    target.tv_list = null;
    target.tv_distance = null;
  }
}
