/*
 * Runs the first step of password recovery. The user enters a phone number or mail address, an
 * optional four-character picture code and a code sent by SMS or mail; a successful check opens
 * SetNewPasswordActivity with the account string. initData sets up listeners, the country row and
 * length filter, and labels for the account type, and asks the server whether the picture code is
 * on. Three text watchers drive setGetMessageState and updateNextButtonState, which both read the
 * shared imageVerifyOpen flag. Country choices arrive over the application bus, registered in
 * initData and unregistered in onDestroy.
 */
package com.pelmevex.app89845.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.CountryDetailEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.PhoneValidator;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.WarningView;
import com.squareup.okhttp.Request;

/**
 * The activity is both the click and the focus listener, so one onClick and one onFocusChange
 * serve every bound control by switching on the view id.
 */
public class FindPasswordByPhoneActivity extends BaseActivity
  implements View.OnClickListener, View.OnFocusChangeListener
{

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;

    @BindView(R.id.tv_country)
    TextView tvCountry;

    @BindView(R.id.tv_country_name)
    TextView tvCountryName;

    /**
     * Visible only when base settings report open_national as 1; otherwise initCountrySection
     * hides it along with its divider.
     */
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;

    @BindView(R.id.divider_country)
    View dividerCountry;

    /**
     * Holds either a label or the country dial prefix. When national mode is on, sendSmsCode and
     * submitVerifyCode read its text as the prefix of the account string.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.linear_name)
    LinearLayout linearName;

    @BindView(R.id.icon_check)
    TextView iconCheck;

    @BindView(R.id.et_check)
    EditText etCheck;

    /**
     * Shows the picture code image loaded from ApiUrls.authCodeUrl; once the picture code is on,
     * tapping it loads a new image.
     */
    @BindView(R.id.imv_check)
    ImageView imvCheck;

    /**
     * Hidden unless the server reports the picture code as open.
     */
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;

    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;

    @BindView(R.id.et_check_sms)
    EditText etCheckSms;

    /**
     * The send-code control; setGetMessageState sets its label, colour and clickability.
     */
    @BindView(R.id.tv_get_message)
    TextView tvGetMessage;

    /**
     * Clickable only when updateNextButtonState finds the required fields filled.
     */
    @BindView(R.id.btn_next_step)
    VariableStateButton btnNextStep;

    @BindView(R.id.divider_phone)
    View dividerPhone;

    @BindView(R.id.divider_pic_code)
    View dividerPicCode;

    @BindView(R.id.divider_sms_code)
    View dividerSmsCode;

    @BindView(R.id.warningview)
    WarningView warningView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shown while a code is sent or checked, and dismissed in the matching onAfter.
     */
    private ProgressDialog progressDialog;
    /**
     * Non-null exactly while the 90 second wait runs; while it is set, setGetMessageState ignores
     * every call. onFinish and onDestroy clear it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created lazily and reused for both sending and checking codes.
     */
    private AccountApi<SimpleReplyEntity> smsRequest;
    private AccountApi<VerifyCodeEntiry> imageVerifyRequest;
    /**
     * Set to the server's open value once the picture code query succeeds; it stays 0 until then
     * and if the request fails, so the picture code is then not required.
     */
    private int imageVerifyOpen = 0;
    /**
     * 0 selects the phone flow, any other value the mail flow; cached once in initData.
     */
    private int loginType = 0;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // The layout must be set and bound before any of the later steps touch the bound fields.
        setContentView(R.layout.activity_find_password_by_phone);
        ButterKnife.bind(this);
        // Registration lets onEvent receive the country chosen in SelectCountryActivity.
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        this.loginType = NetworkUtil.getAccountType();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bindListeners();
        initView();
        initCountrySection();
        // Asynchronous; until its reply arrives, imageVerifyOpen stays 0 and the picture row keeps
        // its layout state.
        isAllowOpenImageVerify();
        // Runs after initCountrySection: on mail accounts it clears the length filter set there,
        // and when national mode is off it replaces the tvPhone text.
        updateTexts();
    }

    /**
     * Disables Next, puts the send-code control in its first state and makes the status layout's
     * retry click repeat the picture code query.
     */
    private void initView()
    {
        this.btnNextStep.setClickable(false);
        ScreenUtil.loadString(R.string.has_qq);
        ScreenUtil.loadString(R.string.has_weixin);
        ScreenUtil.loadString(R.string.has_weibo);
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // countDownTimer is still null here, so the state is applied.
        setGetMessageState(1);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.statusLayout.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindPasswordByPhoneActivity.this.isAllowOpenImageVerify();
            }
        });
    }

    /**
     * Account type 0 gets phone wording and the phone keypad; any other type gets mail wording, a
     * mail input type and an empty filter array, which removes the length limit. With national
     * mode on, tvPhone keeps the dial prefix.
     */
    private void updateTexts() {
        if (NetworkUtil.getAccountType() == 0) {
            this.tvTitle.setText(String.format("%s找回密码", new Object[] { getString(R.string.verify_phone) }));
            if (SettingsManager.getInstance().getOpenNational() != 1)
                this.tvPhone.setText(getString(R.string.verify_phone));
            this.etPhone.setHint(String.format("请输入%s", new Object[] { getString(R.string.verify_phone) }));
            this.tvSmsCode.setText(String.format("%s验证码", new Object[] { getString(R.string.sms) }));
            this.etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            this.tvTitle.setText(String.format("%s找回密码", new Object[] { getString(R.string.verify_mail) }));
            if (SettingsManager.getInstance().getOpenNational() != 1)
                this.tvPhone.setText(getString(R.string.verify_mail));
            this.etPhone.setHint(String.format("请输入%s", new Object[] { getString(R.string.verify_mail) }));
            this.tvSmsCode.setText(String.format("%s验证码", new Object[] { getString(R.string.verify_mail) }));
            this.etPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.etPhone.setFilters(new InputFilter[0]);
        }
    }

    /**
     * With settings present and open_national equal to 1, the country row shows the default
     * country and prefix and the name opens the picker. Otherwise the row is hidden and the length
     * limit comes from PhoneValidator.DEFAULT_PREFIX.
     */
    private void initCountrySection()
    {
        BaseSettingDataEntity baseSettingDataEntity = SettingsManager.getInstance().getBaseSetting();
        if ((baseSettingDataEntity != null) && (baseSettingDataEntity.getOpen_national() == 1)) {
            this.rlCountry.setVisibility(View.VISIBLE);
            this.dividerCountry.setVisibility(View.VISIBLE);
            this.tvCountryName.setText(baseSettingDataEntity.getDefault_national_country());
            this.tvPhone.setText(baseSettingDataEntity.getDefault_national_prefix());
            // The only place the picker click is wired, so countries can be changed only in
            // national mode.
            this.tvCountryName.setOnClickListener(this);
            InputFilter[] filters = new InputFilter[1];
            // The maximum phone length depends on the prefix. A country picked later through
            // onEvent reapplies this filter; on a mail site updateTexts drops it.
            filters[0] = new InputFilter.LengthFilter(PhoneValidator.getMaxLength(baseSettingDataEntity.getDefault_national_prefix()));
            this.etPhone.setFilters(filters);
        }
        else {
            this.rlCountry.setVisibility(View.GONE);
            this.dividerCountry.setVisibility(View.GONE);
            this.tvPhone.setText(ScreenUtil.getString(R.string.login_sms_account));

            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(PhoneValidator.getMaxLength(PhoneValidator.DEFAULT_PREFIX));
            this.etPhone.setFilters(filters);
        }
    }

    /**
     * Handles a CountryDetailEntity posted on the application bus. It shows the country and prefix
     * and, on phone accounts only, resets the length limit for that prefix; a null event changes
     * nothing.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity)
    {
        if (countryDetailEntity != null) {
            this.tvCountryName.setText(countryDetailEntity.getCountry());
            String mobilePrefix = countryDetailEntity.getMobile_prefix();
            this.tvPhone.setText(mobilePrefix);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(PhoneValidator.getMaxLength(mobilePrefix));
            if (this.loginType == 0)
                this.etPhone.setFilters(filters);
        }
    }

    /**
     * Each call makes a new AccountApi and shows the loading state. A reply goes to
     * handleVerifyCode; a failure shows error 9999, whose retry click set in initView calls this
     * method again.
     */
    public void isAllowOpenImageVerify()
    {
        this.imageVerifyRequest = new AccountApi<>();
        this.statusLayout.showLoading();
        this.imageVerifyRequest.fetchAccountInfo(new BaseResultCallback()
        {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to VerifyCodeEntiry before handling.
                handleVerifyCode((VerifyCodeEntiry) response);
            }

            @Override
            public void onBefore(Request request){
                super.onBefore(request);
            }

            @Override
            public void onAfter(){
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorType){
                FindPasswordByPhoneActivity.this.statusLayout.showError(9999);
            }

            // open equal to 1 shows the picture row, makes the image reload on tap and loads the
            // first image; any other value hides the row. Both outcomes end by showing the
            // content.
            public void handleVerifyCode(VerifyCodeEntiry verifyCodeEntity){
                super.onSuccess(verifyCodeEntity);
                try {
                    // A null getData(), or a failed cast, is caught below. The error is printed,
                    // and the layout shows its content.
                    FindPasswordByPhoneActivity.this.imageVerifyOpen = verifyCodeEntity.getData().getOpen();
                    if (FindPasswordByPhoneActivity.this.imageVerifyOpen == 1) {
                        FindPasswordByPhoneActivity.this.rlCheck.setVisibility(View.VISIBLE);
                        FindPasswordByPhoneActivity.this.imvCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FindPasswordByPhoneActivity.this.refreshImageVerifyCode();
                            }
                        });
                        FindPasswordByPhoneActivity.this.refreshImageVerifyCode();
                    } else {
                        FindPasswordByPhoneActivity.this.rlCheck.setVisibility(View.GONE);
                    }
                    FindPasswordByPhoneActivity.this.statusLayout.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    FindPasswordByPhoneActivity.this.statusLayout.showContent();
                }
            }
        });
    }

    /**
     * Clears the typed code because it belongs to the old image, then reloads from the same URL.
     * Clearing fires the etCheck watcher, which resets the send-code state and re-checks Next.
     */
    private void refreshImageVerifyCode() {
        this.etCheck.setText("");
        ImageLoader.getInstance().loadImage(this.imvCheck,ApiUrls.authCodeUrl);
    }

    private void bindListeners() {
        this.rlFinish.setOnClickListener(this);
        this.btnNextStep.setOnClickListener(this);
        this.tvGetMessage.setOnClickListener(this);

        this.etPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            // With the picture code off, any non-empty phone gives state 2. With it on, etCheck
            // must also hold exactly 4 characters: a phone number with the picture code "ab1"
            // gives state 1. Each edit then re-checks Next.
            public void afterTextChanged(Editable s) {
                if (FindPasswordByPhoneActivity.this.imageVerifyOpen == 0) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        FindPasswordByPhoneActivity.this.setGetMessageState(2);
                    } else {
                        FindPasswordByPhoneActivity.this.setGetMessageState(1);
                    }
                } else if ((!StringUtils.isEmpty(s.toString())) && (FindPasswordByPhoneActivity.this.etCheck.getText().toString().length() == 4) )
                {
                    FindPasswordByPhoneActivity.this.setGetMessageState(2);
                } else {
                    FindPasswordByPhoneActivity.this.setGetMessageState(1);
                }
                FindPasswordByPhoneActivity.this.updateNextButtonState();
            }
        });
        this.etCheck.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The picture code is trimmed before counting, so " ab12 " counts as 4 and, with a
                // phone entered, gives state 2.
                if ((s.toString().trim().length() == 4) && (!StringUtils.isEmpty(FindPasswordByPhoneActivity.this.etPhone.getText().toString()))) {
                    FindPasswordByPhoneActivity.this.setGetMessageState(2);
                } else {
                    FindPasswordByPhoneActivity.this.setGetMessageState(1);
                }
                FindPasswordByPhoneActivity.this.updateNextButtonState();
            }
        });
        this.etCheckSms.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The SMS code only affects the Next button, not the send-code control.
                FindPasswordByPhoneActivity.this.updateNextButtonState();
            }
        });
        this.etPhone.setOnFocusChangeListener(this);
        this.etCheck.setOnFocusChangeListener(this);
        this.etCheckSms.setOnFocusChangeListener(this);
    }

    // 1 and 2: code can be requested; 3: code sent, start the 90 second countdown
    private void setGetMessageState(int state)
    {
        // While the countdown runs, the whole switch is skipped, so typing cannot reset the label.
        // A state other than 1, 2 or 3 returns unchanged.
        if (this.countDownTimer == null)
            switch (state) {
                default:
                    return;
                // startCountDown assigns countDownTimer, so later calls are ignored until the
                // timer finishes.
                case 3:
                    this.tvGetMessage.setClickable(false);
                    this.tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                    this.tvGetMessage.setText("90秒后重获");
                    startCountDown();
                    break;
                case 2:
                    this.tvGetMessage.setClickable(true);
                    this.tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
                    this.tvGetMessage.setText(R.string.get_sms_code);
                    break;
                case 1:
                    this.tvGetMessage.setClickable(true);
                    this.tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                    this.tvGetMessage.setText(R.string.get_sms_code);
                    break;
            }
    }

    /**
     * Counts 90000 ms in 1000 ms ticks. Each tick shows the whole seconds left, truncated: 89400
     * ms shows 89. onFinish clears the field before calling setGetMessageState(2), because the
     * call is ignored while the field is set.
     */
    private void startCountDown()
    {
        this.countDownTimer = new CountDownTimer(90000L, 1000L)
        {
            public void onTick(long millisUntilFinished) {
                FindPasswordByPhoneActivity.this.tvGetMessage.setText(millisUntilFinished / 1000L + "秒后重获");
            }

            public void onFinish() {
                FindPasswordByPhoneActivity.this.countDownTimer = null;
                FindPasswordByPhoneActivity.this.setGetMessageState(2);
            }
        };
        this.countDownTimer.start();
    }

    /**
     * With the picture code off, Next needs a phone and an SMS code. With it on, it also needs a
     * picture code of exactly 4 characters, counted untrimmed: a phone, SMS "1234" and picture
     * "abc" leave Next unclickable.
     */
    private void updateNextButtonState() {
        String phone = "" + this.etPhone.getText().toString();
        String picCode = "" + this.etCheck.getText().toString();
        String smsCode = "" + this.etCheckSms.getText().toString();
        if (this.imageVerifyOpen == 0) {
            if ((!StringUtils.isEmpty(phone)) && (!StringUtils.isEmpty(smsCode)) )
            {
                this.btnNextStep.setClickable(true);
            } else {
                this.btnNextStep.setClickable(false);
            }
        } else if ((!StringUtils.isEmpty(phone)) && (!StringUtils.isEmpty(smsCode)) && (picCode.length() == 4) )
        {
            this.btnNextStep.setClickable(true);
        } else
            this.btnNextStep.setClickable(false);
    }

    public void onClick(View view)
    {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_get_message:
                // Only emptiness is checked here; sendSmsCode checks the number's format.
                if (StringUtils.isEmpty(this.etPhone.getText().toString())) {
                    Toast.makeText(this.context, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only emptiness of the picture code is checked; its length is not.
                if ((this.imageVerifyOpen ==1 ) && (StringUtils.isEmpty(this.etCheck.getText().toString()))) {
                    Toast.makeText(this.context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSmsCode();
                break;
            case R.id.btn_next_step:
                submitVerifyCode();
                break;
            case R.id.tv_country_name:
                // The choice comes back through the bus to onEvent, not as an activity result.
                Intent intent = new Intent(this, SelectCountryActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * In national mode the account is the prefix, a space and the number: "+86" and "13800000000"
     * give "+86 13800000000". Otherwise it is the trimmed field. Phone accounts must pass
     * PhoneValidator, and the picture code is required when it is on. The method then clears the
     * SMS field and sends through the phone or mail endpoint.
     */
    private void sendSmsCode() {
        String phone = this.tvPhone.getText().toString();
        String account = null;
        if (SettingsManager.getInstance().getOpenNational() == 1) {
            account = this.tvPhone.getText().toString().trim() + " " + this.etPhone.getText().toString().trim();
            if ((this.loginType == 0) && !PhoneValidator.isValid(phone, this.etPhone.getText().toString())) {
                if (NetworkUtil.getAccountType() == 0)
                    this.warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                else {
                    this.warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        } else {
            account = this.etPhone.getText().toString().trim();
            if ((this.loginType == 0) && !PhoneValidator.isValid(PhoneValidator.DEFAULT_PREFIX, account)) {
                if (NetworkUtil.getAccountType() == 0)
                    this.warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                else {
                    this.warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        }

        // Stays null when the picture code is off.
        String autoCode = null;
        if (this.imageVerifyOpen == 1) {
            autoCode = this.etCheck.getText().toString();
            if (StringUtils.isEmpty(autoCode)) {
                this.warningView.showWarning(getResources().getString(R.string.check_verify_code));
                return;
            }
        }

        if (this.smsRequest == null) {
            this.smsRequest = new AccountApi<>();
        }
        // Clearing the old SMS code makes Next unclickable through its watcher until a new code is
        // typed.
        this.etCheckSms.setText("");
        this.progressDialog.setMessage(getString(R.string.sending));
        this.progressDialog.show();

        // loginType picks the endpoint; both calls get the same arguments.
        if (this.loginType == 0)
            this.smsRequest.sendPhoneCode(5, account, autoCode, new BaseResultCallback()
            {
                @Override
                public void onSuccess(Object response) {
                    handleSmsReply((SimpleReplyEntity) response);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Dismisses the dialog shown before the request.
                    FindPasswordByPhoneActivity.this.progressDialog.dismiss();
                }

                // ret 0 starts the countdown through state 3. Any other value loads a new picture
                // code and clears its field, so the user must enter the new one.
                public void handleSmsReply(SimpleReplyEntity reply) {
                    super.onSuccess(reply);
                    try {
                        if (reply.getRet() == 0)
                            FindPasswordByPhoneActivity.this.setGetMessageState(3);
                        else {
                            FindPasswordByPhoneActivity.this.refreshImageVerifyCode();
                            FindPasswordByPhoneActivity.this.etCheck.setText("");
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Request request, Exception e, int errorType)
                {
                    // No countdown starts on failure, so the user can ask again at once.
                    FindPasswordByPhoneActivity.this.warningView.showWarning("验证码发送失败");
                }
            });
        else
            this.smsRequest.sendEmailCode(5, account, autoCode, new BaseResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    handleSmsReply((SimpleReplyEntity) response);
                }

                @Override
                public void onBefore(Request request){
                    super.onBefore(request);
                }

                @Override
                public void onAfter(){
                    super.onAfter();
                    FindPasswordByPhoneActivity.this.progressDialog.dismiss();
                }

                public void handleSmsReply(SimpleReplyEntity reply){
                    super.onSuccess(reply);
                    try {
                        if (reply.getRet() == 0)
                            FindPasswordByPhoneActivity.this.setGetMessageState(3);
                        else {
                            FindPasswordByPhoneActivity.this.refreshImageVerifyCode();
                            FindPasswordByPhoneActivity.this.etCheck.setText("");
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Request request, Exception e, int errorType){
                    FindPasswordByPhoneActivity.this.warningView.showWarning("验证码发送失败");
                }
            });
    }

    /**
     * Builds and validates the account string as sendSmsCode does and needs a non-empty trimmed
     * SMS code. It then sends both with an empty third argument; the picture code is not sent
     * again. On ret 0 it opens SetNewPasswordActivity with the account under "phone" and closes.
     */
    private void submitVerifyCode() {
        SettingsManager.getInstance().getBaseSetting();
        String phoneStr = null;
        if (SettingsManager.getInstance().getOpenNational() == 1) {
            phoneStr = this.tvPhone.getText().toString().trim() + " " + this.etPhone.getText().toString().trim();
            if ((this.loginType == 0) && !PhoneValidator.isValid(this.tvPhone.getText().toString().trim(), this.etPhone.getText().toString())) {
                if (NetworkUtil.getAccountType() == 0)
                    this.warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                else {
                    this.warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        } else {
            phoneStr = this.etPhone.getText().toString().trim();
            if ((this.loginType == 0) && !PhoneValidator.isValid(PhoneValidator.DEFAULT_PREFIX, this.etPhone.getText().toString())) {
                if (NetworkUtil.getAccountType() == 0)
                    this.warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                else {
                    this.warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        }

        String smsCode = this.etCheckSms.getText().toString().trim();
        if (StringUtils.isEmpty(smsCode)) {
            // Returns without any message when the SMS code is blank.
            return;
        }

        this.progressDialog.setMessage("验证中...");
        this.progressDialog.show();
        if (this.smsRequest == null) {
            this.smsRequest = new AccountApi<>();
        }
        // A final copy so the callback can pass the account to the next screen.
        final String phone = phoneStr;
        this.smsRequest.registerByPhone(phoneStr, smsCode, "", new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleRegisterReply((SimpleReplyEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            public void handleRegisterReply(SimpleReplyEntity reply) {
                super.onSuccess(reply);
                // Any other ret leaves the user on this screen; this handler does nothing more.
                if (reply.getRet() == 0) {
                    Intent intent = new Intent(FindPasswordByPhoneActivity.this.context, SetNewPasswordActivity.class);
                    intent.putExtra("phone", phone);
                    FindPasswordByPhoneActivity.this.startActivity(intent);
                    // Closing here keeps Back on the next screen from returning to this step.
                    FindPasswordByPhoneActivity.this.finish();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                FindPasswordByPhoneActivity.this.progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e, int errorType) {
                super.onError(request, e, errorType);
            }
        });
    }

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.applyStatusBar(this);
    }

    /**
     * Cancelling the timer stops its callbacks from touching this activity's views after it is
     * destroyed. Unregistering pairs with the registration in initData.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        MyApplication.getBus().unregister(this);
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Colours the divider under the focused field as selected and under the field losing focus as
     * unselected.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_phone:
                if (hasFocus)
                    this.dividerPhone.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else {
                    this.dividerPhone.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.et_check_sms:
                if (hasFocus)
                    this.dividerSmsCode.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    this.dividerSmsCode.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                break;
            case R.id.et_check:
                if (hasFocus)
                    this.dividerPicCode.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                else
                    this.dividerPicCode.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                break;
        }
    }
}
