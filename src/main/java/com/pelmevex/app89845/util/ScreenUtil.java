/*
 * Gathers static helpers used across the app: dp and px conversion, screen metrics, resource
 * lookups through the application instance, click throttling, device and network queries, cookies,
 * masking, directory upkeep, per-id read marks and login gating. The link path runs from the many
 * alias methods into openDirect, which checks the login requirement, asks createIntent for an
 * intent and starts it through withTaskFlag. The typed-target methods fall back to that same path
 * for their url. The last click time and the read-mark preferences file are process-wide state
 * shared by every caller.
 */
package com.pelmevex.app89845.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.My.myFriends.MyFriendActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Screen and resource helpers, and the router of the server's "direct" links: a link of the
 * app's own scheme (R.string.app_name_pinyin, e.g. pinyin://thread/?tid=1) opens the activity
 * whose intent filter takes its host, which reads the parameters from the link; an http(s) link
 * opens the web view. The routing methods answer 0 when a screen was opened.
 */
public class ScreenUtil {

    /**
     * Name of the single preferences file that holds every read mark, keyed by a kind prefix plus
     * the numeric id.
     */
    private static final String READ_PREFS = "screen_util_read";
    /**
     * Two isFastClick calls closer together than this many milliseconds count as a fast click.
     */
    private static final long FAST_CLICK_GAP = 500;
    /**
     * Time of the last isFastClick call, shared by all callers, so a click on one view also
     * throttles clicks on any other.
     */
    private static long lastClickTime;
    private static final Random RANDOM = new Random();

    /**
     * Used wherever the method gets no context, so these lookups go through the application's
     * resources rather than an activity's.
     */
    private static Context app() {
        return MyApplication.getInstance();
    }

    // ---- dimensions ----

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // The same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5, giving 10
        // dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealHeight(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display height, including areas such as the navigation
        // bar that the resources' metrics can leave out.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static float getDimension(int resId) {
        return MyApplication.getInstance().getResources().getDimension(resId);
    }

    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up in the platform's own package; if it is absent the id is 0
        // and the height returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- resources ----

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static String getStringResource(int resId) {
        return getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    /** Puts a number given by the caller (e.g. the screen width) into text. */
    public static String getResString(Context context, int value) {
        // The context is not used; the result is just the decimal text of the number, so 1080
        // becomes "1080".
        return String.valueOf(value);
    }

    public static String getConfigString(int resId) {
        return getString(resId);
    }

    public static String loadString(int resId) {
        return getString(resId);
    }

    /** A bool resource, or a string resource holding "true" or "1". */
    public static boolean getBoolean(int resId) {
        Resources res = app().getResources();
        // Only the resource's type name picks the branch, so a string resource can serve as a
        // switch.
        if ("bool".equals(res.getResourceTypeName(resId))) {
            return res.getBoolean(resId);
        }
        String value = res.getString(resId).trim();
        // A trimmed " TRUE " counts as true, as does "1"; "yes", "0" and an empty string are
        // false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static boolean getBoolRes(int resId) {
        return getBoolean(resId);
    }

    public static boolean getBooleanRes(int resId) {
        return getBoolean(resId);
    }

    public static boolean getStringBoolean(int resId) {
        return getBoolean(resId);
    }

    public static boolean isStringTrue(int resId) {
        return getBoolean(resId);
    }

    public static boolean isFeatureEnabled(int resId) {
        return getBoolean(resId);
    }

    public static String getFileContent(Context context, String assetName) {
        StringBuilder sb = new StringBuilder();
        try {
            // The asset is read as UTF-8 text, one line at a time.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a '\n', the last one included, so a file without a final newline
                // gains one and all line endings become '\n'.
                sb.append(line).append('\n');
            }
            reader.close();
        } catch (Exception e) {
            // A missing asset or a read error is only logged. Whatever was read before the failure
            // is returned, which is an empty string if nothing was read.
            e.printStackTrace();
        }
        return sb.toString();
    }

    // ---- clicks, device ----

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The first call compares against 0 and so is never fast; clicks at 1000 and 1300 ms make
        // the second one fast.
        boolean fast = now - lastClickTime < FAST_CLICK_GAP;
        // The time is updated on every call, fast or not, so clicks arriving 400 ms apart stay
        // fast for as long as they keep coming.
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static int randomInt() {
        // Any int value can come back, negative numbers included.
        return RANDOM.nextInt();
    }

    public static String formatFloat(float value) {
        // Whole values lose their decimal point: 3.0f gives "3", while 2.5f gives "2.5".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Existence is tested by the lookup succeeding; NameNotFoundException means the
            // package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE asks for the whole list, and matching uses the full class name, so a
        // short name never matches. Newer platform versions limit the list to this app's own
        // services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isConnected rules out a network that exists but is still connecting, and no active
        // network at all gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide notification switch, not any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        // Both calendars use the default time zone, so days split at local midnight. The YEAR
        // check rejects the same day number in different years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The upload service calls this when it ends; no loading dialog of this class is open. */
    public static void dismissLoading() {
    }

    public static void setCookie(Context context, String cookie) {
        // An empty cookie string leaves the cookie store untouched.
        if (StringUtils.isEmpty(cookie)) return;
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // The leading dot applies the cookies to the site domain from resources and to its
        // subdomains.
        String domain = "." + getString(R.string.site_domain);
        // The string is split on ';' and each non-blank piece is set on its own, so "a=1; b=2"
        // stores a=1 and b=2.
        for (String part : cookie.split(";")) {
            if (!StringUtils.isEmpty(part.trim())) {
                manager.setCookie(domain, part.trim());
            }
        }
        // flush writes the cookies to persistent storage so they outlive the process.
        manager.flush();
    }

    // ---- hashing and masking ----

    public static String encodePassword(String password) {
        // Both password names hash the same way, so a stored and an entered password compare equal
        // whichever name is called.
        return HashUtils.hash(password);
    }

    public static String encryptPassword(String password) {
        return HashUtils.hash(password);
    }

    /** The MD5 of the text followed by the key. */
    public static String encryptString(String text, String key) {
        return HashUtils.hash(text + key);
    }

    public static String maskPhone(String phone) {
        // Values shorter than 7 characters come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String hidePhone(String phone) {
        return maskPhone(phone);
    }

    public static String maskEmail(String email) {
        if (email == null) return null;
        int at = email.indexOf('@');
        if (at <= 1) return email;
        return email.charAt(0) + "****" + email.substring(at);
    }

    public static String hideEmail(String email) {
        return maskEmail(email);
    }

    // ---- directories ----

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        // mkdirs also creates any missing parent directories.
        if (!dir.exists()) dir.mkdirs();
    }

    public static void checkDir(String path) {
        ensureDirectory(path);
    }

    public static void createDirectory(String path) {
        ensureDirectory(path);
    }

    public static void prepareDirectory(String path) {
        ensureDirectory(path);
    }

    public static void clearDirectory(String path) {
        // listFiles returns null when the path is not a readable directory, and then nothing
        // happens.
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File f : files) {
            // Subdirectories are emptied first because delete removes only an empty directory; the
            // top directory itself is kept.
            if (f.isDirectory()) clearDirectory(f.getPath());
            f.delete();
        }
    }

    public static void cleanDir(String path) {
        clearDirectory(path);
    }

    // ---- read marks of entrances, badges and items ----

    private static SharedPreferences readPrefs() {
        return app().getSharedPreferences(READ_PREFS, Context.MODE_PRIVATE);
    }

    private static boolean isMarked(String kind, int id) {
        // Kind "badge_" with id 12 reads key "badge_12"; an id never marked reads false.
        return readPrefs().getBoolean(kind + id, false);
    }

    private static void mark(String kind, int id) {
        // apply writes to disk in the background, but later reads in this process see the mark at
        // once.
        readPrefs().edit().putBoolean(kind + id, true).apply();
    }

    /**
     * Each kind has its own key prefix, so the same id can be marked as an entrance and still
     * unread as a badge.
     */
    public static boolean isEntranceClicked(int id) { return isMarked("entrance_", id); }

    public static void markEntranceClicked(int id) { mark("entrance_", id); }

    public static void setEntranceClicked(int id) { mark("entrance_", id); }

    public static boolean isNewBadgeRead(int id) { return isMarked("badge_", id); }

    public static void markNewBadgeRead(int id) { mark("badge_", id); }

    public static boolean isSubscriptRead(int id) { return isMarked("subscript_", id); }

    public static void markSubscriptRead(int id) { mark("subscript_", id); }

    public static boolean isItemRead(int id) { return isMarked("item_", id); }

    public static void markItemRead(int id) { mark("item_", id); }

    public static boolean isRead(int id) { return isMarked("read_", id); }

    public static void markRead(int id) { mark("read_", id); }

    // ---- login checks ----

    /** True when a user is logged in; otherwise the login screen opens. The level is not used. */
    public static boolean checkAccess(Context context, int level) {
        if (UserSession.getInstance().isLoggedIn()) return true;
        // Opening the login screen is a side effect here, so callers only need to stop when the
        // result is false.
        IntentLauncher.openLogin(context);
        return false;
    }

    public static boolean checkPermission(Context context, int level) { return checkAccess(context, level); }

    public static boolean checkAccountState(Context context, int level) { return checkAccess(context, level); }

    public static boolean canPublish(Context context, int level) { return checkAccess(context, level); }

    public static boolean checkPublishCondition(Context context, int level) { return checkAccess(context, level); }

    public static boolean checkCanOperate(Context context, int level) { return checkAccess(context, level); }

    public static boolean isBound(int type) {
        // The type is ignored; any logged-in user counts as bound.
        return UserSession.getInstance().isLoggedIn();
    }

    // ---- publish shortcuts ----

    public static void startPublish(Context context) {
        // A logged-out user gets the login screen instead of the publish screen.
        if (checkAccess(context, 2)) {
            context.startActivity(withTaskFlag(context, new Intent(context, ForumPublishActivity.class)));
        }
    }

    public static void openPublish(Context context) { startPublish(context); }

    public static void startPublishActivity(Context context) { startPublish(context); }

    /** The centre tab button of click type 2: the forum publish screen. */
    public static void launchExtraPage(Context context) { startPublish(context); }

    public static void jumpToFans(Context context) {
        Intent intent = new Intent(context, MyFriendActivity.class);
        intent.putExtra("toFans", true);
        context.startActivity(withTaskFlag(context, intent));
    }

    // ---- the direct-link router ----

    private static Intent withTaskFlag(Context context, Intent intent) {
        // An activity started from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; an activity context keeps its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent buildWebviewIntent(Context context, String url, Bundle bundle) {
        return IntentLauncher.createWebviewIntent(context, url, bundle);
    }

    /**
     * The intent that a link opens: an activity of this app whose intent filter takes the link's
     * host (the link is its data, its query parameters string extras), or the web view for any
     * other link; null for an empty link or an app link that no screen takes.
     */
    public static Intent createIntent(Context context, String direct, Bundle bundle) {
        if (StringUtils.isEmpty(direct)) return null;
        // The link is trimmed before parsing, so surrounding spaces do not spoil the scheme.
        Uri uri = Uri.parse(direct.trim());
        String scheme = uri.getScheme();
        // The scheme is compared with the app's own scheme string, ignoring case. A link without a
        // scheme takes the web view path.
        if (scheme != null && scheme.equalsIgnoreCase(context.getString(R.string.app_name_pinyin))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage limits resolution to this app, so another app's filter for the same
            // scheme cannot take the link.
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            if (found == null || found.isEmpty()) return null;
            // When several activities take the host the first match is used, and naming its class
            // makes the launch explicit.
            intent.setClassName(context.getPackageName(), found.get(0).activityInfo.name);
            for (String name : uri.getQueryParameterNames()) {
                // Each query parameter becomes a string extra: "?tid=1&page=2" gives tid "1" and
                // page "2". A repeated name keeps its first value.
                intent.putExtra(name, uri.getQueryParameter(name));
            }
            // The caller's extras go in after the link's, so a bundle key with the same name
            // overrides the link's value.
            if (bundle != null) intent.putExtras(bundle);
            return intent;
        }
        // Any other scheme, http and https included, goes to the web view intent with the trimmed
        // link.
        return buildWebviewIntent(context, direct.trim(), bundle);
    }

    /** Opens the link; 0 when a screen opened, 1 for no screen, 2 when it waits for a login. */
    public static int openDirect(Context context, String direct, boolean needLogin) {
        // The login check comes first, so a link that needs a login is never resolved for a
        // logged-out user.
        if (needLogin && !UserSession.getInstance().isLoggedIn()) {
            IntentLauncher.openLogin(context);
            return 2;
        }
        Intent intent;
        try {
            intent = createIntent(context, direct, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        if (intent == null) return 1;
        context.startActivity(withTaskFlag(context, intent));
        return 0;
    }

    public static int openDirect(Context context, String direct, int needLogin) {
        // Only the value 1 means a login is required; 0, 2 or any other number opens the link
        // without one.
        return openDirect(context, direct, needLogin == 1);
    }

    public static int jumpToDirect(Context context, String direct, boolean needLogin) { return openDirect(context, direct, needLogin); }

    public static int jumpToDirect(Context context, String direct, int needLogin) { return openDirect(context, direct, needLogin); }

    public static int handleDirect(Context context, String direct, boolean needLogin) { return openDirect(context, direct, needLogin); }

    public static int handleDirect(Context context, String direct, int needLogin) { return openDirect(context, direct, needLogin); }

    public static int jumpTo(Context context, String direct, boolean needLogin) { return openDirect(context, direct, needLogin); }

    public static int jumpTo(Context context, String direct, int needLogin) { return openDirect(context, direct, needLogin); }

    public static int jumpByDirect(Context context, String direct, boolean needLogin) { return openDirect(context, direct, needLogin); }

    public static int jumpByDirect(Context context, String direct, int needLogin) { return openDirect(context, direct, needLogin); }

    /** The id of the clicked entry is not part of the link; it opens as openDirect does. */
    public static int handleDirect(Context context, String direct, int needLogin, int id) { return openDirect(context, direct, needLogin); }

    public static int handleDirect(Context context, String direct, boolean needLogin, int id) { return openDirect(context, direct, needLogin); }

    public static int openDirectWithId(Context context, String direct, int needLogin, int id) { return openDirect(context, direct, needLogin); }

    public static int openDirectWithId(Context context, String direct, boolean needLogin, int id) { return openDirect(context, direct, needLogin); }

    public static int openDirectWithId(Context context, String direct, int needLogin, String id) { return openDirect(context, direct, needLogin); }

    public static void openUrl(Context context, String url) {
        openDirect(context, url, false);
    }

    /** A forum entry with is_skip 1 and a link opens the link instead of the board. */
    public static boolean handleSkip(Context context, int isSkip, String url) {
        // Evaluation order means openDirect runs only for is_skip 1 and a non-empty link. A true
        // result means a screen really opened, so false tells the caller to open the board.
        return isSkip == 1 && !StringUtils.isEmpty(url) && openDirect(context, url, false) == 0;
    }

    /**
     * The older typed targets of ads and cells: type 1 a thread (id = tid), type 2 a forum board
     * (id = fid), any other type the url.
     */
    public static void jumpToTarget(Context context, int type, String id, String name, String url, int position, String extra) {
        Intent intent;
        // Type 1 or 2 with an empty id falls through to the url branch.
        if (type == 1 && !StringUtils.isEmpty(id)) {
            intent = new Intent(context, PostActivity.class);
            intent.putExtra("tid", id);
        } else if (type == 2 && !StringUtils.isEmpty(id)) {
            intent = new Intent(context, ForumPlateActivity.class);
            intent.putExtra("fid", id);
            // The board name travels under the key FNAME.
            intent.putExtra("FNAME", name);
        } else {
            // openDirect's result is dropped here; an empty url just opens nothing.
            openDirect(context, url, false);
            return;
        }
        context.startActivity(withTaskFlag(context, intent));
    }

    public static void jumpToTarget(Context context, int type, int id, String name, String url, int position, int isSkip, String directUrl) {
        // A non-empty direct link wins over type and id; isSkip and position are not used.
        if (!StringUtils.isEmpty(directUrl)) {
            openDirect(context, directUrl, false);
        } else {
            // The int id becomes text, so id 0 turns into "0", which is not empty, and types 1 and
            // 2 still open their screens.
            jumpToTarget(context, type, String.valueOf(id), name, url, position, "");
        }
    }

    public static void jumpByType(Context context, int type, String id, String name, String url, int position, String extra) {
        jumpToTarget(context, type, id, name, url, position, extra);
    }

    public static void jump(Context context, int type, String id, String name, String url, int position, String extra) {
        jumpToTarget(context, type, id, name, url, position, extra);
    }

    public static void jumpTo(Context context, int type, String id, String name, String url, int position, String extra) {
        jumpToTarget(context, type, id, name, url, position, extra);
    }
}
