/*
 * Checks whether fine location, camera or microphone permission is granted and, if not, starts the
 * request. Each method returns true only when the permission is already held. Otherwise it returns
 * false at once, and the user's answer later reaches onRequestPermissionsResult of the activity or
 * fragment that asked, under request code 124 for location, 125 for camera and 126 for microphone;
 * checkGpsPermissionWithCode uses the caller's code. When Android says a rationale is due, a
 * non-cancelable dialog explains the need first, and its single 确定 button sends the request.
 * Activity variants use ActivityCompat, and Fragment variants ask through the fragment.
 */
package com.pelmevex.app89845.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {


    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"/&gt;
     * </pre>
     */

    public static boolean checkGpsPermission(final Activity activity) {
        LogUtils.logError("checkPermission", "checkGpsPermission");
        // Only PERMISSION_DENIED is tested; any other result, in practice PERMISSION_GRANTED,
        // returns true.
        int writestate = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (writestate == PackageManager.PERMISSION_DENIED) {

            // This is true after an earlier refusal without "don't ask again", so a first request
            // skips the dialog and goes straight to the system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("权限申请").setMessage("位置共享、附近的人、搜索等需要位置信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
                            }
                        });
                // Back and outside taps cannot close the dialog, so it leaves the screen only
                // through the 确定 button, which sends the request.
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else {
                // With no rationale due, the system prompt is requested immediately; after "don't
                // ask again" this path gets an immediate denial with no prompt shown.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
            }
            LogUtils.logError("checkPermission", "没有获取到checkGpsPermissionGPS权限");
            // False here means pending, not refused: the answer arrives in the activity's result
            // callback under code 124.
            return false;
        } else {
            LogUtils.logError("checkPermission", "获取到了checkGpsPermissionGPS权限");
            return true;
        }
    }

    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"/&gt;
     * </pre>
     * 带请求码
     */

    public static boolean checkGpsPermissionWithCode(final Activity activity, final int requestCode) {
        LogUtils.logError("checkPermission", "checkGpsPermission");
        // Same flow as checkGpsPermission, but the caller chooses the request code, so one screen
        // can tell several location requests apart in its result callback.
        int writestate = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (writestate == PackageManager.PERMISSION_DENIED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("权限申请").setMessage("位置共享、附近的人、搜索等需要位置信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            }
            LogUtils.logError("checkPermission", "没有获取到checkGpsPermissionGPS权限");
            return false;
        } else {
            LogUtils.logError("checkPermission", "获取到了checkGpsPermissionGPS权限");
            return true;
        }
    }

    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"/&gt;
     * </pre>
     */

    public static boolean checkGpsPermissionFragment(Context context, final Fragment fragment) {
        LogUtils.logError("checkPermission", "checkGpsPermission");
        // The grant state is read through the given context, while the rationale check and the
        // request go through the fragment, so the answer is delivered to the fragment's
        // onRequestPermissionsResult.
        int writestate = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (writestate == PackageManager.PERMISSION_DENIED) {

            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("权限申请").setMessage("位置共享、附近的人、搜索等需要位置信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The fragment must still be attached when the button is pressed,
                                // because requestPermissions goes through its host.
                                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
            }
            // Unlike the activity variants, this method logs only the initial check, not the
            // outcome.
            return false;
        } else {
            return true;
        }
    }

    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"/&gt;
     * </pre>
     */

    public static boolean checkGpsPermissionWithPrompt(Context context, final Fragment fragment) {
        LogUtils.logError("checkPermission", "checkGpsPermission");
        // Unlike checkGpsPermissionFragment, this variant limits repeat prompts with two flags
        // held in AppConfig.
        int writestate = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (writestate == PackageManager.PERMISSION_DENIED) {
            // Once the GPS permission has been asked about, this returns false without prompting
            // again while the permission is still denied.
            if (!AppConfig.getInstance().isGpsAskedOnce()) {
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // When a rationale is due but isGpsRationaleEnabled is false, neither a dialog
                    // nor a request is made, and the method just returns false.
                    if (AppConfig.getInstance().isGpsRationaleEnabled()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("权限申请").setMessage("位置共享、附近的人、搜索等需要位置信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
                            }
                        });
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();

                        // The flag is cleared as soon as the dialog is shown, so the explanation
                        // appears at most once even if the user never presses 确定.
                        AppConfig.getInstance().setGpsRationaleEnabled(false);

                    }
                } else {
                    // With no rationale due, as on a first request, the system prompt is requested
                    // directly with code 124.
                    fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
                }

                // Every denied path returns false, whether a prompt was started or not, so callers
                // cannot tell these cases apart from the result.
                return false;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.CAMERA" /&gt;
     * </pre>
     */
    public static boolean checkCameraPermission(final Activity activity) {
        LogUtils.logError("checkPermission", "checkCameraPermission");

        // The camera check mirrors checkGpsPermission, with request code 125 and a camera-specific
        // explanation.
        int writestate = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (writestate == PackageManager.PERMISSION_DENIED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                // The explanation names the photo, posting and chat video features that need the
                // camera.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("权限申请").setMessage("巷友圈拍照、发布、聊天视频等需要相机权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The camera request carries code 125, so the activity's result
                                // handler must match that value.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 125);
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 125);
            }

            // False means the camera answer is still pending and will come back under code 125.
            return false;
        } else {
            return true;

        }
    }

    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.CAMERA" /&gt;
     * </pre>
     */
    public static boolean checkCameraPermissionFragment(Context context, final Fragment fragment) {
        LogUtils.logError("checkPermission", "checkCameraPermission");

        // Fragment form of checkCameraPermission: the answer reaches the fragment's
        // onRequestPermissionsResult under code 125.
        int writestate = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (writestate == PackageManager.PERMISSION_DENIED) {

            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("权限申请").setMessage("巷友圈拍照、发布、聊天视频等需要相机权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 125);
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else {
                // Direct fragment request, the path taken on a first ask or after "don't ask
                // again".
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 125);
            }

            return false;
        } else {
            return true;

        }
    }

    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.RECORD_AUDIO" /&gt;
     * </pre>
     */
    public static boolean checkRecordAudioPermission(final Activity activity) {
        LogUtils.logError("checkPermission", "checkVoicePermission");
        // Microphone check with the same flow as the camera one, using request code 126.
        int writestate = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (writestate == PackageManager.PERMISSION_DENIED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                // The dialog text names the voice and video chat features that rely on the
                // microphone.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("权限申请").setMessage("聊天视频通话、语音通话等需要麦克风权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 126);
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else {
                // Requested directly when no rationale is due; the system may answer denied
                // without showing a prompt.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 126);
            }

            return false;
        } else {
            // Already granted, so the caller may record audio right away.
            return true;

        }
    }

    /**
     * <pre class="prettyprint">
     * &lt;uses-permission android:name="android.permission.RECORD_AUDIO" /&gt;
     * </pre>
     */
    public static boolean checkRecordAudioPermissionFragment(Context context, final Fragment fragment) {
        LogUtils.logError("checkPermission", "checkVoicePermission");
        // Fragment form of checkRecordAudioPermission; the answer reaches the fragment under code
        // 126.
        int writestate = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (writestate == PackageManager.PERMISSION_DENIED) {

            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("权限申请").setMessage("聊天视频通话、语音通话等需要麦克风权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 126);
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 126);
            }

            return false;
        } else {
            return true;

        }
    }

}
