/*
 * Runs the forgot-password screen: on start it asks the server whether a picture code is required,
 * then lets the user request an SMS code and submit a new password. initData inflates the layout,
 * finds the views, wires the listeners and calls requestVerifyCode. The picCodeOpen value from
 * that reply decides whether later SMS requests must carry the typed picture code. One
 * ProgressDialog and one ShopApi are shared by sendSms and submitNewPassword, and whichever runs
 * first creates them. After a send, a 90-second CountDownTimer keeps the code button disabled, and
 * onDestroy cancels it. A successful reset clears stored login data and, once the user confirms,
 * opens MainTabActivity asking for a new login.
 */
package com.pelmevex.app89845.activity.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.event.LogoutEvent;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.login.UserStatusEntity;
import com.pelmevex.app89845.entity.login.VerifyCodeEntiry;
import com.pelmevex.app89845.js.CookieUtil;
import com.pelmevex.app89845.js.system.SystemCookieUtil;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.squareup.okhttp.Request;
import com.umeng.message.UTrack;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = "FindPasswordActivity";

	private Toolbar toolbar;

	private LinearLayout picCodeLayout;

	private LinearLayout changePicLayout;

	private EditText picCodeEdit;

	private EditText verifyCodeEdit;

	private EditText newPasswordEdit;

	private EditText againPasswordEdit;

	private ImageView picCodeImage;

	private Button nextButton;

	private Button codeButton;

	// 1 when the picture verification code is required
	private      int                      picCodeOpen = 0;
	/**
	 * Each request object is created on its first use and reused by later calls.
	 */
	private      AccountApi<VerifyCodeEntiry>       verifyCodeRequest;
	private      ProgressDialog           progressDialog;
	private      ShopApi<BaseResultEntity>          accountRequest;
	private      AccountApi<UserStatusEntity>       userStatusRequest;
	/**
	 * Non-null only while a resend countdown runs; updateCodeButton ignores every status while it
	 * is set.
	 */
	private      CountDownTimer           countDownTimer;

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_find_password);
		setSlidrCanBack();

		findViews();

		// Both of these calls use views found just above, so findViews has to come first.
		toolbar.setContentInsetsAbsolute(0, 0);
		bindListeners();
		// Starts the async check that sets picCodeOpen. Until it answers, picCodeOpen stays 0, so
		// a tap on the code button sends an empty picture code.
		requestVerifyCode();
	}

	private void findViews()
	{
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
		changePicLayout = (LinearLayout) findViewById(R.id.ll_change_pic);
		picCodeEdit = (EditText) findViewById(R.id.et_pic_code);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
		newPasswordEdit = (EditText) findViewById(R.id.et_password_new);
		againPasswordEdit = (EditText) findViewById(R.id.et_password_again);
		picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
		nextButton = (Button) findViewById(R.id.btn_next);
		codeButton = (Button) findViewById(R.id.btn_code);
	}

	private void bindListeners()
	{
		nextButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		changePicLayout.setOnClickListener(this);
		picCodeEdit.addTextChangedListener(textWatcher);
		verifyCodeEdit.addTextChangedListener(textWatcher);
		newPasswordEdit.addTextChangedListener(textWatcher);
		againPasswordEdit.addTextChangedListener(textWatcher);
		toolbar.setOnTouchListener(touchListener);
	}


	/**
	 * Calls fetchAccountInfo and drives the loading view. A transport error or a non-zero ret
	 * shows a failed state, and clicking it calls this method again, so the user can retry as
	 * often as needed.
	 */
	private void requestVerifyCode()
	{
		if (mLoadingView != null)
		{
			mLoadingView.showLoading();
		}
		if (verifyCodeRequest == null)
		{
			verifyCodeRequest = new AccountApi<>();
		}


		verifyCodeRequest.fetchAccountInfo(new BaseResultCallback<VerifyCodeEntiry>()
		{
			@Override
			public void onBefore(Request request)
			{
				super.onBefore(request);
			}

			@Override
			public void onSuccess(VerifyCodeEntiry verifyCodeEntiry)
			{
				handleVerifyCode(verifyCodeEntiry);
			}

			@Override
			public void onAfter()
			{
				super.onAfter();
			}

			@Override
			public void onError(Request request, Exception e, int errResourceId)
			{
				try
				{
					if (mLoadingView != null)
					{
						mLoadingView.showFailed(errResourceId);
						mLoadingView.setOnFailedClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								requestVerifyCode();
							}
						});
					}
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
			}

			// Order matters here. A non-zero ret stops before the loading view is dismissed. A
			// null data block returns after dismissal, leaving picCodeOpen and the picture row as
			// they were.
			public void handleVerifyCode(VerifyCodeEntiry verifyCodeEntiry)
			{
				super.onSuccess(verifyCodeEntiry);
				if (verifyCodeEntiry.getRet() != 0)
				{
					if (mLoadingView != null)
					{
						mLoadingView.showFailed(false, verifyCodeEntiry.getRet());
						mLoadingView.setOnFailedClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								requestVerifyCode();
							}
						});
					}
					return;
				}
				if (mLoadingView != null)
				{
					mLoadingView.dismissLoadingView();
				}
				if (verifyCodeEntiry.getData() == null)
				{
					return;
				}
				// Only 1 loads the picture; any other value hides the picture row. For example,
				// open = 0 hides it, and later SMS sends then pass an empty code.
				FindPasswordActivity.this.picCodeOpen = verifyCodeEntiry.getData()
																		.getOpen();
				if (picCodeOpen == 1)
				{
					loadPicCode();
				}
				else
				{
					picCodeLayout.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Reloads from the same authCodeUrl. It runs on first load, on the change-picture tap and
	 * after each successful SMS send.
	 */
	private void loadPicCode()
	{
		ImageLoader.getInstance()
					.displayImage(picCodeImage, ApiUrls.authCodeUrl);
	}




	/**
	 * Shared by all four inputs, so every edit re-evaluates the submit button. That includes edits
	 * to the picture-code field, which the enable rule itself does not check.
	 */
	private TextWatcher textWatcher = new TextWatcher()
	{
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
		{

		}

		public void onTextChanged(CharSequence charSequence, int start, int before, int count)
		{

		}

		public void afterTextChanged(Editable editable)
		{
			updateSubmitButton();
		}
	};

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_code:
				// 0 means no picture code was asked for, so an empty string is sent. Any other
				// value requires the field to be filled first.
				if (picCodeOpen == 0)
				{
					sendSms("");
				}
				else
				{
					String picCode = picCodeEdit.getText()
																.toString();
					if (TextUtils.isEmpty(picCode))
					{
						Toast.makeText(mContext, "请先填写图形验证码", Toast.LENGTH_SHORT)
									.show();
						return;
					}
					sendSms(picCode);
				}

				break;
			case R.id.btn_next:
				// Checks run in order and stop at the first failure: code present, both passwords
				// present, passwords equal, then StringUtils.isValidPassword. The picture code is
				// passed on as typed, even if it is empty.
				String picCode = picCodeEdit.getText()
																.toString();
				String verifyCode = verifyCodeEdit.getText()
																.toString();
				if (TextUtils.isEmpty(verifyCode))
				{
					Toast.makeText(mContext, "请填写验证码", Toast.LENGTH_SHORT)
								.show();
					return;
				}
				String newPwd = newPasswordEdit.getText()
																.toString();
				if (newPwd.isEmpty() || againPasswordEdit.getText()
																		.toString()
																		.isEmpty())
				{
					Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT)
								.show();
					return;
				}
				if (!newPwd.equals(againPasswordEdit.getText()
																.toString()))
				{
					Toast.makeText(mContext, "输入密码不一致", Toast.LENGTH_SHORT)
								.show();
					return;
				}
				if (!StringUtils.isValidPassword(newPwd))
				{
					Toast.makeText(mContext, "密码输入在6位到16位之间", Toast.LENGTH_SHORT)
								.show();
					return;
				}
				submitNewPassword(picCode, verifyCode, newPwd);
				break;
			case R.id.ll_change_pic:
				loadPicCode();
				// Clearing the field after the new image loads means no answer typed for the
				// previous image remains.
				picCodeEdit.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the shared progress dialog, then calls resetPassword. Both error and success dismiss
	 * the dialog. A non-zero ret just returns; ret 0 leads to clearing login data and the
	 * confirmation dialog.
	 */
	private void submitNewPassword(String picCode, String code, String newPwd)
	{
		if (accountRequest == null)
		{
			accountRequest = new ShopApi<>();
		}
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setMessage("正在提交中。。。");
		progressDialog.show();
		accountRequest.resetPassword(picCode, code, newPwd, new BaseResultCallback<BaseResultEntity>()
		{
			@Override
			public void onError(Request request, Exception e, int errResourceId)
			{
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(BaseResultEntity baseResultEntity)
			{
				handleResult(baseResultEntity);
			}

			public void handleResult(BaseResultEntity baseResultEntity)
			{
				super.onSuccess(baseResultEntity);
				progressDialog.dismiss();
				if (baseResultEntity.getRet() != 0)
				{
					return;
				}
				// Runs before the dialog appears, so the stored session is already cleared when
				// the user moves on to MainTabActivity.
				clearLoginData();
				ConfirmDialog3 confirmDialog3 = new ConfirmDialog3(mContext);
				// Non-cancelable, so the confirm button, which opens MainTabActivity with
				// should_login set, is the only way out.
				confirmDialog3.setCancelable(false);
				confirmDialog3.getConfirmButton()
							.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									Intent intent = new Intent(FindPasswordActivity.this, MainTabActivity.class);
									intent.putExtra("should_login", true);
									startActivity(intent);
								}
							});
				confirmDialog3.showInfo("修改登录密码成功之后,需要重新登录哟~", "确定");
			}
		});
	}

	/**
	 * Does nothing unless at least one UserDataEntity row exists. In that case it removes cookies
	 * through both cookie utilities and drops the push alias keyed by the current uid. It then
	 * reports status 0 to the server and clears the session, user settings, the cached forum list
	 * and tags, posting a LogoutEvent along the way.
	 */
	private void clearLoginData()
	{
		Select query = new Select();
		if (query.from(UserDataEntity.class)
					.execute().size() > 0)
		{
			CookieUtil.removeCookie(this);
			SystemCookieUtil.removeCookie(mContext);
			// Alias removal failures are only logged by the callback. Exceptions thrown by the
			// call are swallowed so the rest of the clearing still runs.
			try
			{
				MyApplication.getInstance()
							.getmPushAgent()
							.deleteAlias(UserSession.getInstance()
																.getUid() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack()
							{
								@Override
								public void onMessage(boolean isSuccess, String message)
								{
									if (!isSuccess)
									{
										if (message != null)
											Log.e(TAG, "removeAlias--->" + message);
									}
								}
							});
			}
			catch (Exception e)
			{
			}

			requestUserStatus(0);
			UserSession.getInstance()
						.clearUser();
			SettingsManager.getInstance()
						.resetUserSettings();
			MyApplication.getInstance()
						.getParentForumsList()
						.clear();
			MyApplication.getBus()
						.post(new LogoutEvent());
			MyApplication.mTags.clear();
		}
	}

	/**
	 * Only onSuccess is overridden, and it just passes the entity to the base callback; no result
	 * reaches this screen.
	 */
	private void requestUserStatus(int status)
	{
		if (userStatusRequest == null)
		{
			userStatusRequest = new AccountApi<>();
		}
		// the request sends the status that is passed
		userStatusRequest.updateStatus(status, new BaseResultCallback<UserStatusEntity>()
		{
			@Override
			public void onSuccess(UserStatusEntity userStatusEntity)
			{
				handleUserStatus(userStatusEntity);
			}

			public void handleUserStatus(UserStatusEntity userStatusEntity)
			{
				super.onSuccess(userStatusEntity);
			}
		});
	}


	/**
	 * The value of NetworkUtil.getType() alone picks the call: sendCode when it returns 0,
	 * checkCode otherwise. Both branches pass the same type and picture code and handle the reply
	 * the same way. onAfter dismisses the dialog on either outcome. Only ret 0 clears the code
	 * field, starts the countdown and loads a fresh picture.
	 */
	private void sendSms(String picCode)
	{
		if (accountRequest == null)
		{
			accountRequest = new ShopApi<>();
		}
		// Shared with submitNewPassword. Whichever method runs first creates it, and each sets its
		// own message before showing it.
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(mContext, 0);
		}
		progressDialog.setMessage(getString(R.string.sending));
		progressDialog.show();
		if (NetworkUtil.getType() == 0)
		{
			accountRequest.sendCode(3, picCode, new BaseResultCallback<BaseResultEntity>()
			{
				@Override
				public void onError(Request request, Exception e, int errResourceId)
				{
					Toast.makeText(mContext, getString(R.string.http_request_failed), Toast.LENGTH_SHORT)
								.show();
				}

				@Override
				public void onAfter()
				{
					super.onAfter();
					progressDialog.dismiss();
				}

				@Override
				public void onSuccess(BaseResultEntity baseResultEntity)
				{
					handleResult(baseResultEntity);
				}

				public void handleResult(BaseResultEntity baseResultEntity)
				{
					super.onSuccess(baseResultEntity);
					if (baseResultEntity.getRet() != 0)
					{
						return;
					}
					verifyCodeEdit.setText("");
					updateCodeButton(3);
					loadPicCode();
				}
			});
		}
		else
		{
			accountRequest.checkCode(3, picCode, new BaseResultCallback<BaseResultEntity>()
			{
				@Override
				public void onError(Request request, Exception e, int errResourceId)
				{
					Toast.makeText(mContext, getString(R.string.http_request_failed), Toast.LENGTH_SHORT)
								.show();
				}

				@Override
				public void onAfter()
				{
					super.onAfter();
					progressDialog.dismiss();
				}

				@Override
				public void onSuccess(BaseResultEntity baseResultEntity)
				{
					handleResult(baseResultEntity);
				}

				public void handleResult(BaseResultEntity baseResultEntity)
				{
					super.onSuccess(baseResultEntity);
					if (baseResultEntity.getRet() != 0)
					{
						return;
					}
					verifyCodeEdit.setText("");
					updateCodeButton(3);
					loadPicCode();
				}
			});
		}
	}

	/**
	 * Counts 90000 ms in 1000 ms steps, and each tick shows the whole seconds left; for example,
	 * 45300 ms remaining shows 45. onFinish nulls the field before calling updateCodeButton(2),
	 * because that method ignores every call while a timer is set. In the other order the button
	 * would stay disabled.
	 */
	private void startCountDown()
	{
		countDownTimer = new CountDownTimer(90 * 1000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				codeButton.setText(String.format("%dS后重新获取", millisUntilFinished / 1000));
			}

			@Override
			public void onFinish()
			{
				countDownTimer = null;
				updateCodeButton(2);
			}
		};
		countDownTimer.start();
	}

	/**
	 * Status 1 shows a grey, non-clickable button and status 2 an orange, clickable one. Status 3
	 * shows a grey, non-clickable button labelled with 90 seconds and starts the countdown. The
	 * whole switch is skipped while countDownTimer is set, so a status-3 call during a countdown
	 * neither restarts it nor starts a second timer.
	 */
	private void updateCodeButton(int status)
	{
		if (countDownTimer == null)
		{
			switch (status)
			{
				case 1:
					codeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
					codeButton.setTextColor(getResources().getColor(R.color.color_999999));
					codeButton.setClickable(false);
					codeButton.setText(R.string.get_sms_code);
					break;
				case 2:
					codeButton.setBackgroundResource(R.drawable.corner_orange_hollow);
					codeButton.setTextColor(getResources().getColor(R.color.color_ff6633));
					codeButton.setClickable(true);
					codeButton.setText(R.string.get_sms_code);
					break;
				case 3:
					codeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
					codeButton.setTextColor(getResources().getColor(R.color.color_999999));
					codeButton.setClickable(false);
					codeButton.setText(String.format("%dS后重新获取", 90));
					startCountDown();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Enables the submit button only when the code field and both password fields are non-empty;
	 * the picture code is not part of the rule. The detailed checks happen in onClick.
	 */
	private void updateSubmitButton()
	{
		if (!TextUtils.isEmpty(verifyCodeEdit.getText()) && !TextUtils.isEmpty(newPasswordEdit.getText()) && !TextUtils.isEmpty
					(againPasswordEdit.getText()))
		{
			nextButton.setBackgroundResource(R.drawable.corner_orange);
			nextButton.setEnabled(true);
		}
		else
		{
			nextButton.setBackgroundResource(R.drawable.corner_gray);
			nextButton.setEnabled(false);
		}
	}
	@Override
	protected void preCreateSetup()
	{

	}

	@Override
	public void onBackPressed()
	{
		// Finishes directly instead of running the default back handling.
		finish();
	}

	public void backClick(View view)
	{
		onBackPressed();
	}

	private InputMethodManager inputMethodManager;

	/**
	 * Attached to the toolbar. On ACTION_DOWN (action 0), when a focused view with a window token
	 * exists, it hides the soft keyboard. The InputMethodManager is fetched once and cached in the
	 * field above. Returning false leaves the touch unconsumed, so the toolbar's normal touch
	 * handling still runs.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			if (event.getAction() == 0 && FindPasswordActivity.this.getCurrentFocus() != null && FindPasswordActivity.this.getCurrentFocus().getWindowToken
						() != null)
			{
				if (inputMethodManager == null)
				{
					inputMethodManager = (InputMethodManager) FindPasswordActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				inputMethodManager.hideSoftInputFromWindow(FindPasswordActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			return false;
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels a running countdown so its ticks stop updating the button once the screen is
		// gone.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
	}
}
