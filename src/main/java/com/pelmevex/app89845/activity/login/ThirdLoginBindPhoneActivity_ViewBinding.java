/*
 * Wires a ThirdLoginBindPhoneActivity's fields to views found under a source view, and sends
 * clicks on five of those views to the activity's single onClick(View). The constructor looks up
 * every view by id, casts it when the field has a specific type, and keeps a private reference to
 * each clickable view. unbind later nulls the activity's fields and detaches those listeners. A
 * binding instance can be unbound only once.
 */
package com.pelmevex.app89845.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;

public class ThirdLoginBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ThirdLoginBindPhoneActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View tvCountryNameView;

  private View tvGetMessageView;

  private View btnNextView;

  private View tvBindAccountView;

  private View tvServiceView;

  public ThirdLoginBindPhoneActivity_ViewBinding(final ThirdLoginBindPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field if the layout lacks this
    // id. A layout change that drops a view therefore fails at bind time, not later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_country_name, "field 'tvCountryName' and method 'onClick'");
    target.tvCountryName = Utils.castView(view, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    tvCountryNameView = view;
    // The debouncing listener drops a second click that arrives before the first one's handling is
    // released, so a quick double tap calls onClick once. All five listeners call the same
    // onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; a view of another class
    // under this id makes the cast throw.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_message, "field 'tvGetMessage' and method 'onClick'");
    target.tvGetMessage = Utils.castView(view, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
    tvGetMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
    target.imv_check = Utils.findRequiredViewAsType(source, R.id.imv_check, "field 'imv_check'", ImageView.class);
    target.etChecksms = Utils.findRequiredViewAsType(source, R.id.et_check_sms, "field 'etChecksms'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", VariableStateButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount' and method 'onClick'");
    target.tvBindAccount = Utils.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
    tvBindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    // Dividers are bound as plain View, so any view class under these ids fits.
    target.countryDivider = Utils.findRequiredView(source, R.id.country_divider, "field 'countryDivider'");
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    target.v_phone_divider = Utils.findRequiredView(source, R.id.v_phone_divider, "field 'v_phone_divider'");
    target.v_check_divider = Utils.findRequiredView(source, R.id.v_check_divider, "field 'v_check_divider'");
    target.v_sms_divider = Utils.findRequiredView(source, R.id.v_sms_divider, "field 'v_sms_divider'");
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdLoginBindPhoneActivity target = this.target;
    // The target is read and then nulled before any clearing, so a repeated unbind throws instead
    // of touching fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryName = null;
    target.etPhone = null;
    target.etCheck = null;
    target.tvGetMessage = null;
    target.rl_check = null;
    target.imv_check = null;
    target.etChecksms = null;
    target.tvPhone = null;
    target.btnNext = null;
    target.tvBindAccount = null;
    target.rlFinish = null;
    target.rlCountry = null;
    target.countryDivider = null;
    target.tvService = null;
    target.warningView = null;
    target.v_phone_divider = null;
    target.v_check_divider = null;
    target.v_sms_divider = null;
    target.tvSmsCode = null;

    // The anonymous listeners capture the activity, so removing them from the kept views drops
    // that reference from the view tree.
    tvCountryNameView.setOnClickListener(null);
    tvCountryNameView = null;
    tvGetMessageView.setOnClickListener(null);
    tvGetMessageView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvBindAccountView.setOnClickListener(null);
    tvBindAccountView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
