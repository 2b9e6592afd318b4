/*
 * Shows the WeChat login screen and switches to account login when needed. getLayoutId reads the
 * login style and picks a layout. initViews checks whether WeChat is installed, turns the main
 * button into either a WeChat or an account-password button, and wires the listeners. onClick
 * routes each tap: it starts WeChat sign-in through SsoLogin, toggles the privacy checkbox, opens
 * an agreement or goes back. privacyChecked and loginStyle are shared across these steps, and
 * onDestroy releases any SsoLogin that was created.
 */
package com.pelmevex.app89845.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.util.SsoLogin;
import com.pelmevex.app89845.util.LoginGuardUtil;
import com.pelmevex.app89845.util.BackgroundUtil;
import com.pelmevex.app89845.util.LinkTextUtil;
import com.pelmevex.app89845.wedgit.dialog.ConfirmDialog;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.util.TintUtil;
import com.qianfanyun.base.wedgit.button.VariableStateButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.utilslibrary.PackageUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoginWxFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_login_more)
    TextView tvLoginMore;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.iv_select_privacy_loginwx)
    ImageView iv_privacy;
    @BindView(R.id.giv_bg)
    ImageView givBg;
    /**
     * A new instance is created on each WeChat login attempt and the field keeps the latest one,
     * so that onDestroy can release it.
     */
    public SsoLogin ssoLogin;

    /**
     * Mirrors the privacy checkbox: only taps on iv_privacy change it, and the btn_login branch
     * reads it before starting WeChat login.
     */
    public boolean privacyChecked = false;
    /**
     * Holds "1" until getLayoutId replaces it with the activity's style; initViews and the
     * checkbox branch compare against it to choose plain or white-tinted icons.
     */
    public String loginStyle = "1";

    /**
     * The bundle is later handed unchanged to LoginFragment by loginWithAccount, so arguments
     * given here also reach the account screen.
     */
    public static LoginWxFragment newInstance(Bundle bundle) {
        LoginWxFragment fragment = new LoginWxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Storing the style here, and not only using it for the layout, keeps the icon choices in
        // initViews and onClick consistent with the chosen layout.
        loginStyle = LoginActivity.getLoginStyle(getActivity());
        if ("1".equals(loginStyle)) {
            return R.layout.fragment_login_wx_nobg;
        }
        return R.layout.fragment_login_wx;
    }

    @Override
    public void initViews() {
        // Whether WeChat is installed decides the screen mode: without it, the main button becomes
        // an account-password button and the more-options link and the checkbox are hidden.
        boolean is_install_wx = PackageUtil.isAppInstalled(mContext, getString(R.string.wechat_package_name));

        if (!is_install_wx) {
            btnLogin.setText(getString(R.string.login_account_password));
            tvLoginMore.setVisibility(View.GONE);
            iv_privacy.setVisibility(View.GONE);
        } else {
            btnLogin.setText(getString(R.string.login_wx));
            tvLoginMore.setVisibility(View.VISIBLE);
            iv_privacy.setVisibility(View.VISIBLE);
            if ("1".equals(loginStyle)) {
                iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
            } else {
                // Outside style "1", the unselected icon is tinted white instead of being shown as
                // is.
                iv_privacy.setImageDrawable(
                            TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(mContext, R.color.white)));
            }
        }
        LinkTextUtil.Companion.initAgreementText(tvRead, tvPrivacy, tvService);
        BackgroundUtil.loadBackground(givBg);
        // btnLogin, tvLoginMore and tvService get this fragment as their listener here, while
        // tv_privacy, rl_finish and the checkbox are routed through the @OnClick binding; every
        // one of these taps ends in onClick.
        btnLogin.setOnClickListener(this);
        tvLoginMore.setOnClickListener(this);
        tvService.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.tv_privacy, R.id.rl_finish, R.id.iv_select_privacy_loginwx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The label set in initViews tells the two modes apart: if it matches the
                // account-password string, this branch goes to account login and no SSO is
                // attempted.
                if (btnLogin.getText().equals(getString(R.string.login_account_password))) {
                    loginWithAccount();
                    return;
                }
                if (!privacyChecked) {
                    // WeChat login starts only after the privacy terms are confirmed
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                    // The dialog receives a callback that runs the same WeChat login as the else
                    // branch; the callback leaves privacyChecked unchanged.
                    confirmDialog.showConfirm(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Boolean supportSsoWeiXin = Boolean.valueOf(getString(R.string.support_sso_weixin));
                            ssoLogin = new SsoLogin(SHARE_MEDIA.WEIXIN, mContext, !supportSsoWeiXin, getActivity());
                            ssoLogin.login();
                            return null;
                        }
                    });
                } else {
                    // Boolean.valueOf returns true only for the text "true" in any letter case, so
                    // when support_sso_weixin reads "true" the third SsoLogin argument is false,
                    // and for any other value it is true.
                    Boolean supportSsoWeiXin = Boolean.valueOf(getString(R.string.support_sso_weixin));
                    ssoLogin = new SsoLogin(SHARE_MEDIA.WEIXIN, mContext, !supportSsoWeiXin, getActivity());
                    ssoLogin.login();
                }
                break;
            case R.id.tv_login_more:
                loginWithAccount();
                break;
            case R.id.tv_privacy:
                LoginGuardUtil.showPrivacyPolicy(mContext);
                break;
            case R.id.tv_service:
                LoginGuardUtil.showServiceAgreement(mContext);
                break;
            case R.id.rl_finish:
                // getActivity returns null once the fragment is detached, so back is pressed only
                // while it is still attached.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.iv_select_privacy_loginwx:
                // Each tap flips privacyChecked and swaps the icon to match, using the same
                // plain-or-tinted rule as initViews.
                if (privacyChecked) {
                    privacyChecked = false;
                    if ("1".equals(loginStyle)) {
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                    } else {
                        iv_privacy.setImageDrawable(
                    TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(mContext, R.color.white)));
                    }
                } else {
                    privacyChecked = true;
                    if ("1".equals(loginStyle)) {
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                    } else {
                        iv_privacy.setImageDrawable(
        TintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_selected), ContextCompat.getColor(mContext, R.color.white)));
                    }
                }
                break;
        }
    }

    public final void loginWithAccount() {
        // Replaces this screen with the account login fragment and passes it the same arguments.
        switchFragment(LoginFragment.newInstance(getArguments()));
    }

    @Override
    public void onDestroy() {
        // Release happens before super.onDestroy, and only if a WeChat login was started at least
        // once.
        if (ssoLogin != null) ssoLogin.release();
        super.onDestroy();
    }

}
