/*
 * Fills AnonymousPersonHomeActivity's view fields from an inflated layout and sends two clicks to
 * the activity's onClick. The constructor looks up each view once, in source order. unbind()
 * reverses that by nulling every field and detaching the rl_finish listener, after which the
 * activity's view fields must not be used. One binding object serves one bind, and a second unbind
 * throws.
 */
package com.pelmevex.app89845.activity.My;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.qianfanyun.base.wedgit.myscrolllayout.ScrollableLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/** What ButterKnife would write for AnonymousPersonHomeActivity: its @BindView fields and the close and share clicks. */
public class AnonymousPersonHomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null here marks the binding as already released.
   */
  private AnonymousPersonHomeActivity target;
  /**
   * rl_finish has no field on the activity, so its view is held here only so unbind can detach its
   * listener.
   */
  private View finishView;

  /**
   * Each required lookup throws IllegalStateException quoting the description string when the id
   * is missing from source or the view has another type. A layout that drops or retypes one of
   * these views therefore fails here, not later with a null field.
   */
  public AnonymousPersonHomeActivity_ViewBinding(final AnonymousPersonHomeActivity target, View source) {
    this.target = target;
    View view;
    target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
    target.tv_title_bakname = Utils.findRequiredViewAsType(source, R.id.tv_title_bakname, "field 'tv_title_bakname'", TextView.class);
    target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
    target.icon_arrow_left = Utils.findRequiredViewAsType(source, R.id.icon_arrow_left, "field 'icon_arrow_left'", ImageView.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    // The field name and the id differ: ll_sayhi is the view with id view_active_company, so
    // layout edits must keep that id.
    target.ll_sayhi = Utils.findRequiredViewAsType(source, R.id.view_active_company, "field 'll_sayhi'", LinearLayout.class);
    target.ll_blacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'll_blacklist'", LinearLayout.class);
    target.iv_black_msg = Utils.findRequiredViewAsType(source, R.id.iv_black_msg, "field 'iv_black_msg'", ImageView.class);
    target.tv_black_msg = Utils.findRequiredViewAsType(source, R.id.tv_black_msg, "field 'tv_black_msg'", TextView.class);
    target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", RelativeLayout.class);
    target.flShopContainer = Utils.findRequiredViewAsType(source, R.id.fl_shop_container, "field 'flShopContainer'", FrameLayout.class);
    // topSpace is the view with id space_company; as a plain View it accepts any view found at
    // that id.
    target.topSpace = Utils.findRequiredViewAsType(source, R.id.space_company, "field 'topSpace'", View.class);
    // rl_share is both a field and a click source. The view is found once untyped, cast for the
    // field, then given the listener.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // being handled, then forwards to the activity. The activity's onClick must tell rl_share and
    // rl_finish apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", LinearLayout.class);
    target.divider_bottom = Utils.findRequiredViewAsType(source, R.id.divider_bottom, "field 'divider_bottom'", View.class);
    target.rv_header = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rv_header'", RecyclerView.class);
    // Only the click is bound here; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnonymousPersonHomeActivity target = this.target;
    // A second unbind lands here because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv_title_username = null;
    target.tv_title_bakname = null;
    target.icon_more = null;
    target.icon_arrow_left = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.scrollableLayout = null;
    target.ll_sayhi = null;
    target.ll_blacklist = null;
    target.iv_black_msg = null;
    target.tv_black_msg = null;
    target.cl_root = null;
    target.flShopContainer = null;
    target.topSpace = null;
    target.rl_share = null;
    target.rl_title = null;
    target.divider_bottom = null;
    target.rv_header = null;
    // With the listener detached, taps on this view no longer call into the released activity.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
