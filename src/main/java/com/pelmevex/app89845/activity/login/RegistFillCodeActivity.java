/*
 * Screen in the phone registration flow where the user types the SMS code sent to the number
 * passed in the launching Intent. ButterKnife binds the views. initView ties the commit button's
 * clickable state to the code field and starts a 90-second countdown that blocks the resend link.
 * onClick routes the resend link, the commit button and the close control. A commit sends the
 * number and code through AccountApi, and a zero reply moves on to RegistUserInfoActivity. The
 * instance is pushed onto ActivityStack when created and when resumed, and removed when destroyed,
 * which also cancels any running countdown.
 */
package com.pelmevex.app89845.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.event.RegistFinishEvent;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.MessageDialog;
import com.pelmevex.app89845.wedgit.WarningView;
import com.squareup.okhttp.Request;

/**
 * 输入收到的验证码
 */

public class RegistFillCodeActivity extends BaseActivity {

	@BindView(R.id.et_sms_code)
	EditText et_sms_code;
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.regist_commit)
	VariableStateButton regist_commit;
	@BindView(R.id.warningview)
	WarningView mWarningView;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	private ConfirmDialog2 confirmDialog;
	/**
	 * Read once from the Intent and then shown in tv_phone, sent with resend requests and sent
	 * with registration.
	 */
	private String phoneNumber;
	/**
	 * Non-null only while a countdown runs; updateCountdown acts only when it is null, and
	 * onFinish resets it.
	 */
	private CountDownTimer countDownTimer;
	private AccountApi<SimpleReplyEntity> apiClient;


	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_fill_code);
		setSlidrCanBack();
		ActivityStack.getInstance().push(this);
		ButterKnife.bind(this);
		initView();
		initPhoneNumber();
	}

	private void initView() {
		// Starts the first countdown at once, so the resend link is disabled for 90 seconds after
		// the screen opens.
		updateCountdown(3);
		regist_commit.setClickable(false);
		apiClient = new AccountApi<>();
		// Re-checks the commit button when the button's own text changes: it is clickable only if
		// the trimmed code has exactly 6 characters, so " 123456 " passes and "12345" does not.
		regist_commit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				if (et_sms_code.getText().toString().trim().length()==6){
					regist_commit.setClickable(true);
				}else{
					regist_commit.setClickable(false);
				}
			}
		});
		confirmDialog = new ConfirmDialog2(this);
		// Any non-empty code, even one character, makes the commit button clickable; the watcher
		// that ran last decides the button's state.
		et_sms_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.toString().length()>0){
					regist_commit.setClickable(true);
				}else{
					regist_commit.setClickable(false);
				}
			}
		});
	}

	private void initPhoneNumber() {
		// Exceptions are printed and swallowed, so the screen still opens without a number.
		try{
			phoneNumber = getIntent().getStringExtra("");
			tv_phone.setText(phoneNumber);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@OnClick({R.id.tv_time,R.id.regist_commit,R.id.rl_finish})
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.rl_finish:
				showBackDialog();
				break;
			case R.id.tv_time:
				// Resends with an empty callback, then restarts the countdown; the link is
				// clickable only after the previous countdown finished, so updateCountdown(3)
				// finds no running timer.
				apiClient.sendPhoneCode(0, phoneNumber, "", new BaseResultCallback<SimpleReplyEntity>() {});
				updateCountdown(3);
				break;
			case R.id.regist_commit:
				verifySmsCode();
				break;
		}
	}

	private void showBackDialog(){
		// The listeners are set again on each call and replace those from an earlier showing of
		// the same dialog.
		confirmDialog.showInfo(getResources().getString(R.string.back_sms),"","");
		confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				confirmDialog.dismiss();
			}
		});
		confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
	}

	private void verifySmsCode(){
		// The code is sent as typed, untrimmed.
		String saltcode = et_sms_code.getText().toString();
		apiClient.registerByPhone(phoneNumber, saltcode, null, new BaseResultCallback<SimpleReplyEntity>() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}

			@Override
			public void onSuccess(SimpleReplyEntity entity) {
				super.onSuccess(entity);
				try {
					int ret = entity.getRet();
					// Zero opens the user-info step with the number in a Bundle, and finish()
					// keeps back navigation from returning here.
					if (ret == 0) {
						Bundle bundle = new Bundle();
						bundle.putString("",phoneNumber);
						Intent intent = new Intent(mContext,RegistUserInfoActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						finish();
					} else if (ret == 10004) {
						final MessageDialog messageDialog = new MessageDialog(mContext);
						messageDialog.showMessage("","","");
						messageDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								messageDialog.dismiss();
								MyApplication.getBus().post(new RegistFinishEvent());
								finish();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Left empty so the system back key does nothing; the user leaves through the rl_finish
	 * confirmation dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void preCreateSetup() {
		setBarStatus(false);
		StatusBarUtil.setStatusBarDarkIcons(this);
	}

	/**
	 * State 3 disables the link and starts a timer, and state 2 re-enables it; other values, or
	 * any call while a timer runs, do nothing.
	 */
	private void updateCountdown(int state) {
		if (countDownTimer == null) {
			String normalTip = "";
			switch (state) {
				case 2:// 没有点击
					tv_time.setClickable(true);
					tv_time.setEnabled(true);
					tv_time.setTextColor(getResources().getColor(R.color.color_507daf));
					tv_time.setText(normalTip);
					break;
				case 3:// 倒计时过程中不允许点击
					tv_time.setClickable(false);
					tv_time.setEnabled(false);
					tv_time.setTextColor(getResources().getColor(R.color.color_507daf));
					tv_time.setText(normalTip);
					startCountDown();
					break;
			}
		}
	}


	private void startCountDown() {
		// Runs for 90 s with 1 s ticks; onTick shows whole seconds left, so 45,300 ms remaining
		// shows 45.
		countDownTimer = new CountDownTimer(90 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				tv_time.setText("" + millisUntilFinished / 1000 + "");
			}

			@Override
			public void onFinish() {
				// Cleared first because updateCountdown(2) would otherwise skip on its null check.
				countDownTimer = null;
				updateCountdown(2);
			}
		};
		countDownTimer.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pushed on every resume as well as in initData.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled so that onTick and onFinish cannot touch views after the activity is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		ActivityStack.getInstance().remove(this);
	}
}
