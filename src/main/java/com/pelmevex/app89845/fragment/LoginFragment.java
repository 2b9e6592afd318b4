/*
 * Drives the password login screen, with third-party login entry points and a popup list of saved
 * accounts. Setup starts in init, which runs loadInitialData at once if the base settings are
 * already loaded, or after requestBaseSetting answers. doLogin validates the fields and the
 * privacy checkbox, then requestLogin posts the credentials through postLoginRequest. Third-party
 * results arrive as bus events in onEvent and go to postThirdPartyLogin. Both login paths end in
 * finishAndNavigate. The fragment registers on the application bus in loadInitialData and
 * unregisters in onDestroy, and many handlers read the loginStyle field that getLayoutId sets.
 */
package com.pelmevex.app89845.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.adapter.LoginDropDownAdapter;
import com.pelmevex.app89845.activity.login.LoginSmsActivity;
import com.pelmevex.app89845.activity.login.ThirdLoginBindPhoneActivity;
import com.pelmevex.app89845.activity.login.ThirdLoginFillUserInfoActivity;
import com.pelmevex.app89845.js.system.SystemCookieUtil;
import com.pelmevex.app89845.util.BackgroundUtil;
import com.pelmevex.app89845.util.LoginGuardUtil;
import com.pelmevex.app89845.util.LinkTextUtil;
import com.pelmevex.app89845.util.ThirdLoginUtil;
import com.pelmevex.app89845.util.ToastHelper;
import com.pelmevex.app89845.wedgit.ClearableEditText;
import com.pelmevex.app89845.wedgit.WarningView;
import com.pelmevex.app89845.wedgit.BindPhoneDialog;
import com.pelmevex.app89845.wedgit.dialog.ConfirmDialog;
import com.pelmevex.app89845.wedgit.dialog.InfoDialog;
import com.google.android.material.snackbar.Snackbar;
import com.qianfanyun.base.BaseFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.LoginEvent;
import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.qianfanyun.base.util.TintUtil;
import com.qianfanyun.base.util.AdStatisticsUtil;
import com.qianfanyun.base.util.AccountUtil;
import com.qianfanyun.base.wedgit.button.VariableStateButton;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.StringUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ConfigUtil;

import dialog.DialogUtil;
import dialog.TipDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import api.LoginApi;

import blackbox.BlackBoxUtil;

import event.UserRemoveEvent;

import config.AppConfig;
import config.BaseSettingCallback;

import user.UserManager;
import callback.HttpCallback;
import collect.CollectManager;
import network.RetrofitManager;
import preference.PreferenceHelper;
import store.UserDataStore;

import retrofit2.Call;

/**
 * Serves as its own click listener, so one onClick handles the views bound through the OnClick
 * annotation and those wired by hand in setListeners.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Layout id con; shown or hidden together with llThird, depending on whether any third-party
     * platform is enabled.
     */
    @BindView(R.id.con)
    RelativeLayout rlThirdloginTip;

    @BindView(R.id.linear_name)
    LinearLayout linearName;

    @BindView(R.id.giv_bg)
    ImageView givBg;

    @BindView(R.id.iv_select_privacy_login)
    ImageView iv_privacy;

    @BindView(R.id.rl_drop)
    RelativeLayout rlDrop;
    @BindView(R.id.image_dropdown)
    ImageView imageDropdown;
    @BindView(R.id.username)
    ClearableEditText etUserName;
    @BindView(R.id.password)
    ClearableEditText etPassword;
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.forget)
    TextView tvForget;
    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.btn_weibo)
    ImageView btnWeibo;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;
    @BindView(R.id.regist)
    TextView tvRegister;

    @BindView(R.id.ll_third)
    LinearLayout llThird;

    @BindView(R.id.tv_des_privacy)
    TextView tvDescPrivacy;
    @BindView(R.id.ll_input_password)
    LinearLayout llInputPassword;
    @BindView(R.id.tv_privacy)
    VariableStateButton tvPrivacy;
    @BindView(R.id.tv_service)
    VariableStateButton tvService;


    /**
     * Null until showAccountDropDown builds it. It stays null when there are no saved accounts,
     * which is why the rl_drop click checks it first.
     */
    public PopupWindow dropDownWindow;

    /**
     * Spinner shown while a third-party login request is in flight. Created in setupViews, so it
     * is null if setupViews never ran.
     */
    public ProgressDialog authProgressDialog;
    /**
     * Spinner shown from requestLogin until the password request finishes. Every result branch
     * dismisses it again.
     */
    public ProgressDialog loginProgressDialog;
    /**
     * Created lazily on the first third-party auth event and reused after that.
     * postThirdPartyLogin's onAfter cancels it.
     */
    public Toast toast;
    /**
     * Becomes true after the first generic login failure. From then on, further failures show the
     * SMS-fallback dialog instead of a Snackbar.
     */
    public boolean snackShown = false;

    /**
     * When true, setupViews fills the fields from the most recent saved account. Comes from the
     * fill_account argument, defaulting to true.
     */
    public boolean fillAccount = true;

    /**
     * Whether the privacy checkbox must be ticked before any login. Read from the canStPrivacy
     * argument, which defaults to true when arguments exist.
     */
    public boolean privacyRequired = false;

    /**
     * Toggled only by taps on iv_select_privacy_login. Passing through the checkPrivacyThen dialog
     * does not set it.
     */
    public boolean privacyAgreed = false;

    /**
     * Set as a side effect of getLayoutId, so it is available to onClick and the dropdown dismiss
     * listener. Style "1" selects the layout without a background and the untinted icons.
     */
    public String loginStyle;

    /**
     * Underlines under the two inputs. They exist only in style "1", where the focus listeners
     * recolour them.
     */
    public View usernameDivider;
    public View passwordDivider;
    public TipDialog tipDialog;
    /**
     * Lazily created BindPhoneDialog that showLoginFailDialog reuses for repeated failures.
     */
    public BindPhoneDialog confirmDialog;

    @Override
    public int getLayoutId() {
        // Stores the style in the field before the layout is chosen. Later handlers rely on this
        // value instead of querying LoginActivity again.
        loginStyle = LoginActivity.getLoginStyle(getActivity());
        if("1".equals(loginStyle)){
            return R.layout.fragment_login_nobg;
        }else{
            return R.layout.fragment_login;
        }
    }

    /**
     * Enables the login button only when both fields are non-empty. For example, username "bob"
     * with an empty password leaves it unclickable. This touches only clickability; doLogin still
     * checks both fields, because the keyboard action can call it directly.
     */
    private void updateLoginButtonState() {

        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)) {
            btnLogin.setClickable(false);
        } else {
            btnLogin.setClickable(true);
        }
    }

    /**
     * Performs the real view setup once base settings are available. Divider lookup, bus
     * registration and the initial unchecked privacy icon always run. Everything else needs
     * non-null arguments; without them, setupViews never runs, and listeners and progress dialogs
     * stay unset.
     */
    private void loadInitialData() {
        final String loginStyle = LoginActivity.getLoginStyle(getActivity());
        if("1".equals(loginStyle)){
            usernameDivider = rootView.findViewById(R.id.v_edit_username);
            passwordDivider = rootView.findViewById(R.id.v_edit_pwd);
        }
        // Registers for bus events such as the third-party login event. onDestroy pairs it with
        // unregister.
        MyApplication.getBus().register(this);

        if("1".equals(loginStyle)){
            iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
        }else{
            // In the default style the unchecked icon is tinted white. Style "1" uses the raw
            // resource.
            iv_privacy.setImageDrawable(TintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(context, R.color.white)));
        }
        if (getArguments() != null) {
            fillAccount = getArguments().getBoolean("fill_account", true);
            // A username passed in arguments overrides any saved account setupViews filled in just
            // before. The password is cleared so it cannot belong to another account.
            String username = getArguments().getString("username", "");
            privacyRequired = getArguments().getBoolean("canStPrivacy", true);
            // The SMS link text depends on whether one-click login is on. The same check in
            // onClick picks the screen that opens.
            if (AccountUtil.isOneClickLoginEnabled(context)) {
                tvSmsLogin.setText("通过手机号码登录");
            } else {
                tvSmsLogin.setText("短信验证码登录");
            }
            // Must run before the username override below, because setupViews may itself fill both
            // fields from the saved accounts list.
            setupViews();
            BackgroundUtil.loadBackground(givBg);

            if (!StringUtil.isEmpty(username)) {
                etUserName.setText(username);
                etUserName.setSelection(username.length());
                etPassword.setText("");
            }

            // With privacy required, the checkbox and the agreement sentence are shown. Otherwise
            // only the checkbox is hidden.
            if (privacyRequired) {
                tvDescPrivacy.setText("我已阅读并同意");
                iv_privacy.setVisibility(View.VISIBLE);
            } else {
                iv_privacy.setVisibility(View.GONE);
            }
            updateAccountHint();
            LinkTextUtil.INSTANCE.setupPrivacyText(tvDescPrivacy, tvPrivacy, tvService);
        }
    }

    @Override
    public void init() {
        // When settings are missing, a loading view with a back button covers the page. Back
        // closes the login page without waiting for the request.
        if (AppConfig.getInstance().isBaseSettingLoaded()) {
            loadInitialData();
        } else {
            loadingView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishLoginPage(LoginFragment.this);
                }
            }, 0);
            loadingView.showLoading(false);

            AppConfig.getInstance().requestBaseSetting(new BaseSettingCallback() {
                @Override
                public void onBaseSettingReceived(boolean isLogin) {
                    // The callback may arrive after the fragment left the screen. Touching views
                    // then would fail, so it returns early.
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    loadingView.dismissLoadingView();
                    loadingView.dismissBackView();
                    // Goes through the static forwarder to loadInitialData, the same path the
                    // already-loaded case takes.
                    initData(LoginFragment.this);
                }
            });
        }
    }

    @Override
    @OnClick({R.id.tv_privacy, R.id.tv_service, R.id.rl_finish, R.id.iv_select_privacy_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_weixin:
                // The three platform cases share one pattern. If agreement is required but the box
                // is unticked, checkPrivacyThen takes over with a platform key. Otherwise the
                // platform login starts right away.
                if (privacyRequired && !privacyAgreed) {
                    checkPrivacyThen("wechat");
                    return;
                }
                ThirdLoginUtil.loginByWechat(context, getActivity(), true);
                break;
            case R.id.btn_qq:
                if (privacyRequired && !privacyAgreed) {
                    checkPrivacyThen("qq");
                    return;
                }
                ThirdLoginUtil.loginByQQ(context, getActivity(), true);
                break;
            case R.id.btn_weibo:
                if (privacyRequired && !privacyAgreed) {
                    checkPrivacyThen("weibo");
                    return;
                }
                ThirdLoginUtil.loginByWeibo(context, getActivity(), true);
                break;
            case R.id.btn_login:
                // Always routed through doLogin, which repeats the empty-field and privacy checks.
                doLogin();
                break;
            case R.id.regist:
                // The register screen opens only when ToastHelper does not intercept the tap.
                if (!ToastHelper.isRegisterIntercepted(context)) {

                    LoginGuardUtil.startRegister(context);
                }
                break;
            case R.id.rl_drop:

                LogUtil.e("linear_dropdown", "linear_dropdown");

                // Toggles the saved-accounts popup. Showing it flips the arrow icon here; the
                // popup's dismiss listener flips it back, so the dismiss branch needs no icon
                // change.
                if (dropDownWindow != null) {
                    if (!dropDownWindow.isShowing()) {
                        // Anchored under the username field, offset by 15 dp converted to pixels
                        // for this screen's density.
                        dropDownWindow.showAsDropDown(etUserName, 0, DensityUtil.dp2px(context, 15));
                        if("1".equals(loginStyle)){
                            imageDropdown.setImageResource(R.mipmap.icon_topic_collapse);
                        }else{
                            imageDropdown.setImageResource(R.mipmap.icon_login_arrow_up);
                        }
                    } else {
                        dropDownWindow.dismiss();
                    }
                }
                break;
            case R.id.rl_finish:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.forget:
                AccountUtil.startForgetPassword(context);
                break;
            case R.id.tv_sms_login:
                if (AccountUtil.isOneClickLoginEnabled(context)) {
                    // Mutates the shared arguments bundle by adding comeType "pwd", then hands
                    // that same bundle to the one-click fragment that replaces this one.
                    getArguments().putString("comeType", "pwd");
                    replaceFragment(OneClickLoginFragment.newInstance(getArguments()));
                } else {
                    // Without one-click login, it opens the SMS activity and closes the current
                    // one, through finishActivity when the host is a LoginActivity.
                    startActivity(new Intent(context, LoginSmsActivity.class));
                    if(getActivity() != null && (Object) getActivity() instanceof LoginActivity){
                        ((LoginActivity) (Object) getActivity()).finishActivity();
                    }else{
                        getActivity().finish();
                    }
                }
                break;
            case R.id.iv_select_privacy_login:
                // Flips the agreement flag and swaps the icon. Style "1" uses plain resources;
                // other styles tint them white, matching loadInitialData.
                if (privacyAgreed) {
                    privacyAgreed = false;
                    if("1".equals(loginStyle)){
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                    }else{
                        iv_privacy.setImageDrawable(TintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_privacy_noselected), ContextCompat.getColor(context, R.color.white)));
                    }
                } else {
                    privacyAgreed = true;
                    if("1".equals(loginStyle)){
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                    }else{
                        iv_privacy.setImageDrawable(TintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_privacy_selected), ContextCompat.getColor(context, R.color.white)));
                    }
                }
                break;
            case R.id.tv_privacy:
                LoginGuardUtil.openPrivacyPolicy(context);
                break;
            case R.id.tv_service:
                LoginGuardUtil.openServiceAgreement(context);
                break;
        }
    }

    /**
     * Centres, or otherwise aligns, the Snackbar message by finding its built-in text view inside
     * the Snackbar's own layout.
     */
    public final void setSnackbarGravity(Snackbar snackbar, int gravity) {
        View snackbarLayout = snackbar.getView();
        TextView messageView = snackbarLayout.findViewById(R.id.snackbar_text);
        messageView.setGravity(gravity);
    }

    private void setupViews() {
        // Both spinners are built once here and reused for every attempt. Each request dismisses
        // them rather than creating new ones.
        authProgressDialog = DialogUtil.createProgressDialog(context);
        authProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        authProgressDialog.setMessage("授权成功，正在登录...");

        loginProgressDialog = DialogUtil.createProgressDialog(context);
        loginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loginProgressDialog.setMessage("登录中...");


        if (getActivity() != null) {
            //键盘'始终隐藏'
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The forgot-password link follows an AccountUtil setting.
        boolean isShowForget = AccountUtil.isForgetPasswordVisible(context);
        if (isShowForget) {
            tvForget.setVisibility(View.VISIBLE);
        } else {
            tvForget.setVisibility(View.GONE);
        }

        //是否显示快捷登录
        boolean hasQQ = ConfigUtil.getBoolean(R.string.has_qq);
        // Each third-party button follows its own config flag. The whole third-party block is
        // hidden only when all three flags are false.
        boolean hasWeixin = ConfigUtil.getBoolean(R.string.has_weixin);
        boolean hasWeibo = ConfigUtil.getBoolean(R.string.has_weibo);
        if (hasQQ || hasWeixin || hasWeibo) {


            rlThirdloginTip.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.VISIBLE);

            if (!hasWeixin) {
                btnWeixin.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
            }

            if (!hasQQ) {
                btnQq.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
            }

            if (!hasWeibo) {
                btnWeibo.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
            }

        } else {
            rlThirdloginTip.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
        }

        btnLogin.setBgColor(ConfigHelper.getColorMainInt(context));
        //设置监听事件
        setListeners();
        // Sets the initial button state before any text is filled. The text watchers added in
        // setListeners refresh it whenever the fields change.
        updateLoginButtonState();
        // The current user is removed from the saved list so the dropdown offers only other
        // accounts. If several entries match the uid, the loop keeps the last index, and only that
        // one is removed.
        final List<UserLoginEntity> accounts = ToastHelper.getLoginAccounts();
        if (UserManager.getInstance().isLogin()) {
            int tempPosition = -1;
            for (int i = 0; i < accounts.size(); i++) {
                UserLoginEntity userLoginEntity = accounts.get(i);
                if (userLoginEntity.getUid() == UserManager.getInstance().getUid()) {
                    tempPosition = i;
                }
            }
            if (tempPosition >= 0) {
                accounts.remove(tempPosition);
            }
        }

        if (accounts != null && accounts.size() > 0) {
            if (fillAccount && accounts != null) {
                // Index 0 is used as the account to pre-fill. An account that ToastHelper reports
                // as expired gets its username filled but an empty password.
                final UserLoginEntity last = accounts.get(0);
                etUserName.setText(last.getUserName());
                etUserName.setSelection(last.getUserName().length());
                if (ToastHelper.isAccountExpired(last.getUid())) {
                    etPassword.setText("");
                } else {
                    etPassword.setText(last.getDecodeUserPassword());
                    // Sets the cursor only when a decoded password exists, since null has no
                    // length.
                    if (last.getDecodeUserPassword() != null) {
                        etPassword.setSelection(last.getDecodeUserPassword().length());
                    }
                }
            }
            //展示dropdown
            showAccountDropDown(accounts);
        } else {
            // With no other saved accounts, the dropdown toggle is hidden, so dropDownWindow stays
            // null.
            rlDrop.setVisibility(View.GONE);
        }

    }

    private void setListeners() {
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
        rlDrop.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvSmsLogin.setOnClickListener(this);
        // Any editor action on the password field, such as the keyboard's done key, calls doLogin.
        // Returning false leaves the default handling of the action in place.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                attemptLogin(LoginFragment.this);
                return false;
            }
        });
        // Clearing the username also clears the password, so a saved password is not left behind
        // without its account.
        etUserName.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClick() {
                etUserName.setText("");
                etPassword.setText("");
            }
        });
        etPassword.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClick() {
                etPassword.setText("");
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //用户名清空时一并清空密码
                if (StringUtil.isEmpty(s.toString())) {
                    // Also clears the password when the username becomes empty by typing, not only
                    // through the clear button.
                    etPassword.setText("");
                }
                refreshLoginButton(LoginFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginButton(LoginFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Focus recolouring exists only in style "1", the one style where loadInitialData looks up
        // the divider views.
        if ("1".equals(LoginActivity.getLoginStyle(getActivity()))) {
            etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        usernameDivider.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        usernameDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
            etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        passwordDivider.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        passwordDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
        }
    }

    /**
     * Closes the login screen after a successful login. When ActivityStack reports a single
     * activity, MainTabActivity is started first so that closing this screen leaves it in place.
     * Exceptions are caught and printed, so a failure here does not reach the network callback.
     */
    private void finishAndNavigate() {
        try {
            if (ActivityStack.isOnlyOneActivity()) {
                startActivity(new Intent(context, MainTabActivity.class));
            }
            // Skipped once the fragment is detached; getActivity would then be null.
            if (isAdded()) {
                if(getActivity() != null && (Object) getActivity() instanceof LoginActivity){
                    ((LoginActivity) (Object) getActivity()).finishActivity();
                }else{
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLogin(LoginFragment loginFragment, String userName, String password) {
        loginFragment.requestLogin(userName,password);
    }

    /**
     * Gets a device black-box string, logs it, shows the spinner, and posts the request. The
     * spinner stays up until a result callback dismisses it.
     */
    private void requestLogin(String userName, String password) {
        String blackBox = BlackBoxUtil.getBlackBox(getContext());
        LogUtil.e(LoginFragment.class.getSimpleName(), blackBox);

        loginProgressDialog.show();


        postLoginRequest(userName, password, blackBox);
    }

    public static void enableInputs(LoginFragment loginFragment, boolean enable) {
        loginFragment.setInputsEnabled(enable);
    }

    /**
     * Locks or unlocks the fields, register, forgot-password and the three platform buttons as a
     * group. The login button is not in the set. Any exception, such as views that are not bound
     * yet, is caught.
     */
    private void setInputsEnabled(boolean isEnabled) {
        try {
            if (isEnabled) {
                this.etUserName.setEnabled(true);
                this.etPassword.setEnabled(true);
                this.tvRegister.setEnabled(true);
                this.tvForget.setEnabled(true);
                this.btnQq.setEnabled(true);
                this.btnWeibo.setEnabled(true);
                this.btnWeixin.setEnabled(true);
            } else {
                this.etUserName.setEnabled(false);
                this.etPassword.setEnabled(false);
                this.tvRegister.setEnabled(false);
                this.tvForget.setEnabled(false);
                this.btnQq.setEnabled(false);
                this.btnWeibo.setEnabled(false);
                this.btnWeixin.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAccountHint() {

        // Hint type 0 uses the account hint; any other value uses the variant without phone.
        if (AppConfig.getInstance().getAccountHintType() == 0) {
            etUserName.setHint(R.string.login_account_hint);
        } else {
            etUserName.setHint(R.string.login_account_no_phone_hint);
        }
        tvSmsLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Validation trims both fields: a username of "  " counts as empty and shows a warning. The
     * request itself is built from the untrimmed field text. Checks run in order: username,
     * password, privacy agreement, then the ToastHelper intercept. The first one that fails stops
     * the login.
     */
    public final void doLogin() {
        String userName = etUserName.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (StringUtil.isEmpty(userName)) {
            warningView.showWarning("用户名不能为空！");
            return;
        } else if (StringUtil.isEmpty(password)) {
            warningView.showWarning("密码不能为空！");
            return;
        }
        if (privacyRequired && !privacyAgreed) {
            // The account key makes checkPrivacyThen run the same intercept check and login once
            // its dialog callback fires.
            checkPrivacyThen("account");
            return;
        }
        if (ToastHelper.isLoginIntercepted(context, userName)) {
            return;
        }
        // Inputs stay disabled until a failure branch of postLoginRequest re-enables them. On
        // success the page closes instead.
        setInputsEnabled(false);
        startLogin(LoginFragment.this, etUserName.getText().toString(), etPassword.getText().toString());
    }

    /**
     * Stores the bundle as arguments. loadInitialData reads fill_account, username and
     * canStPrivacy from it.
     */
    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the popup of saved accounts. Tapping an entry fills the fields; long-pressing asks to
     * delete it. The accounts list the listeners use is the one passed in, so removals here change
     * that same list object.
     */
    public final void showAccountDropDown(final List<UserLoginEntity> accounts) {
        LoginDropDownAdapter adapterDir = new LoginDropDownAdapter(context, accounts);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_loginlist, null, false);
        ListView mListDir = contentView.findViewById(R.id.id_list_dir);
        mListDir.setAdapter(adapterDir);
        adapterDir.setItemClickListener(new LoginDropDownAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserLoginEntity item = accounts.get(position);

                etUserName.setText(item.getUserName());
                etUserName.setSelection(item.getUserName().length());
                // An expired account gets its username filled, an empty password and an info
                // dialog telling the user to sign in again.
                if (ToastHelper.isAccountExpired(item.getUid())) {
                    //帐号密码清空
                    etPassword.setText("");
                    InfoDialog infoDialog = InfoDialog.create(context);
                    infoDialog.setTitleText("安全提示")
                            .setContentText("账号信息已失效，请重新登录")
                            .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                            .setConfirmText("确定").setConfirmColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    infoDialog.show();
                    infoDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoDialog.dismiss();
                        }
                    });

                } else {
                    etPassword.setText(item.getDecodeUserPassword());
                    if (item.getDecodeUserPassword() != null) {
                        etPassword.setSelection(item.getDecodeUserPassword().length());
                    }

                }
                // Dismisses through the accessor. The dismiss listener then restores the arrow
                // icon.
                getDropDownWindow(LoginFragment.this).dismiss();
            }
        });
        adapterDir.setItemLongClickListener(new LoginDropDownAdapter.ItemLongClickListener() {


            @Override

            public void onItemLongClick(final int position) {
                final String userName = accounts.get(position).getUserName();
                final Custom2btnDialog confirm = new Custom2btnDialog(context);
                confirm.showInfo("确定删除账号" + userName + "?", "确定", "取消");
                confirm.getContentView().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
                confirm.getCancelButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                confirm.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm.dismiss();
                    }
                });
                confirm.getConfirmButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                confirm.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the fields only if they show the account being deleted. Other
                        // input is left alone.
                        if (userName.equals(etUserName.getText().toString())) {
                            etUserName.setText("");
                            etPassword.setText("");
                        }

                        // Before the list entry is removed, it posts a UserRemoveEvent for the uid
                        // and deletes the stored account. Both read accounts.get(position), so
                        // they must run before the remove call.
                        UserRemoveEvent event = new UserRemoveEvent();
                        event.setUid(accounts.get(position).getUid());
                        MyApplication.getBus().post(event);

                        ToastHelper.deleteAccount(accounts.get(position).getUid());
                        accounts.remove(position);
                        getDropDownWindow(LoginFragment.this).dismiss();
                        // Once the last account is gone, the dropdown toggle is hidden.
                        if (accounts.size() == 0) {
                            rlDrop.setVisibility(View.GONE);
                        }
                        confirm.dismiss();
                    }
                });
            }
        });

        // Above four entries, the popup height is fixed at 200 dp and the list scrolls inside it.
        // With four or fewer, it wraps its content.
        if (accounts.size() > 4) {
            dropDownWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 200), true);
        } else {
            dropDownWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        dropDownWindow.setTouchable(true);

        // Outside touches are allowed so a tap elsewhere closes the popup and fires the dismiss
        // listener.
        dropDownWindow.setOutsideTouchable(true);
        dropDownWindow.setBackgroundDrawable(new BitmapDrawable());

        ColorDrawable cd = new ColorDrawable(0xc6c2c2);
        // Replaces the BitmapDrawable set just above as the popup background.
        dropDownWindow.setBackgroundDrawable(cd);
        dropDownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 点击屏幕其它部分及Back key
            // 时PopupWindow消失
            @Override
            public void onDismiss() {
                // Restores the collapsed arrow for the current style, undoing the icon change made
                // when the popup opened.
                if("1".equals(loginStyle)){
                    imageDropdown.setImageResource(R.mipmap.icon_topic_expand);
                }else{
                    imageDropdown.setImageResource(R.mipmap.icon_login_arrow_down);
                }
            }
        });
    }

    // 发起登录请求
    public final void postLoginRequest(final String userName, final String passWord, String BlackBox) {
        // Sends username, Base64 password, black box and encode=1. For example, password "abc"
        // becomes "YWJj" plus the line break that Base64.DEFAULT appends. getBytes uses the
        // platform default charset.
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", Base64.encodeToString(passWord.getBytes(), Base64.DEFAULT));
        map.put("black_box", BlackBox);
        map.put("encode", 1);
        RetrofitManager.getInstance().create(LoginApi.class).login(map).enqueue(new
                                                               HttpCallback<BaseEntity<UserDataEntity>>() {
                                                                   @Override
                                                                   public void onSuc(final BaseEntity<UserDataEntity> data) {
                                                                       //登录成功
                                                                       PreferenceHelper.getInstance().putBoolean("is_logined", true);
                                                                       // All follow-up work runs one second later on the
                                                                       // button's view queue. A try block catches
                                                                       // exceptions, and the progress dialog stays up
                                                                       // through the delay.
                                                                       btnLogin.postDelayed(new Runnable() {
                                                                           @Override
                                                                           public void run() {
                                                                               try {
                                                                                   final UserDataEntity account = data.getData();
                                                                                   AdStatisticsUtil.reportLogin(context, account, "password");
                                                                                   // Refreshes collection data for the new user id,
                                                                                   // clears the config cache and the WebView cookies
                                                                                   // before the new session is stored.
                                                                                   CollectManager.getInstance().updateCollect("" + account.getUser_id());
                                                                                   AppConfig.getInstance().clearCache();
                                                                                   //清空缓存cookie
                                                                                   SystemCookieUtil.removeCookie();
                                                                                   // If a user is already logged in, ToastHelper.logout
                                                                                   // runs first. Its failure and success callbacks do
                                                                                   // the same saves and closing, so a failed logout
                                                                                   // does not block the new login.
                                                                                   if (UserManager.getInstance().isLogin()) {
                                                                                       ToastHelper.logout(new ToastHelper.ImLoginCallback() {
                                                                                           @Override
                                                                                           public void onStart() {

                                                                                           }

                                                                                           @Override
                                                                                           public void onFailure(String errorText) {
                                                                                               ToastHelper.saveLoginAccount(account, passWord);
                                                                                               ToastHelper.saveLoginType(null, account.getUser_id());
                                                                                               ToastHelper.saveUserData(account);
                                                                                               LoginActivity.getImAccount(false, account.getUser_id());
                                                                                               getLoginProgressDialog(LoginFragment.this).dismiss();
                                                                                               finishLoginPage(LoginFragment.this);

                                                                                           }

                                                                                           @Override
                                                                                           public void onSuccess() {
                                                                                               ToastHelper.saveLoginType(null, account.getUser_id());
                                                                                               ToastHelper.saveLoginAccount(account, passWord);
                                                                                               ToastHelper.saveUserData(account);
                                                                                               LoginActivity.getImAccount(false, account.getUser_id());
                                                                                               getLoginProgressDialog(LoginFragment.this).dismiss();
                                                                                               finishLoginPage(LoginFragment.this);
                                                                                           }
                                                                                       });


                                                                                   } else {
                                                                                       ToastHelper.saveLoginAccount(account, passWord);
                                                                                       ToastHelper.saveLoginType(null, account.getUser_id());
                                                                                       ToastHelper.saveUserData(account);
                                                                                       LoginActivity.getImAccount(false, account.getUser_id());
                                                                                       getLoginProgressDialog(LoginFragment.this).dismiss();
                                                                                       finishLoginPage(LoginFragment.this);

                                                                                   }
                                                                               } catch (Exception e) {
                                                                                   e.printStackTrace();
                                                                               }

                                                                           }
                                                                       }, 1000);

                                                                   }

                                                                   @Override
                                                                   public void onOtherRet(final BaseEntity<UserDataEntity>
                                                                                                  entity, int
                                                                                                  errorNo) {
                                                                       // Return codes 4 and 5 only re-enable the inputs and
                                                                       // dismiss the spinner after the delay. Every other
                                                                       // code also shows the server text.
                                                                       if (entity.getRet() == 4) {
                                                                           btnLogin.postDelayed(new Runnable() {
                                                                               @Override
                                                                               public void run() {
                                                                                   try {
                                                                                       enableInputs(LoginFragment.this, true);
                                                                                       getLoginProgressDialog(LoginFragment.this).dismiss();
                                                                                   } catch (Exception e) {
                                                                                       e.printStackTrace();
                                                                                   }

                                                                               }
                                                                           }, 1000);

                                                                       } else if (entity.getRet() == 5) {
                                                                           btnLogin.postDelayed(new Runnable() {
                                                                               @Override
                                                                               public void run() {
                                                                                   try {
                                                                                       enableInputs(LoginFragment.this, true);
                                                                                       getLoginProgressDialog(LoginFragment.this).dismiss();
                                                                                   } catch (Exception e) {
                                                                                       e.printStackTrace();
                                                                                   }

                                                                               }
                                                                           }, 1000);
                                                                       } else {
                                                                           btnLogin.postDelayed(new Runnable() {
                                                                               @Override
                                                                               public void run() {
                                                                                   try {
                                                                                       // The first generic failure shows a centred Snackbar
                                                                                       // and sets snackShown. A second failure finds the
                                                                                       // flag set and opens the SMS-fallback dialog. For
                                                                                       // example, two wrong passwords in a row give a
                                                                                       // Snackbar, then the dialog.
                                                                                       if (isSnackShown(LoginFragment.this)) {
                                                                                           showLoginFailure(LoginFragment.this, entity.getText());
                                                                                       } else {

                                                                                           Snackbar snack = Snackbar.make(btnLogin, entity.getText() + "", Snackbar.LENGTH_LONG);
                                                                                           setSnackbarGravity(snack, Gravity.CENTER);
                                                                                           snack.show();
                                                                                           setSnackShown(LoginFragment.this, true);
                                                                                       }
                                                                                       enableInputs(LoginFragment.this, true);
                                                                                       getLoginProgressDialog(LoginFragment.this).dismiss();

                                                                                   } catch (Exception e) {
                                                                                       e.printStackTrace();
                                                                                   }

                                                                               }
                                                                           }, 1000);
                                                                       }
                                                                   }

                                                                   @Override
                                                                   public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable throwable, int errorNo) {
                                                                       enableInputs(LoginFragment.this, true);
                                                                       getLoginProgressDialog(LoginFragment.this).dismiss();
                                                                   }


                                                                   @Override
                                                                   public void onAfter() {
                                                                   }
                                                               }

        );
    }

    /**
     * Static forwarders like this let the anonymous callbacks in this class reach instance members
     * through an explicit fragment reference.
     */
    public static void applySnackbarGravity(LoginFragment loginFragment, Snackbar snackbar, int gravity) {
        loginFragment.setSnackbarGravity(snackbar, gravity);
    }

    public static void showLoginFailure(LoginFragment loginFragment, String text) {
        loginFragment.showLoginFailDialog(text);
    }


    /**
     * Reuses one dialog. The message puts a fixed line suggesting SMS login above the server hint.
     * Confirm opens LoginSmsActivity without closing this screen; both buttons dismiss the dialog.
     */
    public final void showLoginFailDialog(String hint) {
        if (confirmDialog == null) {
            confirmDialog = new BindPhoneDialog(context);
        }
        confirmDialog.showInfo("登录失败，尝试短信快捷登录\n" + hint, "确定", "取消");
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getConfirmDialog(LoginFragment.this).dismiss();
            }
        });
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginSmsActivity.class);
                startActivity(intent);
                getConfirmDialog(LoginFragment.this).dismiss();
            }
        });
    }

    public static BindPhoneDialog getConfirmDialog(LoginFragment loginFragment) {
        return loginFragment.confirmDialog;
    }

    public static void finishLoginPage(LoginFragment loginFragment) {
        loginFragment.finishAndNavigate();
    }

    public static ProgressDialog getLoginProgressDialog(LoginFragment loginFragment) {
        return loginFragment.loginProgressDialog;
    }

    public static boolean isSnackShown(LoginFragment loginFragment) {
        return loginFragment.snackShown;
    }

    public static void setSnackShown(LoginFragment loginFragment, boolean shown) {
        loginFragment.snackShown = shown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadInitialData.
        MyApplication.getBus().unregister(this);
    }

    /**
     * 接收第三方登录参数
     *
     * @param event Webview_ThirdWebLoginEvent
     */
    public void onEvent(Webview_ThirdWebLoginEvent event) {
        if ("from_login".equals(event.getFromType())) {
            String type = event.getThirdLoginPlatType();
            String openid = event.getThirdLoginOpenId();
            String unionId = event.getThirdLoginUnionId();
            String etUserName = event.getUsername();
            LogUtil.e("Webview_ThirdWebLoginEvent", "type: " + type + "; openid: " + openid + "; unionId: " + unionId + "; etUserName: " + etUserName);
            // The "authorized" toast is made once and shown again on later events. onAfter of the
            // third-party request cancels it.
            if (toast == null) {
                toast = Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT);
            }
            toast.show();
            handleThirdPartyLogin(type, openid, unionId, etUserName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 接收第三方登录信息
     *
     * @param type     第三方平台类型
     * @param openid   openid
     * @param nickname 昵称
     * @param unionId  unionId
     */
    public final void handleThirdPartyLogin(String type, String openid, String unionId, String nickname) {

        // Forwards unchanged. The request body maps nickname to the username taken from the event.
        postThirdPartyLogin(type, openid, unionId, nickname);

    }

    /**
     * Shows ConfirmDialog and hands it a callback that performs the deferred action for the given
     * key: qq, weibo or wechat start that platform's login, and any other key, such as account,
     * runs the password login. The callback returns null as its Unit result.
     */
    public final void checkPrivacyThen(final String platform) {

        new ConfirmDialog(context).showDialog(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (platform.equals("qq")) {
                    ThirdLoginUtil.loginByQQ(LoginFragment.this.context, LoginFragment.this.getActivity(), true);
                } else if (platform.equals("weibo")) {
                    ThirdLoginUtil.loginByWeibo(LoginFragment.this.context, LoginFragment.this.getActivity(), true);
                } else if (platform.equals("wechat")) {
                    ThirdLoginUtil.loginByWechat(LoginFragment.this.context, LoginFragment.this.getActivity(), true);
                } else {
                    // Repeats doLogin's intercept check, because this path skips doLogin's later
                    // steps and goes straight to startLogin.
                    if (ToastHelper.isLoginIntercepted(context, etUserName.getText().toString().trim())) {
                        return null;
                    }
                    setInputsEnabled(false);
                    startLogin(LoginFragment.this, etUserName.getText().toString(), etPassword.getText().toString());
                }
                return null;
            }
        });
    }

    /**
     * 发起第三方登录接口
     *
     * @param type     第三方平台类型
     * @param openid   openid
     * @param nickname 昵称
     * @param unionId  unionId
     */
    public final void postThirdPartyLogin(final String type, final String openid, final String unionId, final String nickname) {
        // Inputs are locked and the auth spinner shown before the request. onAfter undoes both,
        // whatever the outcome.
        setInputsEnabled(false);
        // Shows the spinner only if it exists and is not already visible, so a repeated event does
        // not show it twice.
        if (authProgressDialog != null && !authProgressDialog.isShowing()) {
            authProgressDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("thirdPartyType", type);
        map.put("openId", openid);
        map.put("unionId", unionId);
        map.put("nickname", nickname);
        RetrofitManager.getInstance().create(LoginApi.class).thirdLogin(map).enqueue(new
                                                               HttpCallback<BaseEntity<UserDataEntity>>() {
                                                                   @Override
                                                                   public void onSuc(BaseEntity<UserDataEntity>
                                                                                             result) {
                                                                       try {
                                                                           // Only return code 0 logs in. It clears the config
                                                                           // cache, cookies, the parent forums list and the
                                                                           // current user, saves the new user, closes the page
                                                                           // and posts a LoginEvent on the bus.
                                                                           if (result.getRet() == 0) {
                                                                               AppConfig.getInstance().clearCache();
                                                                               //清空缓存cookie
                                                                               SystemCookieUtil.removeCookie();
                                                                               MyApplication.getParentForumsList().clear();
                                                                               UserManager.getInstance().clearUser();
                                                                               UserDataEntity account = result.getData();
                                                                               ToastHelper.saveLoginType(type, account.getUser_id());
                                                                               UserDataStore.getInstance().saveUser(account);
                                                                               finishLoginPage(LoginFragment.this);
                                                                               LoginEvent registerEvent = new LoginEvent();
                                                                               MyApplication.getBus().post(registerEvent);
                                                                           }
                                                                       } catch (Exception e) {
                                                                           e.printStackTrace();
                                                                       }
                                                                   }

                                                                   @Override
                                                                   public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable throwable, int errorNo) {
                                                                   }

                                                                   @Override
                                                                   public void onOtherRet(BaseEntity<UserDataEntity>
                                                                                                  result, int errorNo) {
                                                                       final int ReturnCode = result.getRet();
                                                                       if (ReturnCode == 1008) {//捕获1008错误，绑定登录
                                                                           String returnedNickname = result.getData().getNickname();
                                                                           Intent intent;
                                                                           // Bind type 1 opens the phone-binding screen. Any
                                                                           // other type opens the fill-user-info screen with
                                                                           // comeType "phone". Both get the open id, type,
                                                                           // returned nickname and union id as extras.
                                                                           if (AppConfig.getInstance().getThirdLoginBindType() == 1) {//强制绑定
                                                                               intent = new Intent(context, ThirdLoginBindPhoneActivity.class);
                                                                           } else {//引导绑定
                                                                               intent = new Intent(context, ThirdLoginFillUserInfoActivity.class);
                                                                               intent.putExtra("comeType", "phone");
                                                                           }

                                                                           intent.putExtra("third_login_open_id", openid);
                                                                           intent.putExtra("third_login_type", type);
                                                                           intent.putExtra("third_login_username", returnedNickname);
                                                                           intent.putExtra("third_login_unionId", unionId);
                                                                           Toast.makeText(context, result.getText() + "", Toast.LENGTH_SHORT).show();//1008错误的交互文本
                                                                           context.startActivity(intent);
                                                                       }
                                                                   }

                                                                   @Override
                                                                   public void onAfter() {
                                                                       // Runs after every result. It re-enables inputs,
                                                                       // hides the auth spinner if it is showing and
                                                                       // cancels the toast; the try block catches any
                                                                       // exception from these calls.
                                                                       try {
                                                                           enableInputs(LoginFragment.this, true);
                                                                           if (getAuthProgressDialog(LoginFragment.this) != null && getAuthProgressDialog(LoginFragment.this).isShowing()) {
                                                                               getAuthProgressDialog(LoginFragment.this).dismiss();
                                                                           }
                                                                           getToast(LoginFragment.this).cancel();
                                                                       } catch (Exception e) {
                                                                           e.printStackTrace();
                                                                       }
                                                                   }
                                                               }

        );
    }

    public static Toast getToast(LoginFragment loginFragment) {
        return loginFragment.toast;
    }

    public static ProgressDialog getAuthProgressDialog(LoginFragment loginFragment) {
        return loginFragment.authProgressDialog;
    }

    public static PopupWindow getDropDownWindow(LoginFragment loginFragment) {
        return loginFragment.dropDownWindow;
    }

    /**
     * Called by the text watchers after each edit, so the button state tracks both fields.
     */
    public static void refreshLoginButton(LoginFragment loginFragment) {
        loginFragment.updateLoginButtonState();
    }

    /**
     * Used by the base-settings callback in init to run the deferred setup.
     */
    public static void initData(LoginFragment loginFragment) {
        loginFragment.loadInitialData();
    }

    /**
     * Used by the password field's editor action, which therefore goes through doLogin's full
     * validation.
     */
    public static void attemptLogin(LoginFragment loginFragment) {
        loginFragment.doLogin();
    }

    public static String getLoginStyle(LoginFragment loginFragment) {
        return loginFragment.loginStyle;
    }
}
