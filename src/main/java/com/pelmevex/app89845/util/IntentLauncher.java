/*
 * Static helpers that start the app's screens through Intents: the web view (directly or behind a
 * built back stack), login, contact selection, red packet details, recent chats for sharing, and
 * video recording. Recording requests go through checkRecordVideoPermissions. On Android 6.0 and
 * later it asks at runtime through AndPermission for camera and storage, plus microphone when
 * audio is wanted, and only then calls startRecordVideo; older versions go straight there.
 * launchLogin and start are aliases for openLogin and openWebUrl.
 */
package com.pelmevex.app89845.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatRecentlyActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.SelectContactsActivity;
import com.pelmevex.app89845.activity.WebviewActivity;
import com.pelmevex.app89845.activity.redpacket.RedPacketDetailsActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Options;

import java.util.List;

public class IntentLauncher {

	public static void playVideo(Context context, String videoPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + videoPath), "video/*");
		// With no matching app, startActivity would throw ActivityNotFoundException, so the launch
		// is skipped and nothing happens.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}

	public static void startSelectContacts(Context context, String tag) {
		startSelectContactsWithIndex(context, tag, 0);
	}

	public static void startSelectContactsWithIndex(Context context, String tag, int cursorIndex) {
		Intent intent = new Intent(context, SelectContactsActivity.class);
		intent.putExtra("tag", tag);
		intent.putExtra("cursor_index", cursorIndex);
		context.startActivity(intent);
		// The slide-in animation is applied to the app's tracked current activity because context
		// need not be an Activity; when none is tracked the default transition is used.
		if (MyApplication.getInstance().getCurrentActivity() != null) {
			MyApplication.getInstance().getCurrentActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
		}

	}

	/**
	 * 打开外链，或者myapp链接
	 */
	public static void openWebUrl(Context context, String url, Bundle bundle) {
		// 如果导航url为空则不执行跳转
		if (StringUtils.isEmpty(url)) {
			return;
		}

		Intent intent = createWebviewIntent(context, url, bundle);
		// NEW_TASK lets a non-Activity context, such as the application, start the web view.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 创建外链的intent对象
	 */
	public static Intent createWebviewIntent(Context context, String url, Bundle bundle) {
		// Returns null for an empty url, so callers other than openWebUrl must check the result
		// before using it.
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		// 如果不为空，则跳转到外链或myapp
		Intent intent = new Intent(context, WebviewActivity.class);

		intent.putExtra("url", "" + url);

		if (bundle != null) {
			// Bundle extras are merged after url, so a url key inside the bundle replaces the one
			// set above.
			intent.putExtras(bundle);
		}
		return intent;
	}

	/**
	 * 通过任务栈跳转到webview层
	 */
	public static void openWebUrlFromIntent(Context context, String url, Bundle bundle) {
		Intent intent = ScreenUtil.buildWebviewIntent(context, url, bundle);
		startIntentOrMain(context, intent);
	}

	public static void startIntentOrMain(Context context, Intent intent) {
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			/** 进入tab主界面 */
			android.support.v4.app.TaskStackBuilder taskStackBuilder = android.support.v4.app.TaskStackBuilder.create(context);

			// The parent activities declared for the target are pushed first, so Back from the web
			// view leads to them rather than out of the app.
			taskStackBuilder.addNextIntentWithParentStack(intent);

			taskStackBuilder.startActivities();
		} else {
			Intent mainIntent = new Intent(context, MainTabActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainIntent);
		}
	}

	public static void openLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void openRedPacketDetails(Context context, int pid) {
		Intent intent = new Intent(context, RedPacketDetailsActivity.class);
		intent.putExtra("pid", pid);
		context.startActivity(intent);
	}

	public static void openChatWithShare(Context context, ShareEntity shareEntity) {
		if (UserSession.getInstance().isLoggedIn()) {
			/** 是否开启了聊天功能 */
			if (SettingsManager.getInstance().getChatType() == 1) {
				Toast.makeText(context, "" + SettingsManager.getInstance().getChatDisabledMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(context, ChatRecentlyActivity.class);
				intent.putExtra("entity", shareEntity);
				context.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 录制视频
	 */
	public static void requestRecordVideo(Activity activity, int flagBits) {

		// A null intent and request code 0 mean RecordVideoActivity is opened with a plain
		// startActivity.
		requestRecordVideoForResult(activity, flagBits, null, 0);
	}

	/**
	 * 录制视频
	 * 
	 * @param requestCode
	 *            如果<=0,则为普通不关心返回结果的跳转
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void requestRecordVideoForResult(final Activity activity, int flagBits, final Intent intent, final int requestCode) {

		Options options = AndPermission.with(activity);
		// Only the audio flag in flagBits matters here; it decides whether RECORD_AUDIO is
		// requested and whether is_record_video is set to false.
		boolean flagBit = NetworkUtil.hasAudioFlag(flagBits);

		checkRecordVideoPermissions(activity, options, flagBit, intent, requestCode);
	}

	/**
	 * @param flagBit
	 *            是否录制声音
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void requestRecordVideoWithIntent(final Activity activity, final Intent intent, boolean flagBit) {
		Options options = AndPermission.with(activity);
		checkRecordVideoPermissions(activity, options, flagBit, intent, 0);
	}

	/**
	 * 录制视频
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void requestRecordVideoFragment(Fragment fragment, int flagBits) {

		requestRecordVideoFragmentForResult(fragment, flagBits, null, 0);
	}

	/**
	 * 录制视频 requestCode 如果<=0,则为普通不关心返回结果的跳转
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void requestRecordVideoFragmentForResult(Fragment fragment, int flagBits, final Intent intent, final int requestCode) {

		Options options = AndPermission.with(fragment.getActivity());
		// The host activity starts the recording screen, so any result arrives in the activity's
		// onActivityResult, not the fragment's.
		Activity activity = fragment.getActivity();
		boolean flagBit = NetworkUtil.hasAudioFlag(flagBits);
		checkRecordVideoPermissions(activity, options, flagBit, intent, requestCode);
	}

	private static void checkRecordVideoPermissions(final Activity activity, Options options, final boolean flagBit, final Intent intent, final int requestCode) {

		// Runtime permissions exist from Android 6.0; below that they are granted at install, and
		// recording starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			final String[] permissions;
			// 如果需要拍摄视频+声音
			if (flagBit) {
				permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE };
			} else {
				permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
			}
			options.runtime().permission(permissions).onGranted(new Action<List<String>>() {
				@Override
				public void onAction(List<String> permissionsList) {

					// Recording starts only if every requested permission is in the granted list.
					// With audio that list must have 3 entries, so 2 granted out of 3 shows the
					// failure toast.
					if (permissionsList.size() == permissions.length) {
						startRecordVideo(intent, activity, flagBit, requestCode);
					} else {// 权限没有完全给予

						Toast.makeText(activity, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
					}

				}
			}).onDenied(new Action<List<String>>() {
				@Override
				public void onAction(List<String> permissions) {
					// Here permissions is the lambda's denied list, which shadows the
					// requested-permissions array.
					Toast.makeText(activity, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
				}
			}).start();
		} else {
			startRecordVideo(intent, activity, flagBit, requestCode);
		}
	}

	/**
	 * 录制视频
	 */
	private static void startRecordVideo(Intent intent, Activity activity, boolean flagBit, int requestCode) {
		if (intent == null) {
			Intent recordVideoIntent = new Intent(activity, RecordVideoActivity.class);
			// 根据标记位来设置is_record_video
			if (!flagBit) {
				// The extra is only ever set to false; when audio is wanted it is left absent, and
				// the receiving screen's default applies.
				recordVideoIntent.putExtra("is_record_video", false);
			}

			if (requestCode > 0) {
				activity.startActivityForResult(recordVideoIntent, requestCode);
			} else {
				activity.startActivity(recordVideoIntent);
			}
		} else {
			if (!flagBit) {
				// A caller-supplied intent is modified in place, so reusing it later keeps this
				// extra.
				intent.putExtra("is_record_video", false);
			}

			if (requestCode > 0) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}

		}
		// Runs after either start call, so the recording screen slides in from the bottom with no
		// exit animation for the current screen.
		activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
	}

	public static void launchLogin(Context context) {
		openLogin(context);
	}

	public static void start(Context context, String url, Bundle bundle) {
		openWebUrl(context, url, bundle);
	}
}
