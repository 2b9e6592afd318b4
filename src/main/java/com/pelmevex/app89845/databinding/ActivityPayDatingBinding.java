/*
 * Holds typed references to the views of the activity_pay_dating layout, so code that uses the
 * layout can reach them without its own findViewById calls. Both inflate overloads create the
 * layout and hand its root to bind. bind looks up every required child by id and throws a
 * NullPointerException naming the first one that is absent; otherwise it passes all of them, with
 * the root, to the constructor. The constructor only stores the references in final fields, and
 * getRoot returns the root FrameLayout. Each binding therefore stays tied to the one view tree it
 * was bound to, and inflating again yields a separate instance.
 */
package com.pelmevex.app89845.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.wedgit.CustomRecyclerView;
import com.qianfanyun.qfui.rlayout.RImageView;
import com.qianfanyun.qfui.rlayout.RLinearLayout;

/**
 * No field changes after construction, so any change to text, images or visibility goes through
 * the referenced views rather than through the binding.
 */
public final class ActivityPayDatingBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to FrameLayout, so the layout's
   * top element must be a FrameLayout, or bind fails with a ClassCastException before the
   * constructor runs.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from R.id.iv_avatar_pay_dating. Its declared type RImageView must match the view class
   * in the layout, because the generic lookup in bind casts without checking.
   */
  @NonNull
  public final RImageView avatarImage;

  @NonNull
  public final ImageView checkAgreementVipImage;

  /**
   * Bound from R.id.iv_openpay_dating, whose spelling differs from the field name, so search the
   * layout by the id rather than by the field.
   */
  @NonNull
  public final ImageView openPayDatingImage;

  @NonNull
  public final ImageView timeVipPayImage;

  @NonNull
  public final ImageView yearVipPayImage;

  @NonNull
  public final RLinearLayout timeVipDescLayout;

  @NonNull
  public final RLinearLayout yearVipDescLayout;

  @NonNull
  public final LinearLayout menuPayDatingLayout;

  @NonNull
  public final LinearLayout timeVipPayLayout;

  @NonNull
  public final LinearLayout timeVipPriceLayout;

  @NonNull
  public final LinearLayout vipPayLayout;

  @NonNull
  public final LinearLayout yearVipPayLayout;

  @NonNull
  public final LinearLayout yearVipPriceLayout;

  @NonNull
  public final RelativeLayout backPayDatingLayout;

  @NonNull
  public final RelativeLayout monthCardLayout;

  @NonNull
  public final RelativeLayout quarterCardLayout;

  @NonNull
  public final RelativeLayout time10CardLayout;

  @NonNull
  public final RelativeLayout time5CardLayout;

  @NonNull
  public final RelativeLayout timeCardLayout;

  @NonNull
  public final RelativeLayout yearCardLayout;

  /**
   * Bound from R.id.rv_yearvip_detail. Only the view reference lives here, so its adapter and
   * layout manager must be set by whatever code uses the binding.
   */
  @NonNull
  public final CustomRecyclerView yearVipDetailRecycler;

  /**
   * Bound from R.id.title_pay_dating, the one TextView id in bind without the tv_ prefix.
   */
  @NonNull
  public final TextView titlePayDatingText;

  @NonNull
  public final TextView agreementVipText;

  @NonNull
  public final TextView currentValidityTimeText;

  /**
   * Bound from R.id.tv_monthCard_monthlyAverage_price. The month, quarter and year card ids mix
   * camel case and underscores, and each lookup in bind must name them exactly as declared in R.
   */
  @NonNull
  public final TextView monthCardMonthlyAveragePriceText;

  @NonNull
  public final TextView monthCardNameText;

  @NonNull
  public final TextView monthCardPriceText;

  @NonNull
  public final TextView namePayDatingText;

  @NonNull
  public final TextView numCardPayPrivilegesText;

  @NonNull
  public final TextView quarterCardMonthlyAveragePriceText;

  @NonNull
  public final TextView quarterCardNameText;

  @NonNull
  public final TextView quarterCardPriceText;

  @NonNull
  public final TextView time10AveragePriceText;

  @NonNull
  public final TextView time10CardNameText;

  @NonNull
  public final TextView time10PriceText;

  @NonNull
  public final TextView time5AveragePriceText;

  @NonNull
  public final TextView time5CardNameText;

  @NonNull
  public final TextView time5PriceText;

  @NonNull
  public final TextView timeAveragePriceText;

  @NonNull
  public final TextView timeCardNameText;

  @NonNull
  public final TextView timePriceText;

  @NonNull
  public final TextView timeVipPayText;

  @NonNull
  public final TextView yearCardMonthlyAveragePriceText;

  @NonNull
  public final TextView yearCardNameText;

  @NonNull
  public final TextView yearCardPriceText;

  @NonNull
  public final TextView yearVipPayText;

  /**
   * Stores each argument in the field of the same name and checks nothing. The non-null guarantee
   * on the fields therefore rests on the caller, and bind supplies it by rejecting any missing
   * view before it gets here.
   */
  public ActivityPayDatingBinding(@NonNull FrameLayout rootView, @NonNull RImageView avatarImage,
      @NonNull ImageView checkAgreementVipImage, @NonNull ImageView openPayDatingImage,
      @NonNull ImageView timeVipPayImage, @NonNull ImageView yearVipPayImage,
      @NonNull RLinearLayout timeVipDescLayout, @NonNull RLinearLayout yearVipDescLayout,
      @NonNull LinearLayout menuPayDatingLayout, @NonNull LinearLayout timeVipPayLayout,
      @NonNull LinearLayout timeVipPriceLayout, @NonNull LinearLayout vipPayLayout,
      @NonNull LinearLayout yearVipPayLayout, @NonNull LinearLayout yearVipPriceLayout,
      @NonNull RelativeLayout backPayDatingLayout, @NonNull RelativeLayout monthCardLayout,
      @NonNull RelativeLayout quarterCardLayout, @NonNull RelativeLayout time10CardLayout,
      @NonNull RelativeLayout time5CardLayout, @NonNull RelativeLayout timeCardLayout,
      @NonNull RelativeLayout yearCardLayout, @NonNull CustomRecyclerView yearVipDetailRecycler,
      @NonNull TextView titlePayDatingText, @NonNull TextView agreementVipText,
      @NonNull TextView currentValidityTimeText,
      @NonNull TextView monthCardMonthlyAveragePriceText, @NonNull TextView monthCardNameText,
      @NonNull TextView monthCardPriceText, @NonNull TextView namePayDatingText,
      @NonNull TextView numCardPayPrivilegesText,
      @NonNull TextView quarterCardMonthlyAveragePriceText, @NonNull TextView quarterCardNameText,
      @NonNull TextView quarterCardPriceText, @NonNull TextView time10AveragePriceText,
      @NonNull TextView time10CardNameText, @NonNull TextView time10PriceText,
      @NonNull TextView time5AveragePriceText, @NonNull TextView time5CardNameText,
      @NonNull TextView time5PriceText, @NonNull TextView timeAveragePriceText,
      @NonNull TextView timeCardNameText, @NonNull TextView timePriceText,
      @NonNull TextView timeVipPayText, @NonNull TextView yearCardMonthlyAveragePriceText,
      @NonNull TextView yearCardNameText, @NonNull TextView yearCardPriceText,
      @NonNull TextView yearVipPayText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkAgreementVipImage = checkAgreementVipImage;
    this.openPayDatingImage = openPayDatingImage;
    this.timeVipPayImage = timeVipPayImage;
    this.yearVipPayImage = yearVipPayImage;
    this.timeVipDescLayout = timeVipDescLayout;
    this.yearVipDescLayout = yearVipDescLayout;
    this.menuPayDatingLayout = menuPayDatingLayout;
    this.timeVipPayLayout = timeVipPayLayout;
    this.timeVipPriceLayout = timeVipPriceLayout;
    this.vipPayLayout = vipPayLayout;
    this.yearVipPayLayout = yearVipPayLayout;
    this.yearVipPriceLayout = yearVipPriceLayout;
    this.backPayDatingLayout = backPayDatingLayout;
    this.monthCardLayout = monthCardLayout;
    this.quarterCardLayout = quarterCardLayout;
    this.time10CardLayout = time10CardLayout;
    this.time5CardLayout = time5CardLayout;
    this.timeCardLayout = timeCardLayout;
    this.yearCardLayout = yearCardLayout;
    this.yearVipDetailRecycler = yearVipDetailRecycler;
    this.titlePayDatingText = titlePayDatingText;
    this.agreementVipText = agreementVipText;
    this.currentValidityTimeText = currentValidityTimeText;
    this.monthCardMonthlyAveragePriceText = monthCardMonthlyAveragePriceText;
    this.monthCardNameText = monthCardNameText;
    this.monthCardPriceText = monthCardPriceText;
    this.namePayDatingText = namePayDatingText;
    this.numCardPayPrivilegesText = numCardPayPrivilegesText;
    this.quarterCardMonthlyAveragePriceText = quarterCardMonthlyAveragePriceText;
    this.quarterCardNameText = quarterCardNameText;
    this.quarterCardPriceText = quarterCardPriceText;
    this.time10AveragePriceText = time10AveragePriceText;
    this.time10CardNameText = time10CardNameText;
    this.time10PriceText = time10PriceText;
    this.time5AveragePriceText = time5AveragePriceText;
    this.time5CardNameText = time5CardNameText;
    this.time5PriceText = time5PriceText;
    this.timeAveragePriceText = timeAveragePriceText;
    this.timeCardNameText = timeCardNameText;
    this.timePriceText = timePriceText;
    this.timeVipPayText = timeVipPayText;
    this.yearCardMonthlyAveragePriceText = yearCardMonthlyAveragePriceText;
    this.yearCardNameText = yearCardNameText;
    this.yearCardPriceText = yearCardPriceText;
    this.yearVipPayText = yearVipPayText;
  }

  /**
   * Returns the same FrameLayout that bind received, on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not turned into layout
   * params. The caller must attach the returned root itself, for example as an activity's content.
   */
  @NonNull
  public static ActivityPayDatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind would then search the wrong tree. Passing parent still lets
    // the root's layout params be built for that parent type.
    View root = inflater.inflate(R.layout.activity_pay_dating, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; with a null parent this call throws a
      // NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    // Binding happens after any attach, so a failure to find a view leaves the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Takes a root that has already been inflated, such as the one from inflate, and resolves 46
   * children in a fixed order. A single missing id aborts the whole binding, so no partially
   * filled instance is ever returned.
   */
  @NonNull
  public static ActivityPayDatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below.
    // The label name and the later local String share a spelling but live in separate Java
    // namespaces, so they do not clash.
    missingId: {
      id = R.id.iv_avatar_pay_dating;
      // findChildViewById returns its result cast to the type of the variable. If the layout holds
      // a different view class under this id, the assignment throws a ClassCastException rather
      // than taking the null path.
      RImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_check_agreement_vip;
      ImageView checkAgreementVipImage = ViewBindings.findChildViewById(rootView, id);
      if (checkAgreementVipImage == null) {
        break missingId;
      }

      id = R.id.iv_openpay_dating;
      ImageView openPayDatingImage = ViewBindings.findChildViewById(rootView, id);
      if (openPayDatingImage == null) {
        break missingId;
      }

      id = R.id.iv_timevip_pay_dating;
      ImageView timeVipPayImage = ViewBindings.findChildViewById(rootView, id);
      if (timeVipPayImage == null) {
        break missingId;
      }

      id = R.id.iv_yearvip_pay_dating;
      ImageView yearVipPayImage = ViewBindings.findChildViewById(rootView, id);
      if (yearVipPayImage == null) {
        break missingId;
      }

      id = R.id.ll_des_timevip;
      RLinearLayout timeVipDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeVipDescLayout == null) {
        break missingId;
      }

      id = R.id.ll_des_yearvip;
      RLinearLayout yearVipDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearVipDescLayout == null) {
        break missingId;
      }

      id = R.id.ll_menu_pay_dating;
      LinearLayout menuPayDatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuPayDatingLayout == null) {
        break missingId;
      }

      id = R.id.ll_timevip_pay_dating;
      LinearLayout timeVipPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeVipPayLayout == null) {
        break missingId;
      }

      id = R.id.ll_timevip_price_dating;
      LinearLayout timeVipPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeVipPriceLayout == null) {
        break missingId;
      }

      id = R.id.ll_vip_pay_dating;
      LinearLayout vipPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipPayLayout == null) {
        break missingId;
      }

      id = R.id.ll_yearvip_pay_dating;
      LinearLayout yearVipPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearVipPayLayout == null) {
        break missingId;
      }

      id = R.id.ll_yearvip_price_dating;
      LinearLayout yearVipPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearVipPriceLayout == null) {
        break missingId;
      }

      // Lookups follow the order of the fields. Reordering them changes only which id is reported
      // when several are missing, never the result when all are present.
      id = R.id.rl_back_pay_dating;
      RelativeLayout backPayDatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (backPayDatingLayout == null) {
        break missingId;
      }

      id = R.id.rl_month_card;
      RelativeLayout monthCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthCardLayout == null) {
        break missingId;
      }

      id = R.id.rl_quarter_card;
      RelativeLayout quarterCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (quarterCardLayout == null) {
        break missingId;
      }

      id = R.id.rl_time10_card;
      RelativeLayout time10CardLayout = ViewBindings.findChildViewById(rootView, id);
      if (time10CardLayout == null) {
        break missingId;
      }

      id = R.id.rl_time5_card;
      RelativeLayout time5CardLayout = ViewBindings.findChildViewById(rootView, id);
      if (time5CardLayout == null) {
        break missingId;
      }

      id = R.id.rl_time_card;
      RelativeLayout timeCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeCardLayout == null) {
        break missingId;
      }

      id = R.id.rl_year_card;
      RelativeLayout yearCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearCardLayout == null) {
        break missingId;
      }

      id = R.id.rv_yearvip_detail;
      CustomRecyclerView yearVipDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (yearVipDetailRecycler == null) {
        break missingId;
      }

      id = R.id.title_pay_dating;
      TextView titlePayDatingText = ViewBindings.findChildViewById(rootView, id);
      if (titlePayDatingText == null) {
        break missingId;
      }

      id = R.id.tv_agreement_vip;
      TextView agreementVipText = ViewBindings.findChildViewById(rootView, id);
      if (agreementVipText == null) {
        break missingId;
      }

      id = R.id.tv_current_validity_time;
      TextView currentValidityTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentValidityTimeText == null) {
        break missingId;
      }

      // Here tv_monthCard_monthlyAverage_price and the next lookup's tv_month_card_name use
      // different casing within one card group; renaming either in the layout requires the same
      // rename in R references here.
      id = R.id.tv_monthCard_monthlyAverage_price;
      TextView monthCardMonthlyAveragePriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthCardMonthlyAveragePriceText == null) {
        break missingId;
      }

      id = R.id.tv_month_card_name;
      TextView monthCardNameText = ViewBindings.findChildViewById(rootView, id);
      if (monthCardNameText == null) {
        break missingId;
      }

      id = R.id.tv_monthCard_price;
      TextView monthCardPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthCardPriceText == null) {
        break missingId;
      }

      id = R.id.tv_name_pay_dating;
      TextView namePayDatingText = ViewBindings.findChildViewById(rootView, id);
      if (namePayDatingText == null) {
        break missingId;
      }

      id = R.id.tv_num_card_pay_privileges;
      TextView numCardPayPrivilegesText = ViewBindings.findChildViewById(rootView, id);
      if (numCardPayPrivilegesText == null) {
        break missingId;
      }

      id = R.id.tv_quarterCard_monthlyAverage_price;
      TextView quarterCardMonthlyAveragePriceText = ViewBindings.findChildViewById(rootView, id);
      if (quarterCardMonthlyAveragePriceText == null) {
        break missingId;
      }

      id = R.id.tv_quarter_card_name;
      TextView quarterCardNameText = ViewBindings.findChildViewById(rootView, id);
      if (quarterCardNameText == null) {
        break missingId;
      }

      id = R.id.tv_quarterCard_price;
      TextView quarterCardPriceText = ViewBindings.findChildViewById(rootView, id);
      if (quarterCardPriceText == null) {
        break missingId;
      }

      id = R.id.tv_time10_average_price;
      TextView time10AveragePriceText = ViewBindings.findChildViewById(rootView, id);
      if (time10AveragePriceText == null) {
        break missingId;
      }

      id = R.id.tv_time10_card_name;
      TextView time10CardNameText = ViewBindings.findChildViewById(rootView, id);
      if (time10CardNameText == null) {
        break missingId;
      }

      id = R.id.tv_time10_price;
      TextView time10PriceText = ViewBindings.findChildViewById(rootView, id);
      if (time10PriceText == null) {
        break missingId;
      }

      id = R.id.tv_time5_average_price;
      TextView time5AveragePriceText = ViewBindings.findChildViewById(rootView, id);
      if (time5AveragePriceText == null) {
        break missingId;
      }

      id = R.id.tv_time5_card_name;
      TextView time5CardNameText = ViewBindings.findChildViewById(rootView, id);
      if (time5CardNameText == null) {
        break missingId;
      }

      id = R.id.tv_time5_price;
      TextView time5PriceText = ViewBindings.findChildViewById(rootView, id);
      if (time5PriceText == null) {
        break missingId;
      }

      id = R.id.tv_time_average_price;
      TextView timeAveragePriceText = ViewBindings.findChildViewById(rootView, id);
      if (timeAveragePriceText == null) {
        break missingId;
      }

      id = R.id.tv_time_card_name;
      TextView timeCardNameText = ViewBindings.findChildViewById(rootView, id);
      if (timeCardNameText == null) {
        break missingId;
      }

      id = R.id.tv_time_price;
      TextView timePriceText = ViewBindings.findChildViewById(rootView, id);
      if (timePriceText == null) {
        break missingId;
      }

      id = R.id.tv_timevip_pay_dating;
      TextView timeVipPayText = ViewBindings.findChildViewById(rootView, id);
      if (timeVipPayText == null) {
        break missingId;
      }

      id = R.id.tv_yearCard_monthlyAverage_price;
      TextView yearCardMonthlyAveragePriceText = ViewBindings.findChildViewById(rootView, id);
      if (yearCardMonthlyAveragePriceText == null) {
        break missingId;
      }

      id = R.id.tv_year_card_name;
      TextView yearCardNameText = ViewBindings.findChildViewById(rootView, id);
      if (yearCardNameText == null) {
        break missingId;
      }

      id = R.id.tv_yearCard_price;
      TextView yearCardPriceText = ViewBindings.findChildViewById(rootView, id);
      if (yearCardPriceText == null) {
        break missingId;
      }

      // Last lookup. Reaching the line after this check means all 46 locals are non-null.
      id = R.id.tv_yearvip_pay_dating;
      TextView yearVipPayText = ViewBindings.findChildViewById(rootView, id);
      if (yearVipPayText == null) {
        break missingId;
      }

      // The FrameLayout cast is the only type check of the root itself; the arguments are in the
      // constructor's order, which matches the field order.
      return new ActivityPayDatingBinding((FrameLayout) rootView, avatarImage,
          checkAgreementVipImage, openPayDatingImage, timeVipPayImage, yearVipPayImage,
          timeVipDescLayout, yearVipDescLayout, menuPayDatingLayout, timeVipPayLayout,
          timeVipPriceLayout, vipPayLayout, yearVipPayLayout, yearVipPriceLayout,
          backPayDatingLayout, monthCardLayout, quarterCardLayout, time10CardLayout,
          time5CardLayout, timeCardLayout, yearCardLayout, yearVipDetailRecycler,
          titlePayDatingText, agreementVipText, currentValidityTimeText,
          monthCardMonthlyAveragePriceText, monthCardNameText, monthCardPriceText,
          namePayDatingText, numCardPayPrivilegesText, quarterCardMonthlyAveragePriceText,
          quarterCardNameText, quarterCardPriceText, time10AveragePriceText, time10CardNameText,
          time10PriceText, time5AveragePriceText, time5CardNameText, time5PriceText,
          timeAveragePriceText, timeCardNameText, timePriceText, timeVipPayText,
          yearCardMonthlyAveragePriceText, yearCardNameText, yearCardPriceText, yearVipPayText);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // yields the package:type/entry form, so a missing tv_time_price is reported with an
    // id/tv_time_price suffix.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind, so callers never need
    // to check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
