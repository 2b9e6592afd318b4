/*
 * Overlay view that inflates one layout holding a title bar and five status panels (progress,
 * failed, empty, top-aligned empty and permission) and switches between them. Each show method
 * makes the view visible, turns one panel on and most of the others off, then updates the
 * isLoading, isEmpty and isFailed flags that the query methods return. hide() clears all three
 * flags and makes the whole view GONE. Many public methods are aliases that forward to
 * showLoading, showEmpty, showEmptyTop, showFailed, showFailedMessage or hide. Both constructors
 * build the views at once and start hidden.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;

/**
 * 加载辅助视图
 *
 */
public class LoadingView extends RelativeLayout {
	private Context context;
	private RelativeLayout loadingRoot;
	private RelativeLayout contentLayout;
	private LinearLayout progressLayout;
	private ImageView progressImage;
	private TextView progressText;
	private LinearLayout failedLayout;
	private TextView failedText;// 加载失败提示信息
	private LinearLayout emptyLayout;
	private TextView emptyText;// 加载为空提示信息
	private RelativeLayout permissionLayout;// 权限提示
	private TextView permissionText;// 权限提示内容
	private ImageView emptyImage;
	private Button publishButton;
	private LinearLayout emptyTopLayout;
	private TextView emptyTopText;// 加载为空提示信息
	private ImageView emptyTopImage;
	private Button emptyTopButton;
	private AnimationDrawable progressAnimation;
	/**
	 * Read only by initViews, and only on API 21–22, where values 1 and 2 give a 70dp title and
	 * any other value 50dp; the one-argument constructor leaves it at 0.
	 */
	private int style;// 标题的style
	private View titleView;// 标题

	/**
	 * The three flags are not kept mutually exclusive: each show method sets or clears only some
	 * of them, and only hide() resets all three.
	 */
	private boolean isLoading = false;// 是否正在进行加载
	private boolean isEmpty = false;// 是否为空
	private boolean isFailed = false; // 是否加载失败

	public LoadingView(Context context) {
		super(context);
		this.context = context;
		initViews();
		setVisibility(GONE);
	}

	public LoadingView(Context context, int style) {
		super(context);
		this.context = context;
		// style must be assigned before initViews, which reads it when sizing the title.
		this.style = style;
		initViews();
		setVisibility(GONE);
	}

	/**
	 * Inflating with this as the root attaches the layout to this view, so rootView is the
	 * LoadingView itself and every lookup searches its new children. The title height then depends
	 * on API level: 70dp on 19–20, 70dp or 50dp by style on 21–22, 70dp on 23 and up; below 19 the
	 * XML height stays. Replacing the params drops any rules or margins the XML gave the title. A
	 * null click listener on contentLayout still makes it clickable, so taps on the overlay do not
	 * reach views beneath it.
	 */
	private void initViews() {
		// 加载布局
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.activity_loading_view, this);
		loadingRoot = (RelativeLayout) rootView.findViewById(R.id.rel_loadingview);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_loadingview_prograss);
		progressImage = (ImageView) rootView
				.findViewById(R.id.loadingview_progressbar);
		progressText = (TextView) rootView
				.findViewById(R.id.loadingview_progressbar_text);
		failedLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_loadingview_failed);
		failedText = (TextView) rootView.findViewById(R.id.tv_failed);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_loadingview_empty);
		emptyText = (TextView) rootView
				.findViewById(R.id.text_loadingview_empty);
		publishButton = (Button) rootView.findViewById(R.id.btn_goto_publish_forum);

		emptyTopLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_loadingview_empty_top);
		emptyTopText = (TextView) rootView
				.findViewById(R.id.text_loadingview_empty_top);
		emptyTopButton = (Button) rootView
				.findViewById(R.id.btn_goto_publish_forum_top);
		emptyTopImage = (ImageView) rootView.findViewById(R.id.imv_empty_top);

		emptyImage = (ImageView) rootView.findViewById(R.id.imv_empty);
		permissionLayout = (RelativeLayout)rootView.findViewById(R.id.ll_permission_msg);
		permissionText = (TextView)rootView.findViewById(R.id.tv_msg);
		titleView = rootView.findViewById(R.id.title);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){ // 19-20
			titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 70f)));
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){ //21-22
			if(style == 1 || style == 2){
				titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 70f)));
			}else{
				titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 50f)));
			}
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ // 23
			titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 70f)));
		}

		// 清除内容区域的点击监听器
		contentLayout.setOnClickListener(null);
	}

	/**
	 * 设置加载视图的背景色
	 * 
	 * @param color
	 *            背景色值
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Colours only contentLayout, not this view or loadingRoot, so padding added by
		// setPaddingTop is not filled with this colour.
		contentLayout.setBackgroundColor(color);
	}
	
	public void setPaddingTop(int paddingTop){
		// Zero or negative values are ignored, so this cannot remove earlier padding; a positive
		// value also sets left, right and bottom padding to 0.
		if(paddingTop > 0){
			loadingRoot.setPadding(0, paddingTop, 0, 0);
		}
	}
	/**
	 * 显示正在加载
	 */
	public void showLoading() {
		// The background is set again on each call and read back, so the cast requires
		// R.drawable.selector_loading to inflate to an AnimationDrawable, otherwise it throws
		// ClassCastException. The animation starts only if it is not already running. This
		// overload leaves the title as an earlier call set it.
		progressImage.setBackgroundResource(R.drawable.selector_loading);
		progressAnimation = (AnimationDrawable) progressImage.getBackground();
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.start();
		}
		progressLayout.setVisibility(VISIBLE);
		failedLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		emptyTopLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		setVisibility(VISIBLE);
		isLoading = true;
		isFailed = false;
	}

	/**
	 * 显示正在加载
	 */
	public void showLoading(boolean istitle) {
		// Same as showLoading(), except that the title visibility is set first.
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		progressImage.setBackgroundResource(R.drawable.selector_loading);
		progressAnimation = (AnimationDrawable) progressImage.getBackground();
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.start();
		}
		progressLayout.setVisibility(VISIBLE);
		failedLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		emptyTopLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		setVisibility(VISIBLE);
		isLoading = true;
		isFailed = false;
	}

	/**
	 * 显示加载结束视图
	 */
	public void showLoadingStopped(boolean istitle) {
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		progressImage.setBackgroundResource(R.drawable.selector_loading);
		progressAnimation = (AnimationDrawable) progressImage.getBackground();
		// Shows the progress panel with the animation stopped instead of started; the flags still
		// report loading, so isLoading() returns true.
		if (progressAnimation != null && progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		progressLayout.setVisibility(View.VISIBLE);
		failedLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		emptyTopLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		setVisibility(View.VISIBLE);
		isLoading = true;
		isFailed = false;
	}

	/**
	 * 显示加载为空视图
	 */
	public void showEmpty() {
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		// Resets the text to the default string on every call and leaves the title and
		// emptyTopLayout as they were, whereas showLoading hides emptyTopLayout.
		String str = context.getString(R.string.loading_empty);
		emptyText.setText(str);
		progressLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		emptyLayout.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		isEmpty = true;
		isLoading = false;
	}

	/**
	 * 显示加载为空视图
	 */
	public void showEmpty(String str) {
		// Text that StringUtils.isEmpty reports as empty is replaced by R.string.loading_empty.
		if(StringUtils.isEmpty(str))str = context.getString(R.string.loading_empty);

		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		emptyText.setText(str+"");
		progressLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		emptyLayout.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		isEmpty = true;
		isLoading = false;
	}

	/**
	 * 显示加载为空视图
	 */
	public void showEmpty(String str, boolean istitle) {
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}

		if(StringUtils.isEmpty(str))str = context.getString(R.string.loading_empty);

		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		emptyText.setText(str+"");
		progressLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		emptyLayout.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		isEmpty = true;
		isLoading = false;
	}

	/**
	 * 显示无权限
	 *
	 * @param str 提示内容
	 */
	public void showPermissionMessage(String str){
		// The empty-top panel is hidden here as well, and the title is always hidden. The
		// loading, empty and failed methods hide the permission panel again.
		permissionLayout.setVisibility(View.VISIBLE);
		permissionText.setText(str);
		titleView.setVisibility(View.GONE);
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		progressLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		emptyTopLayout.setVisibility(GONE);
		setVisibility(VISIBLE);
		// The permission state reports itself through isEmpty(), since it sets isEmpty and has no
		// flag of its own.
		isEmpty = true;
		isLoading = false;
	}

	/**
	 * 显示加载为空视图
	 */
	public void showEmptyTop(String str, boolean istitle) {
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}

		// Same fallback as showEmpty(String), but the text goes to emptyTopText, the view
		// getTextEmptyHint() returns.
		if(StringUtils.isEmpty(str))str = context.getString(R.string.loading_empty);

		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		emptyTopText.setText(str+"");
		progressLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		// Uses the top-aligned empty panel. emptyLayout is hidden; the loading and failed methods
		// hide emptyTopLayout again.
		permissionLayout.setVisibility(GONE);
		emptyTopLayout.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		isEmpty = true;
		isLoading = false;
	}

	/**
	 * 显示加载为空视图
	 */
	public void showEmpty(boolean istitle) {
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		String str = context.getString(R.string.loading_empty);
		emptyText.setText(str);
		progressLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		emptyLayout.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		isEmpty = true;
		isLoading = false;
	}

	/**
	 * 自定义展示为空视图
	 */
	public void showEmpty(boolean istitle, String str) {
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		// No fallback here: the text is shown as given, unlike showEmpty(String, boolean), which
		// takes the same arguments in the other order.
		emptyText.setText(str);
		progressLayout.setVisibility(GONE);
		failedLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		emptyLayout.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		isEmpty = true;
		isLoading = false;
	}

	/**
	 * 没有数据主题的提示信息
	 */
	public void showEmpty(int image, String text) { showEmptyMessage(image, text); }

	/**
	 * height is passed on as the title height in pixels, not dp.
	 */
	public void showEmpty(int image, String text, int height) { showEmptyMessage(image, text, height); }

	public void showEmpty(int image, String text, boolean istitle) { showEmptyMessage(image, text, istitle); }
	public void showEmptyMessage(String text, boolean istitle) { showEmpty(text, istitle); }

	public void setError(boolean istitle, int errCode) { showFailed(istitle, errCode); }

	/**
	 * The grey text colour set here stays on emptyText for later showEmpty calls, since no method
	 * resets it; the title is always hidden.
	 */
	public void showEmptyMessage(int image, String text){
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmpty(text, false);
	}


	public void showEmptyMessage(int image, String text, int height){
		// Replaces the title's params with a full-width box height pixels tall, which drops any
		// rules or margins it had, then shows the empty panel with the title visible.
		titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmpty(text, true);
	}
	public void showEmptyMessage2(int image, String text, int height){
		// Unlike showEmptyMessage(int, String, int), this keeps the title's existing params and
		// only moves the title down by height pixels of top margin; setting the params again makes
		// the change take effect.
		LayoutParams params = (LayoutParams) titleView.getLayoutParams();
		params.topMargin = height;
		titleView.setLayoutParams(params);
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmpty(text, true);
	}
	/**
	 * 没有数据主题的提示信息
	 */
	public void showEmptyTopMessage(int image, String text){
		emptyTopImage.setImageResource(R.mipmap.ic_load_empty);
		emptyTopText.setTextColor(Color.parseColor("#999999"));
		showEmptyTop(text, false);
	}
	/**
	 * 没有数据主题的提示信息
	 */
	public void showEmptyMessage(int image, String text, boolean istitle){
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmpty(text, istitle);
	}

	/**
	 * 没有数据主题的提示信息
	 * 自定义图片
	 */
	public void showEmptyMessage2(int resid, String text, boolean istitle){
		// Same as showEmptyMessage(int, String, boolean), except that the empty image is resid
		// instead of R.mipmap.ic_load_empty.
		emptyImage.setImageResource(resid);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmpty(text, istitle);
	}

	/**
	 * 显示加载失败
	 */
	public void showFailed(int errCode) {
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		progressLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		// Known codes map to fixed messages; any other code gets the generic message with the code
		// appended, so 500 shows the generic text followed by (500). The title is not touched
		// here; showFailed(boolean, int) sets it first.
		switch (errCode) {
		case 9999:
			failedText.setText("网络不给力，点击屏幕重新加载");
			break;
		case 9998:
			failedText.setText("无法请求到数据，休息一会再试试");
			break;
		case 888:
			failedText.setText("服务器解析异常，休息一会再试试");
			break;
		case 1122:
			failedText.setText("请先登录");
			break;
		case 1602:
			failedText.setText("一定是我打开的方式不对，内容不存在或已删除");
			break;
		case 6666:
			failedText.setText("没有权限无法进行操作哦！");
			break;
		default:
			failedText.setText("无法请求到数据，休息一会再试试(" + errCode +")");
			break;
		}
		emptyTopLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		failedLayout.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		isFailed = true;
		isLoading = false;
	}

	/**
	 * 显示加载失败
	 */
	public void showFailed(boolean istitle, int errCode) {
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		showFailed(errCode);
	}

	/**
	 * 显示加载失败（自定义内容）
	 */
	public void showFailedMessage(boolean istitle, String content) {
		if(istitle){
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		if (progressAnimation != null && !progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		progressLayout.setVisibility(GONE);
		emptyLayout.setVisibility(GONE);
		failedLayout.setVisibility(VISIBLE);
		// String concatenation turns a null content into the text null.
		failedText.setText(content+"");
		emptyTopLayout.setVisibility(GONE);
		permissionLayout.setVisibility(GONE);
		setVisibility(VISIBLE);
		isFailed = true;
		isLoading = false;
	}

	/**
	 * 设置加载失败界面的点击重新加载事件监听器
	 */
	public void setOnFailedClickListener(OnClickListener listener) {
		// Only the failed panel gets this listener; the empty-top and permission panels have no
		// click setter in this class.
		failedLayout.setOnClickListener(listener);
	}

	/**
	 * 设置加载为空界面的点击重新加载事件监听器
	 */
	public void setOnEmptyClickListener(OnClickListener listener) {
		emptyLayout.setOnClickListener(listener);
	}

	/**
	 * Stops the animation only if it is running, clears every flag and hides the whole view; the
	 * panels keep their own visibility until a show method changes them.
	 */
	public void hide() {
		if (progressAnimation != null && progressAnimation.isRunning()) {
			progressAnimation.stop();
		}
		setVisibility(GONE);
		isLoading = false;
		isEmpty = false;
		isFailed = false;
	}

	/**
	 * 是否正在加载
	 */
	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * 内容是否为空
	 */
	public boolean isEmpty() {
		return isEmpty;
	}

	/**
	 * 是否加载失败
	 */
	public boolean isFailed() {
		return isFailed;
	}

	/**
	 * Sets horizontal centring on four panels only; the permission panel stays as the layout
	 * defines it.
	 */
	public void centerContent(){
		progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		failedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyTopLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	// The names below are the ones the screens call; each hands on to the methods above.
	public void showLoadingView() {
		showLoading();
	}

	public void showLoadingView(boolean istitle) {
		showLoading(istitle);
	}

	public void setLoading(boolean istitle) {
		showLoading(istitle);
	}

	public void setShowLoading(boolean istitle) {
		showLoading(istitle);
	}

	/** Shows the failed state with its code, as showFailed(istitle, errCode). */
	public void setLoading(boolean istitle, int errCode) {
		showFailed(istitle, errCode);
	}

	public void showError(int errCode) {
		showFailed(errCode);
	}

	public void showError(boolean istitle, int errCode) {
		showFailed(istitle, errCode);
	}

	public void showFailedView(boolean istitle, int errCode) {
		showFailed(istitle, errCode);
	}

	public void showMessage(String content) {
		showFailedMessage(false, content);
	}

	public void showMessage(boolean istitle, String content) {
		showFailedMessage(istitle, content);
	}

	public void showNoData() {
		showEmpty();
	}

	public void showContent() {
		hide();
	}

	public void dismissLoading() {
		hide();
	}

	public void dismissLoadingView() {
		hide();
	}

	public void hideLoading() {
		hide();
	}

	/**
	 * Reflects only this view's visibility, not the flags, so it is true in every state a show
	 * method sets and false after hide().
	 */
	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public boolean isErrorShown() {
		return isFailed;
	}

	public boolean isFailedShowing() {
		return isFailed;
	}

	public boolean isLoadingShowing() {
		return isLoading;
	}

	public void showRetryLoading() {
		showLoading();
	}

	/** The failed state with the generic message; setFailedCode then shows the code's message. */
	public void showFailed() {
		showFailed(9998);
	}

	public void setFailedCode(int errCode) {
		showFailed(errCode);
	}

	public void showFailedWithMessage(boolean istitle, String content) {
		showFailedMessage(istitle, content);
	}

	/**
	 * Returns the live TextView; text set on it lasts until the next showEmpty call that sets
	 * text, and the showEmptyMessage methods change its colour.
	 */
	public TextView getTextEmpty() {
		return emptyText;
	}

	public TextView getTextEmptyHint() {
		return emptyTopText;
	}

	/** The back arrow of the title bar that shows over the failed and empty states. */
	public void setOnBackClickListener(OnClickListener listener) {
		// When the title has no rl_finish child, the listener goes on the whole title view.
		View back = titleView.findViewById(R.id.rl_finish);
		(back != null ? back : titleView).setOnClickListener(listener);
	}
}
