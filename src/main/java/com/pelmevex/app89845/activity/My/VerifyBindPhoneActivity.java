/*
 * Drives a screen that checks the user's current bound phone or email with a one-time code before
 * opening BindPhoneActivity. initData reads the bind type, wires views and listeners, then asks
 * the server whether an image code is required. That answer sets picCodeMode, which gates both the
 * send button and the next button. Sending a code calls one of two ShopApi methods by bind type
 * and, on success, starts a 90-second CountDownTimer that locks the send button; the typed code
 * then goes to a matching verify call. While countDownTimer is non-null, setSmsButtonState ignores
 * every request, so the countdown owns the send button.
 */
package com.pelmevex.app89845.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.squareup.okhttp.Request;

/**
 * FileName: VerifyBindPhoneActivity
 * Description: 验证绑定手机
 */

public class VerifyBindPhoneActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * Created lazily inside touchListener on the first touch that needs to hide the keyboard, then
	 * reused.
	 */
	private InputMethodManager inputMethodManager;

	private Toolbar toolbar;
	private Button sendSmsButton;
	private VariableStateButton nextButton;

	private TextView phoneText;
	private ImageView picCodeImage;
	private EditText picCodeInput;
	private EditText smsCodeInput;
	private LinearLayout changePicLayout;
	private LinearLayout managerLayout;
	private LinearLayout picCodeLayout;
	private LinearLayout nationalLayout;

	private TextView nationalText;
	private TextView phoneTitle;

	private View lineDivider;
	private View nationalDivider;
	private View phoneDivider;
	private View picCodeDivider;
	private View smsCodeDivider;

	private TextView titleText;
	private TextView smsCodeLabel;
	private TextView managerText;

	/**
	 * Non-null only while a countdown runs; onFinish sets it back to null, and setSmsButtonState
	 * uses that to decide whether it may change the send button.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Both requests are created on first use and reused; smsRequest serves sending and verifying
	 * alike.
	 */
	private AccountApi<VerifyCodeEntiry> picCodeRequest;
	private ShopApi<BaseResultEntity> smsRequest;

	/**
	 * One dialog is shared by sendSmsCode and sendBindVerify; each sets its own message before
	 * showing it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Set from the open flag in loadPicCode's response, where 1 means an image code is required;
	 * if that request fails it stays 0, and the next button then depends on the code field alone.
	 */
	private int picCodeMode = 0; //是否开启图片验证码
	/**
	 * 0 selects the phone texts and API calls; any other value selects the email ones.
	 */
	private int bindType = 0;    //绑定类型

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_verify_bind_phone);
		setSlidrCanBack();

		// Read once here, so the screen keeps one mode for its lifetime.
		bindType = NetworkUtil.getBindType();

		initView();
		toolbar.setContentInsetsAbsolute(0, 0);
		initListener();
		// Starts the image-code check right away; its callback later sets picCodeMode and the
		// button states.
		loadPicCode();
		UserDataEntity userDataEntity = UserSession.getInstance().getUser();

		// In phone mode the number is masked only when the user has one; in the other mode the
		// email is masked.
		if (bindType == 0) {
			if (userDataEntity != null && !TextUtils.isEmpty(userDataEntity.getPhone())) {
				phoneText.setText(ScreenUtil.maskPhone(userDataEntity.getPhone()));
			}
		} else {
			phoneText.setText(ScreenUtil.maskEmail(userDataEntity.getEmail()));
		}

		if (SettingsManager.getInstance().getBaseSetting() != null) {
			BaseSettingDataEntity baseSettingDataEntity = SettingsManager.getInstance().getBaseSetting();
			// A positive open_national shows the country row, and the code below fills it.
			if (baseSettingDataEntity != null && baseSettingDataEntity.getOpen_national() > 0) {
				//显示国家号码
				nationalLayout.setVisibility(View.VISIBLE);
				lineDivider.setVisibility(View.VISIBLE);
				nationalDivider.setVisibility(View.VISIBLE);
				// The user's own country and code take priority; the setting's defaults are used
				// only when the country is empty.
				if (!TextUtils.isEmpty(userDataEntity.getCountry())) {
					nationalText.setText("" + userDataEntity.getCountry());
					phoneTitle.setText("" + userDataEntity.getIntelCode());
				} else {
					nationalText.setText("" + baseSettingDataEntity.getDefault_national_country());
					phoneTitle.setText("" + baseSettingDataEntity.getDefault_national_prefix());
				}
			} else {
				nationalDivider.setVisibility(View.GONE);
			}
		}
		// Runs after the country block, so the phoneTitle label it sets is the text that stays on
		// screen.
		initText();
	}

	private void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		nextButton = (VariableStateButton) findViewById(R.id.btn_next);
		sendSmsButton = (Button) findViewById(R.id.btn_send_sms);

		phoneText = (TextView) findViewById(R.id.tv_phone);
		picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
		picCodeInput = (EditText) findViewById(R.id.et_pic_code);
		smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
		changePicLayout = (LinearLayout) findViewById(R.id.ll_change_pic);
		managerLayout = (LinearLayout) findViewById(R.id.ll_manager);
		picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
		nationalLayout = (LinearLayout) findViewById(R.id.ll_national);
		nationalText = (TextView) findViewById(R.id.tv_national);
		phoneTitle = (TextView) findViewById(R.id.tv_phone_title);

		lineDivider = findViewById(R.id.line);
		nationalDivider = findViewById(R.id.divider_national);
		phoneDivider = findViewById(R.id.divider_phone);
		picCodeDivider = findViewById(R.id.divider_pic_code);
		smsCodeDivider = findViewById(R.id.divider_sms_code);

		titleText = (TextView) findViewById(R.id.tv_title);
		smsCodeLabel = (TextView) findViewById(R.id.tv_sms_code);
		managerText = (TextView) findViewById(R.id.tv_manager);
	}

	private void initListener() {
		nextButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		changePicLayout.setOnClickListener(this);
		managerLayout.setOnClickListener(this);

		picCodeInput.setOnFocusChangeListener(this);
		smsCodeInput.setOnFocusChangeListener(this);
		toolbar.setOnTouchListener(touchListener);

		// Every edit to the code field re-evaluates the next button, including edits made in code
		// such as clearing the field after a send.
		smsCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateNextButtonState();
			}
		});
	}

	private void initText() {
		if (bindType == 0) {
			titleText.setText("验证绑定手机");
			phoneTitle.setText(R.string.verify_phone);
			managerText.setText(R.string.phone_can_not_receive_code);
			smsCodeLabel.setText("短信验证码");
		} else {
			titleText.setText(String.format("验证绑定%s", getString(R.string.verify_mail)));
			phoneTitle.setText(R.string.verify_mail);
			managerText.setText(getString(R.string.phone_can_not_receive_code).replace("手机", getString(R.string.verify_mail)));
			smsCodeLabel.setText(String.format("%s验证码", getString(R.string.verify_mail)));
		}
	}

	/**
	 * Shows the loading view while it asks the server whether an image code is on; both failure
	 * paths turn the loading view into a retry that calls this method again.
	 */
	private void loadPicCode() {
		if (mLoadingView != null) {
			mLoadingView.showLoading();
		}

		if (picCodeRequest == null) {
			picCodeRequest = new AccountApi<>();
		}
		picCodeRequest.fetchAccountInfo(new BaseResultCallback() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}

			@Override
			public void onSuccess(Object response) {
				handleSuccess((VerifyCodeEntiry) response);
			}

			@Override
			public void onError(Request request, Exception e, int errorCode) {
				try {
					if (mLoadingView != null) {
						mLoadingView.showFailed(errorCode);
						mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadPicCode();
							}
						});
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			public void handleSuccess(VerifyCodeEntiry response) {
				super.onSuccess(response);
				// A non-zero ret is an error from the server rather than from the network, so
				// showError is used instead of showFailed.
				if (response.getRet() != 0) { //接口异常数据
					if (mLoadingView != null) {
						mLoadingView.showError(false, response.getRet());
						mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadPicCode();
							}
						});
					}
				} else {
					if (mLoadingView != null) {
						mLoadingView.dismissLoading();
					}
					// With no data in the response, picCodeMode stays as it was and the image row
					// is left visible.
					if (response.getData() != null) {
						picCodeMode = response.getData().getOpen();
						updateNextButtonState();
						if (picCodeMode == 1) {     //打开了图片验证码
							refreshPicCodeImage();
							// Starts the send button in the grey state until a full image code is
							// typed.
							setSmsButtonState(1);
							picCodeInput.addTextChangedListener(new TextWatcher() {
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {

								}

								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {

								}

								@Override
								public void afterTextChanged(Editable s) {
									updateNextButtonState();   //更改下一步按钮状态

									// Trimmed length 4 enables sending: "ab12 " trims to "ab12",
									// length 4, giving state 2, while "ab1" gives state 1. During
									// a countdown both calls are ignored.
									if (s.toString().trim().length() == 4) {
										setSmsButtonState(2);
									} else {
										setSmsButtonState(1);
									}
								}
							});
						} else {        //未开启图片验证码
							// With no image code the row is hidden, and the send button keeps its
							// layout defaults.
							picCodeLayout.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}

	/**
	 * 刷新图片验证码
	 */
	private void refreshPicCodeImage() {
		// Reloads the image from ApiUrls.authCodeUrl into picCodeImage; this happens on first
		// load, from the change link, and after each send attempt.
		ImageLoader.getInstance().loadImage(picCodeImage, ApiUrls.authCodeUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				String result = smsCodeInput.getText().toString();

				// Only the code field is checked here. When an image code is required, the next
				// button stays disabled until that field is filled as well.
				if (TextUtils.isEmpty(result)) {
					Toast.makeText(mContext, "请填写验证码", Toast.LENGTH_SHORT).show();
					return;
				}

				sendBindVerify(result);

				break;
			case R.id.btn_send_sms:
				String picResult = picCodeInput.getText().toString();

				// With image codes off, picResult may be empty and is still passed to sendSmsCode.
				if (picCodeMode == 1 && StringUtils.isEmpty(picResult)) {
					//图片验证码已开启 但是图片验证码为空
					Toast.makeText(mContext, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
					return;
				}

				sendSmsCode(picResult);

				break;
			case R.id.ll_change_pic:
				refreshPicCodeImage();
				// Clearing the field fires its watcher, which puts the send button back to state 1
				// unless a countdown is running.
				picCodeInput.setText("");
				break;
			case R.id.ll_manager:
				// Ignores rapid repeat taps so only one chat screen opens.
				if (ScreenUtil.isFastClick()) {
					return;
				}
				BaseSettingDataEntity entity = SettingsManager.getInstance().getBaseSetting();
				// Without cached base settings there is no admin to chat with, so the tap does
				// nothing.
				if (entity != null) {
					Intent intent = new Intent(mContext, ChatActivity.class);
					intent.putExtra("uid", String.valueOf(entity.getAdmin_uid()));
					intent.putExtra("nickname", entity.getAdmin_username());
					intent.putExtra("headimagename", entity.getAdmin_icon());
					mContext.startActivity(intent);
				}
				break;
		}
	}

	/**
	 * 验证绑定检测
	 */
	private void sendBindVerify(String result) {
		if (smsRequest == null) {
			smsRequest = new ShopApi<>();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage("" + getString(R.string.sending));
		progressDialog.show();

		// Phone mode verifies through verifyPhoneCode and the other mode through submitVerifyCode;
		// both open BindPhoneActivity and close this screen on ret 0.
		if (bindType == 0) {
			smsRequest.verifyPhoneCode(4, result, new BaseResultCallback() {
				@Override
				public void onSuccess(Object response) {
					handleSuccess((BaseResultEntity) response);
				}

				public void handleSuccess(BaseResultEntity response) {
					super.onSuccess(response);
					// A non-zero ret leaves the user on this screen to try again.
					if (response.getRet() == 0) {
						startActivity(new Intent(mContext, BindPhoneActivity.class));
						finish();
					}
				}

				@Override
				public void onAfter() {
					super.onAfter();
					// Dismissed in onAfter, so the dialog closes once the call finishes, whatever
					// the outcome.
					progressDialog.dismiss();
				}
			});
		} else {
			smsRequest.submitVerifyCode(result, new BaseResultCallback() {
				@Override
				public void onSuccess(Object response) {
					handleSuccess((BaseResultEntity) response);
				}

				public void handleSuccess(BaseResultEntity response) {
					super.onSuccess(response);
					if (response.getRet() == 0) {
						startActivity(new Intent(mContext, BindPhoneActivity.class));
						finish();
					}
				}

				@Override
				public void onAfter() {
					super.onAfter();
					progressDialog.dismiss();
				}
			});
		}
	}

	private void sendSmsCode(String picResult) {
		if (smsRequest == null) {
			smsRequest = new ShopApi<>();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage("发送中...");
		progressDialog.show();

		// Phone mode calls sendCode and the other mode calls checkCode; both callbacks handle
		// results the same way.
		if (bindType == 0) {
			smsRequest.sendCode(4, picResult, new BaseResultCallback() {
				@Override
				public void onSuccess(Object response) {
					handleSuccess((BaseResultEntity) response);
				}

				@Override
				public void onError(Request request, Exception e, int errorCode) {
					// A network error closes the dialog and shows a toast, and the send button is
					// left as it was.
					progressDialog.dismiss();
					Toast.makeText(mContext, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
				}

				public void handleSuccess(BaseResultEntity response) {
					super.onSuccess(response);

					progressDialog.dismiss();
					// A rejected send gets a new image and an empty image field, which resets the
					// send button to state 1 through the watcher.
					if (response.getRet() != 0) {
						// 重置
						refreshPicCodeImage();
						picCodeInput.setText("");
					} else {
						// Clearing the field also fires its watcher, so the next button is
						// disabled until the new code is typed.
						smsCodeInput.setText(""); //防止上次点击的时候有输入栏的文字废弃，防止最终判定没有输入任何值
						setSmsButtonState(3); // 停止点击，开始90秒倒计时读秒
						refreshPicCodeImage();
					}
				}
			});
		} else {
			smsRequest.checkCode(4, picResult, new BaseResultCallback() {
				@Override
				public void onSuccess(Object response) {
					handleSuccess((BaseResultEntity) response);
				}

				@Override
				public void onError(Request request, Exception e, int errorCode) {
					progressDialog.dismiss();
					Toast.makeText(mContext, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
				}

				public void handleSuccess(BaseResultEntity response) {
					super.onSuccess(response);

					progressDialog.dismiss();
					if (response.getRet() != 0) {
						// 重置
						refreshPicCodeImage();
						picCodeInput.setText("");
					} else {
						smsCodeInput.setText(""); //防止上次点击的时候有输入栏的文字废弃，防止最终判定没有输入任何值
						setSmsButtonState(3); // 停止点击，开始90秒倒计时读秒
						refreshPicCodeImage();
					}
				}
			});
		}
	}

	/**
	 * 倒计时读秒
	 */
	private void startCountDown() {
		// Counts down 90000 ms in 1000 ms ticks. onTick receives the remaining milliseconds, so
		// millisUntilFinished / 1000 truncates: 89999 shows as 89. The countdown therefore never
		// shows 0 before onFinish restores the button.
		countDownTimer = new CountDownTimer(90000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				sendSmsButton.setText(String.format("%d秒后重获", millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				// Cleared before the state change, because setSmsButtonState would ignore state 2
				// while the field still held this timer.
				countDownTimer = null;
				setSmsButtonState(2); // 重置的時候 手机验证码为可重新获取
			}
		};
		countDownTimer.start();
	}

	/**
	 * 发送短信验证码按钮状态
	 */
	private void setSmsButtonState(int mode) {
		// Any call made during a countdown is dropped, so watchers and send results cannot unlock
		// the button early.
		if (countDownTimer == null) {
			switch (mode) {
				// State 1 is tappable but grey; onClick still blocks sending while image codes are
				// on and the image field is empty.
				case 1: //无法获取验证码
					sendSmsButton.setClickable(true);
					sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
					sendSmsButton.setText("获取验证码");
					break;
				case 2: //可获取验证码
					sendSmsButton.setClickable(true);
					sendSmsButton.setTextColor(getResources().getColor(R.color.color_507daf));
					sendSmsButton.setText("获取验证码");
					break;
				// The text shows 90 straight away, before the timer's first tick, and the button
				// stays unclickable until onFinish restores state 2.
				case 3: //倒计时开始
					sendSmsButton.setClickable(false);
					sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
					sendSmsButton.setText(String.format("%d秒后重获", 90));
					startCountDown();
					break;
			}
		}
	}

	/**
	 * 是否可以进入下一步
	 */
	private void updateNextButtonState() {
		// Enabled only when the code field is non-empty and, if image codes are on, the trimmed
		// image field is non-empty too: with picCodeMode 1, code "1234" and image field "  ", the
		// button stays disabled.
		if (TextUtils.isEmpty(smsCodeInput.getText())) {
			nextButton.setEnabled(false);
			nextButton.setClickable(false);
		} else {
			if (picCodeMode == 1) {    //开启图片验证码
				if (!TextUtils.isEmpty(picCodeInput.getText().toString().trim())) {
					nextButton.setClickable(true);
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
					nextButton.setClickable(false);
				}
			} else {
				nextButton.setEnabled(true);
				nextButton.setClickable(true);

			}
		}
	}

	@Override
	protected void preCreateSetup() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
		// the button after the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the screen directly without calling super.
		finish();
	}

	/**
	 * Routes to onBackPressed, so it also just finishes.
	 */
	public void backClick(View view) {
		onBackPressed();
	}

	/**
	 * Attached to the toolbar: a press there hides the soft keyboard for whichever view has focus.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// When touch the screen
			// close the inputer
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Needs both a focused view and its window token; without either there is no
				// keyboard to hide.
				if (VerifyBindPhoneActivity.this.getCurrentFocus() != null) {
					if (VerifyBindPhoneActivity.this.getCurrentFocus().getWindowToken() != null) {
						if (inputMethodManager == null) {
							inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						}
						inputMethodManager.hideSoftInputFromWindow(VerifyBindPhoneActivity.this.getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}

			// Returning false leaves the touch unconsumed, so the toolbar still handles it as
			// usual.
			return false;
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Colors the divider under the image or code field to match its focus; focus changes on
		// other views are ignored.
		switch (v.getId()) {
			case R.id.et_pic_code:
				if (hasFocus) {
					picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
				} else {
					picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
				}
				break;
			case R.id.et_sms_code:
				if (hasFocus) {
					smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
				} else {
					smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
				}
				break;
		}
	}
}
