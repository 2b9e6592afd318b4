/*
 * Base class for the app's screens: lifecycle hooks keep a class-name stack and the application's
 * current-activity reference up to date, report sessions to analytics and push, and on resume
 * decide whether to fetch and show a daily global ad dialog. Subclasses supply preCreateSetup,
 * which runs before the platform onCreate so the theme and the status-bar switch can be set first.
 * They also supply initData, which runs after the status-bar height and application are known and
 * normally calls setContentView. setContentView then lays a shared LoadingView over the layout.
 * Helpers cover toolbars, swipe-to-close, soft input, fragment loading and transitions.
 */
package com.pelmevex.app89845.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.StartActivity;
import com.pelmevex.app89845.activity.WebviewActivity;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.home.GlobalAdEntity;
import com.pelmevex.app89845.util.ActivityStack2;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ContextWrapperUtil;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.TimeUtils;
import com.pelmevex.app89845.wedgit.AdDialog;
import com.pelmevex.app89845.wedgit.LoadingView;
import com.pelmevex.app89845.wedgit.animation.ActivityTransition;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 要操作MyApplication里面的数据就获取application对象操作。
 */
public abstract class BaseActivity extends AutoLayoutActivity {

	/**
	 * Both point at this activity; onCreate assigns context again, so subclasses may use either
	 * name.
	 */
	protected Context context = this, mContext = this;
	protected android.app.Activity activity = this;
	/**
	 * Null until onCreate casts the application context, so onResume, onPause and onDestroy rely
	 * on onCreate having run first.
	 */
	protected MyApplication application;

	/**
	 * primaryColor is set here only by setActivityTheme when the theme type is 0; otherwise both
	 * keep the int default 0 unless a subclass assigns them, and the swipe-to-close setups read
	 * them when attached.
	 */
	protected int primaryColor, secondaryColor;

	/**
	 * Read only in onCreate, so setBarStatus must be called from preCreateSetup to have any
	 * effect; when false, statusBarHeight stays 0 and the LoadingView is built with 0.
	 */
	private boolean barStatusEnabled = true;
	private int statusBarHeight = 0;
	/**
	 * Read when setContentView runs; when false, no LoadingView is created and all the alias
	 * fields stay null.
	 */
	private boolean showLoadingView = true;
	/**
	 * Read by the swipe listener at close time rather than captured, so the latest
	 * setSlidrCanBackIsGoMain call decides.
	 */
	private boolean slidrGoMainOnBack = false;

	/**
	 * Created on the first setContentView while showLoadingView is true and reused on later calls.
	 */
	protected LoadingView loadingView;
	/** The same view as loadingView, under the name most screens use. */
	protected LoadingView mLoadingView, statusView, statusLayout, stateView, loadingLayout, stateLayout, loader, emptyView;

	/**
	 * 默认加载合成loading视图
	 */
	public void setIsShowLoadingView(boolean iShow) {
		// Takes effect only if called before setContentView.
		showLoadingView = iShow;
	}

	@Override
	public void setContentView(int layoutResID) {
		if (showLoadingView) {
			// The statusBarHeight measured in onCreate is passed into the view here, so this has
			// to run after onCreate's status-bar setup, which holds when subclasses call
			// setContentView from initData.
			if (loadingView == null) {
				loadingView = new LoadingView(context, statusBarHeight);
			}
			mLoadingView = statusView = statusLayout = stateView = loadingLayout = stateLayout = loader = emptyView = loadingView;
			// The layout is set first and the LoadingView added afterwards, so it is the last
			// child of the content frame and draws above the screen's layout.
			super.setContentView(layoutResID);
			FrameLayout parentFl = (FrameLayout) findViewById(android.R.id.content);
			parentFl.addView(loadingView);

			// The debug flag is a string resource compared with "true"; any other value skips the
			// class-name label.
			if (ScreenUtil.getConfigString(R.string.debug).equals("true")) {
				// debug模式下在顶部显示当前类名，方便改bug
				TextView tv = new TextView(this);
				tv.setText(getClass().getName());
				tv.setTextColor(Color.RED);
				parentFl.addView(tv);
				// The parameters are FrameLayout ones because the label was just added to the
				// content frame; the margin shifts the label 30 dp down from its top.
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv
						.getLayoutParams();
				lp.setMargins(0, ScreenUtil.dpToPx(this, 30), 0, 0);
			}
		} else {
			super.setContentView(layoutResID);
		}

	}

	/**
	 * 设置Activity切换效果，从右进入,左边退出
	 */
	public void setEnterSwichLayout() {
		try {
			// Transition failures are only printed, so navigation continues without the animation.
			ActivityTransition.enterFromRight(this, false, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置Activity切换效果,从左边进入,右边退出
	 */
	public void setExitSwichLayout() {
		try {
			ActivityTransition.enterFromLeft(this, true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try {
			// Finishes first and then applies the left-entry exit transition, replacing the
			// platform's default back handling.
			finish();
			setExitSwichLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Every screen runs on the context returned by ContextWrapperUtil, so resources and
		// configuration read through this activity come from that wrapper.
		super.attachBaseContext(ContextWrapperUtil.wrapContext(newBase));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that setActivityTheme and setBarStatus calls take effect
		// before the window is created.
		preCreateSetup();
		super.onCreate(savedInstanceState);
		if (barStatusEnabled) {
			// The height returned here is what setContentView later passes to the LoadingView.
			statusBarHeight = StatusBarUtil.setStatusBarDarkMode(this);
		}
		application = (MyApplication) getApplicationContext();
		context = this;
		// initData runs before the class name is pushed, so ActivityStack2 does not yet count this
		// screen while initData runs.
		initData(savedInstanceState);
		// Names rather than instances are tracked; onDestroy removes the same name and
		// backToMainTab reads the count.
		ActivityStack2.getInstance().pushActivity(getClass().getName());

		PushAgent.getInstance(context).onAppStart();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered before the ad checks below, so the instanceof tests there examine this
		// activity.
		application.setCurrentActivity(this);
		MobclickAgent.onResume(this);

		// 是否是第二天了, 显示广告
		String oldDate = AppConfig.getInstance().getLastOpenDate();
		// The first 10 digits of the 13-digit millisecond time are the epoch seconds
		// (1234567890123 gives 1234567890), which TimeUtils then formats.
		String toDayDate = String.valueOf(System.currentTimeMillis()).substring(
				0, 10);
		toDayDate = TimeUtils.formatTime(toDayDate, "yyyy-MM-dd");
		LogUtils.logFormatted("上次打开的时间：" + oldDate + " 当前时间：" + toDayDate);
		// A plain string comparison, so it follows calendar order only while both values share one
		// fixed-width date format; a new day clears the ad-shown flag.
		if (toDayDate.compareTo(oldDate) > 0) {
			AppConfig.getInstance().setAdShown(false);
			// With no stored date the open-app flag is left as it is, so only a later day re-arms
			// it.
			if (!TextUtils.isEmpty(oldDate)) {
				AppConfig.getInstance().setOpenAppFlag(false);
			}
		}

		// 打开APP
		if (application.isOpenApp()
				&& !AppConfig.getInstance().isOpenAppFlag()
				&& !AppConfig.getInstance().isFirstLaunch()
				&& !(application.getCurrentActivity() instanceof StartActivity)
				&& !(application.getCurrentActivity() instanceof PostActivity)
				&& !(application.getCurrentActivity() instanceof WebviewActivity)) {
			// 打开APP显示广告
			AppConfig.getInstance().setOpenAppFlag(true);
			// The flag is set before the delayed fetch, so further resumes do not schedule another
			// fetch until the day changes; the request starts one second later through a Handler
			// on the calling thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadGlobalAd();
				}
			}, 1000);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the application's current activity only if it still points here.
		clearCurrentActivity();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		clearCurrentActivity();
		// Cleanup runs before super.onDestroy, and removal uses the same class name that onCreate
		// pushed.
		ActivityTransition.clearActivity();
		ActivityStack2.getInstance().removeActivity(getClass().getName());
		super.onDestroy();
	}

	/**
	 * The equality check keeps a newer screen, which has already registered itself in onResume,
	 * from being cleared when this one pauses or is destroyed afterwards.
	 */
	private void clearCurrentActivity() {
		// 将当前应用程序前景Activity置NULL
		if (equals(application.getCurrentActivity())) {
			application.setCurrentActivity(null);
		}
	}

	/**
	 * 返回mainTab
	 */
	protected void backToMainTab() {

		// A count of 1 means this is the only tracked screen, so MainTabActivity is started before
		// finishing to leave the user somewhere; otherwise finishing just reveals the screen
		// below.
		if (ActivityStack2.getInstance().getActivityCount() == 1) {
			Intent intent = new Intent(context, MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Called before super.onCreate, so views and the application field are not yet available.
	 */
	protected abstract void preCreateSetup();

	/**
	 * Called from onCreate after the status-bar setup and the application lookup; subclasses
	 * normally call setContentView here.
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * 设置Activity主题
	 */
	public void setActivityTheme() {
		// Only theme type 0 sets a theme and primaryColor; for setTheme to reach the window, this
		// has to be called from preCreateSetup.
		if (AppConfig.getInstance().getThemeType() == 0) {
			setTheme(R.style.AppTheme);
			primaryColor = ContextCompat
					.getColor(this, R.color.color_traneeeeee);

		}
	}

	/**
	 * 修改左滑退出方案
	 * 
	 * @param isfinish
	 *            true则滑动关闭后调用backToMainTab
	 */
	public void setSlidrCanBackIsGoMain(final boolean isfinish) {
		slidrGoMainOnBack = isfinish;
		// The scrim expression evaluates to opaque black: & binds tighter than |, each 0 & ...
		// term is 0, leaving 255 << 24. A close needs a drag past 33% or a fling over the velocity
		// threshold of 1000, starting from the left edge strip (edge size 150).
		Slidr.attach(
				this,
				new SlidrConfig.Builder()
						.primaryColor(primaryColor)
						.secondaryColor(secondaryColor)
						.position(SlidrPosition.LEFT)
						.sensitivity(1.0f)
						.scrimColor(255 << 24 | 0 & 0xFF << 16 | 0 & 0xFF << 8 | 0 & 0xFF)
						.scrimStartAlpha(0.8f).scrimEndAlpha(0.0f).velocityThreshold(1000.0f).distanceThreshold(0.33f)
						.edge(true).edgeSize(150.0f).listener(new SlidrListener() {

							@Override
							public void onSlideClosed() {
								if (slidrGoMainOnBack) {
									// When the flag is false, closing by swipe adds nothing here.
									backToMainTab();
								}
							}

							@Override
							public void onSlideStateChanged(int state) {

							}

							@Override
							public void onSlideOpened() {
							}

							@Override
							public void onSlideChange(float percent) {
							}
						}).build());
	}

	/**
	 * 左滑回退
	 */
	public void setSlidrCanBack() {
		// Same configuration as setSlidrCanBackIsGoMain but with empty callbacks, so a swipe close
		// never routes to MainTabActivity.
		Slidr.attach(
				this,
				new SlidrConfig.Builder()
						.primaryColor(primaryColor)
						.secondaryColor(secondaryColor)
						.position(SlidrPosition.LEFT)
						.sensitivity(1.0f)
						.scrimColor(255 << 24 | 0 & 0xFF << 16 | 0 & 0xFF << 8 | 0 & 0xFF)
						.scrimStartAlpha(0.8f).scrimEndAlpha(0.0f).velocityThreshold(1000.0f).distanceThreshold(0.33f)
						.edge(true).edgeSize(150.0f).listener(new SlidrListener() {
							@Override
							public void onSlideClosed() {

							}

							@Override
							public void onSlideStateChanged(int state) {

							}

							@Override
							public void onSlideOpened() {

							}

							@Override
							public void onSlideChange(float percent) {

							}
						}).build());
	}

	/**
	 * 左滑回退,且背景颜色透明
	 */
	public void setSlidrCanBackTransparent() {
		// Differs from setSlidrCanBack only in the 0.25 distance threshold and in having no
		// listener.
		Slidr.attach(
				this,
				new SlidrConfig.Builder()
						.primaryColor(primaryColor)
						.secondaryColor(secondaryColor)
						.position(SlidrPosition.LEFT)
						.sensitivity(1.0f)
						.scrimColor(255 << 24 | 0 & 0xFF << 16 | 0 & 0xFF << 8 | 0 & 0xFF)
						.scrimStartAlpha(0.8f).scrimEndAlpha(0.0f).velocityThreshold(1000.0f).distanceThreshold(0.25f)
						.edge(true).edgeSize(150.0f).build());
	}

	/**
	 * 设置状态栏颜色
	 */
	public void setStatusBarColor() {
		// Window.setStatusBarColor and setNavigationBarColor exist from API 21, so older devices
		// keep their current bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// The layout flags let content draw behind both bars; the translucent flags are
			// cleared first because they override explicit bar colours, and
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the colours to apply.
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

	}

	/**
	 * 设置状态栏透明度
	 */
	public void setBarStatus(boolean bool) {
		// Like showLoadingView, this is only read in onCreate, so call it from preCreateSetup.
		barStatusEnabled = bool;
	}

	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void onReturnSceneData(HashMap<String, Object> params) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0xFFFF) {// permission:一个窗口叠加在其它窗口上显示的权限
			LogUtils.logError("BaseActivity", "requestCode===>" + requestCode);
			// Settings.canDrawOverlays needs API 23, so on older versions the condition is false
			// and the toast is shown.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&  Settings.canDrawOverlays(BaseActivity.this) ){
				//判断用户是否已经授权
				MyApplication.getInstance().dealwith_ret(2006);
			}else{
				//权限授予失败
				Toast.makeText(BaseActivity.this,"悬浮框权限未开启",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 设置标题栏标题
	 */
	protected void setupToolbar(Toolbar toolbar, String title) {
		// Zero insets let the custom title layout start at the toolbar's left edge.
		toolbar.setContentInsetsAbsolute(0, 0);
		// Both views are optional; a toolbar without them is left unchanged.
		TextView tv = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
		if (tv != null) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(title);
		}
		View v = toolbar.findViewById(R.id.rl_finish);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The keyboard is hidden while the focused view still exists, then the normal
					// back path runs (finish plus exit transition).
					hideSoftInput();
					onBackPressed();
				}
			});
		}
	}

	/**
	 * 返回到mainactivity
	 * 
	 * @param isMain true：返回到首页
	 */
	protected void setupToolbarWithBack(Toolbar toolbar, String title, final boolean isMain) {
		// Unlike setupToolbar, the back view here neither hides the keyboard nor plays the exit
		// transition.
		toolbar.setContentInsetsAbsolute(0, 0);
		TextView tv = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
		if (tv != null) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(title);
		}
		View v = toolbar.findViewById(R.id.rl_finish);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// true goes through backToMainTab, which opens MainTabActivity only when this
					// is the last tracked screen.
					if(isMain){
						backToMainTab();
					}else{
						BaseActivity.this.finish();
					}
				}
			});
		}
	}

	/**
	 * 将Fragment加载在布局里
	 * 
	 * @param container
	 *            布局id
	 * @param fragment
	 *            准备加载的fragment
	 */
	public void loadRootFragment(int container, BaseFragment fragment) {
		// replace removes any fragment already in the container; commit is asynchronous and throws
		// if called after the activity state is saved.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(container, fragment);
		transaction.commit();
	}

	/**
	 * 加载全局广告
	 */
	private synchronized void loadGlobalAd() {

		// Reached from the one-second delayed Handler in onResume; the success body is wrapped in
		// a catch, so malformed data just shows nothing.
		new FeedApi<GlobalAdEntity>().fetchHomeFeed(new BaseResultCallback<GlobalAdEntity>() {
			@Override
			public void onSuccess(GlobalAdEntity entity) {
				super.onSuccess(entity);
				try {
					if (entity.getRet() == 0) {
						if (entity.getData() == null) {
							return;
						}

						List<GlobalAdEntity.GlobalAdDataEntity> list = entity.getData();
						Random rand = new Random();
						// Picks one ad uniformly: with three entries, nextInt(3) returns index 0,
						// 1 or 2; an empty list makes nextInt throw, which the catch below
						// absorbs.
						final GlobalAdEntity.GlobalAdDataEntity ad = list.get(rand.nextInt(list.size()));

						String toDayDate = String.valueOf(System.currentTimeMillis()).substring(0, 10);
						// Cleared before the validity checks, so even an inactive or expired ad
						// stops later resumes from fetching again.
						application.setOpenApp(false);
						// An ad is shown only if its status is 1, it has attachments and the
						// current epoch second lies within start_time..end_time inclusive.
						if (ad.getStatus() != 1
								|| ad.getAttaches() == null
								|| !(ad.getStart_time() <= Long
										.valueOf(toDayDate) && Long
										.valueOf(toDayDate) <= ad.getEnd_time())) {
							return;
						}

						LogUtils.logFormatted("***全局广告开启***");
						// The dialog is sized from the attachment's width and height.
						final AdDialog adDialog = new AdDialog(context,
								ad.getAttaches().getWidth(), ad
										.getAttaches().getHeight());
						String img = ad.getAttaches().getUrl();
						int ad_order = ad.getIs_ad();
						// With an empty image URL, nothing is shown and the ad-shown flag and
						// last-ad date stay unchanged.
						if (!StringUtils.isEmpty(img)) {
							adDialog.showAd(img ,ad_order);
							AppConfig.getInstance().setAdShown(true);
							// The time is read again after showing, so the stored last-ad day is
							// the day of display.
							toDayDate = String.valueOf(System.currentTimeMillis()).substring(0, 10);
							toDayDate = TimeUtils.formatDay(toDayDate);
							AppConfig.getInstance().setLastAdDate(toDayDate);

							View.OnClickListener listener = new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									adDialog.dismiss();
								}
							};
							// A tap on the close button only closes the dialog; the direct link and
							// the statistics report run from the image listener.
							adDialog.getCloseButton().setOnClickListener(listener);
							adDialog.getAdImage().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Opens the ad's target first, reports the click only for a
									// nonzero id, then closes the dialog.
									ScreenUtil.openDirect(context, ad.getDirect(), 0);
									if (ad.getId() != 0) {
										// 广告统计
										AdStatisticsUtils.reportAdStatistics(ad.getId(), 2, 33);
									}
									adDialog.dismiss();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}

			@Override
			public void onError(Request request, Exception e, int ret) {
				super.onError(request, e, ret);
			}
		});

	}


	/**
	 * Created lazily and shared by hideSoftInput and showSoftInput.
	 */
	private InputMethodManager inputMethodManager = null;

	protected void hideSoftInput() {
		try {
			if ( inputMethodManager == null ) {

				// Fetched once and kept in the field for later calls from either method.
				inputMethodManager = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
			}
			// With no focused view there is no window token to pass, so nothing is hidden.
			if ( getCurrentFocus() != null ) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0 );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	protected void showSoftInput(View editText) {
		try {
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			}

			if (inputMethodManager != null) {
				// Focus is requested before asking for the keyboard because the input method
				// attaches to the focused view.
				editText.requestFocus();
				inputMethodManager.showSoftInput(editText, 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
