/*
 * Lets a user who signed in through a third-party account finish registering by confirming a
 * username and gender, or switch to binding an existing account instead. Intent extras supply the
 * third-party identity, a suggested username, a gender and an optional phone; initView copies them
 * into the form and shows or hides the bind-account and terms views. Pressing next disables the
 * inputs, checks them locally and calls the third-party register API. Its callback then either
 * logs the user in and opens avatar upload, asks the user to go back when the verification code
 * has expired, or re-enables the form. Leaving the username field sends the name for a server-side
 * check.
 */
package com.pelmevex.app89845.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.VerifyCodeExpiredEvent;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UsersEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.AccountManager.AccountSwitchCallback;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.ClearableEditText;
import com.pelmevex.app89845.wedgit.MessageDialog;
import com.squareup.okhttp.Request;

public class ThirdLoginFillUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.et_username)
    ClearableEditText mUsernameEditText;
    @BindView(R.id.icon_regist_male)
    ImageView icon_regist_male;
    @BindView(R.id.icon_regist_female)
    ImageView icon_regist_female;
    @BindView(R.id.tv_female_label)
    TextView tv_female_label;
    @BindView(R.id.tv_male_label)
    TextView tv_male_label;
    @BindView(R.id.btn_next)
    VariableStateButton btn_next;
    @BindView(R.id.tv_bind_account)
    TextView tvBindAccount;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_service)
    TextView tvService;

    @BindView(R.id.v_username_divider)
    View v_username_divider;

    /**
     * Spinner shown from the register request's onBefore; it is dismissed in onError or once any
     * reply arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * The name check and the registration each use their own API instance.
     */
    private AccountApi<SimpleReplyEntity> usernameChecker;
    private AccountApi<UsersEntity> registerApi;

    /**
     * Only choseGender sets these two flags, always as a pair, so after initView exactly one of
     * them is true. submitRegister and updateNextButton read the flags rather than gender.
     */
    private boolean maleSelected = false;
    private boolean femaleSelected = false;

    /**
     * Passed unchanged as the gender argument of registerThirdParty; initView always overwrites
     * the default of 2.
     */
    private int gender = 2;//选中的性别 1 男 2 女
    /**
     * Kept as a field so the bind-account branch forwards the original third-party name even after
     * the user edits the text field.
     */
    private String thirdLoginUsername;//第三方登录 用户名

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarDarkIcons(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up and
        // throws if any are missing. initView runs last because it uses the bound fields.
        setContentView(R.layout.activity_regist_user_info);
        // The push here is paired with the remove in onDestroy, so the stack entry lasts for the
        // activity's lifetime.
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
    }

    private void initView() {
        //获取第三方登录 用户名
        thirdLoginUsername = getIntent().getStringExtra("third_login_username");
        // A null extra leaves the field empty, and the choseGender call below then makes next
        // unclickable through updateNextButton.
        mUsernameEditText.setText(thirdLoginUsername);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.registering));
        tvService.setText(getResources().getString(R.string.term_of_service));
        usernameChecker = new AccountApi<>();
        registerApi = new AccountApi<>();
        // Only the exact extra "男" (male) gives 1. A null, empty or any other value, such as "女",
        // gives 2. choseGender then brings the flags, icons and label colours into line.
        String gemderTv = getIntent().getStringExtra("third_login_gender");
        if (!StringUtils.isEmpty(gemderTv) && gemderTv.equals("男")) {
            gender = 1;
        } else {
            gender = 2;
        }
        choseGender(gender);

        String phone = getIntent().getStringExtra("phone");

        // A non-empty phone extra hides both the bind-account link and the terms row; with no
        // phone, both are shown.
        if (!StringUtils.isEmpty(phone)) {
            tvBindAccount.setVisibility(View.GONE);
            llService.setVisibility(View.GONE);
        } else {
            tvBindAccount.setVisibility(View.VISIBLE);
            llService.setVisibility(View.VISIBLE);
        }

        initListener();
    }

    private void initListener() {
        // Focus changes drive both the divider colour and the username check in onFocusChange.
        mUsernameEditText.setOnFocusChangeListener(this);
        icon_regist_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(1);
            }
        });

        icon_regist_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(2);
            }
        });

        tv_male_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(1);
            }
        });

        tv_female_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choseGender(2);
            }
        });

        // All three watcher callbacks are empty, so typing does not call updateNextButton;
        // clickability is recomputed only when a gender is chosen.
        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick({R.id.rl_finish, R.id.btn_next, R.id.tv_bind_account, R.id.tv_service})
    public void onClick(View v) {
        // Handles the four ids that the binding class routes here, telling them apart by view id.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_next:
                // The form is disabled before the request so it cannot be submitted twice.
                // submitRegister enables it again after a validation failure, a network error, or
                // any reply code other than 0 and 10004.
                setViewEnableStatus(false);
                submitRegister();
                break;
            case R.id.tv_bind_account:
                // Every third-party extra is read fresh from the intent and forwarded under the
                // same key, except the username, which comes from the field set in initView.
                String thirdLoginType = getIntent().getStringExtra("third_login_type");
                String thirdLoginOpenId = getIntent().getStringExtra("third_login_open_id");
                String thirdLoginUnionId = getIntent().getStringExtra("third_login_unionId");
                String thirdLoginNickname = getIntent().getStringExtra("third_login_nickname");
                String thirdLoginGender = getIntent().getStringExtra("third_login_gender");


                Intent intent = new Intent(mContext, BindAccountActivity.class);
                intent.putExtra("third_login_username", thirdLoginUsername);
                intent.putExtra("third_login_unionId", thirdLoginUnionId);
                intent.putExtra("third_login_open_id", thirdLoginOpenId);
                intent.putExtra("third_login_type", thirdLoginType);
                intent.putExtra("third_login_nickname", thirdLoginNickname);
                intent.putExtra("third_login_gender", thirdLoginGender);
                mContext.startActivity(intent);
                break;
            case R.id.tv_service:
                Bundle bundle = new Bundle();
                bundle.putBoolean("ischeck", false);
                bundle.putBoolean("webview_from_mianze_notice", true);
                // Opens the terms page bundled in the app's assets, with the two boolean flags
                // carried in the bundle.
                IntentLauncher.openWebUrl(mContext, "file:///android_asset/mianzeshenming.html", bundle);
                break;
        }
    }

    private void submitRegister() {
        // Trimming means a name made only of spaces counts as empty.
        String username = mUsernameEditText.getText().toString().trim();
        // A validation failure calls setViewEnableStatus(true), since onClick disabled the inputs
        // first.
        if (StringUtils.isEmpty(username)) {
            Toast.makeText(mContext, getResources().getString(R.string.input_username), Toast.LENGTH_SHORT).show();
            setViewEnableStatus(true);
        } else if (!StringUtils.isValidName(username)) {
            Toast.makeText(mContext, getString(R.string.warn_name), Toast.LENGTH_SHORT).show();
            setViewEnableStatus(true);
        } else if (!femaleSelected && !maleSelected) {
            Toast.makeText(mContext, getString(R.string.warn_regist_select_gender), Toast.LENGTH_SHORT).show();
            setViewEnableStatus(true);
        } else {
            // These values are captured as finals so the asynchronous callback can still use them
            // after this method returns.
            String phone = getIntent().getExtras().getString("phone");
            final String thirdLoginType = getIntent().getStringExtra("third_login_type");
            final String thirdLoginOpenId = getIntent().getStringExtra("third_login_open_id");
            final String thirdLoginUnionId = getIntent().getStringExtra("third_login_unionId");
            final String avaterurlstr = getIntent().getStringExtra("third_login_usericon");

            // Arguments are positional: the literal 1 and the two empty strings are passed as they
            // are, username is the trimmed text, and gender is the field's current value.
            registerApi.registerThirdParty(1, thirdLoginType, thirdLoginOpenId, username, "", phone, gender, thirdLoginUnionId, "", new BaseResultCallback() {

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    progressDialog.show();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onError(Request call, Exception e, int id) {
                    // Re-enabling lets the user retry. The dismiss is guarded because the spinner
                    // may not be showing.
                    setViewEnableStatus(true);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    handleRegisterResult((UsersEntity) o);
                }

                // Hands the entity to the base onSuccess, then dismisses the spinner before
                // branching on ret, so every reply closes it.
                public void handleRegisterResult(final UsersEntity entity) {
                    super.onSuccess(entity);
                    final int ret = entity.getRet();
                    progressDialog.dismiss();
                    if (ret == 0) {
                        // If a session is already active, switchAccount runs first. Its onSuccess
                        // and onFailure do the same login steps, so a failed switch still
                        // completes registration and login. The form stays disabled on this whole
                        // path.
                        if (UserSession.getInstance().isLoggedIn()) {
                            AccountManager.switchAccount(mContext, new AccountSwitchCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess() {
                                    // Stores the third-party identity together with the returned
                                    // data, runs the common login handling, then opens avatar
                                    // upload with the third-party icon URL under "THIRD_AVATER".
                                    AccountManager.saveThirdPartyLogin(entity.getData(), thirdLoginType, thirdLoginOpenId, thirdLoginUnionId);
                                    AccountManager.onLoginSuccess(mContext, entity);
                                    Toast.makeText(ThirdLoginFillUserInfoActivity.this, ThirdLoginFillUserInfoActivity.this.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                                    intent.putExtra("THIRD_AVATER", avaterurlstr);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    AccountManager.saveThirdPartyLogin(entity.getData(), thirdLoginType, thirdLoginOpenId, thirdLoginUnionId);
                                    AccountManager.onLoginSuccess(mContext, entity);
                                    Toast.makeText(ThirdLoginFillUserInfoActivity.this, ThirdLoginFillUserInfoActivity.this.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                                    intent.putExtra("THIRD_AVATER", avaterurlstr);
                                    startActivity(intent);
                                }
                            });
                        } else {

                            AccountManager.saveThirdPartyLogin(entity.getData(), thirdLoginType, thirdLoginOpenId, thirdLoginUnionId);
                            AccountManager.onLoginSuccess(mContext, entity);
                            Toast.makeText(ThirdLoginFillUserInfoActivity.this, ThirdLoginFillUserInfoActivity.this.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, RegistUploadAvatarActivity.class);
                            intent.putExtra("THIRD_AVATER", avaterurlstr);
                            startActivity(intent);
                        }

                    } else if (ret == 10004) {
                        // For ret 10004 the dialog says the verification code has expired and
                        // offers to go back. Confirming posts VerifyCodeExpiredEvent on the app
                        // bus and finishes this screen; the form stays disabled until then.
                        final MessageDialog messageDialog = new MessageDialog(mContext);
                        messageDialog.show("", "验证码已失效，请返回重新获取", "返回去获取");
                        messageDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog.dismiss();
                                MyApplication.getBus().post(new VerifyCodeExpiredEvent());
                                finish();
                            }
                        });
                    } else {
                        // Any other reply code only re-enables the form, with no message shown
                        // here.
                        setViewEnableStatus(true);
                    }
                }
            });
        }
    }

    /**
     * Checks the username only on focus loss; the divider gets the selected colour on focus gain
     * and the unselected colour on focus loss.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_username:
                if (!hasFocus) {
                    checkUsername();
                }
                if (hasFocus) {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty name skips the check without any message. An invalid name gets the same toast as
     * submitRegister, and a valid one is sent to the server.
     */
    private void checkUsername() {
        String username = mUsernameEditText.getText().toString().trim();
        if (!StringUtils.isEmpty(username)) {
            if (StringUtils.isValidName(username)) {
                usernameChecker.checkUsername(username, new BaseResultCallback() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleCheckResult((SimpleReplyEntity) o);
                    }

                    public void handleCheckResult(SimpleReplyEntity entity) {
                        // The reply goes to the base callback's onSuccess, and nothing here
                        // changes the form based on it.
                        super.onSuccess(entity);
                        entity.getRet();
                    }
                });
            } else {
                Toast.makeText(mContext, getString(R.string.warn_name), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Enables or disables the name field, both gender icons and the next button together.
     */
    public void setViewEnableStatus(boolean enable) {
        mUsernameEditText.setEnabled(enable);
        icon_regist_female.setEnabled(enable);
        icon_regist_male.setEnabled(enable);
        btn_next.setEnabled(enable);
    }

    /**
     * Stores gender, sets both flags, swaps the icons and label colours, then recomputes
     * next-button clickability. For example, choseGender(1) gives maleSelected true and
     * femaleSelected false with the male icon selected. A value other than 1 or 2 stores gender
     * but leaves the flags and visuals as they were.
     */
    public void choseGender(int gender) {
        this.gender = gender;
        switch (gender) {
            case 1:
                maleSelected = true;
                femaleSelected = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                tv_male_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                updateNextButton();
                break;
            case 2:
                femaleSelected = true;
                maleSelected = false;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(mContext, R.color.color_gender_unselected));
                updateNextButton();
                break;
            default:
                break;
        }
    }

    private void updateNextButton() {
        // Uses clickability, which is separate from the enabled state that setViewEnableStatus
        // sets. The text is not trimmed here, so "  " counts as filled even though submitRegister
        // rejects it; with a gender chosen and the text "", next is not clickable.
        if ((!maleSelected && !femaleSelected) || StringUtils.isEmpty(mUsernameEditText.getText().toString())) {
            btn_next.setClickable(false);
        } else {
            btn_next.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the push in initData.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back calls finish directly, so it always closes this screen.
        finish();
    }
}
