/*
 * Full-screen camera screen that takes a photo on a short tap or records a video on a long press,
 * shows the result, then hands the file path to PaiPublishActivity or back to the caller. Start-up
 * runs in stages: initData checks login and reads the launch extras, onResume asks for runtime
 * permissions and registers as the SettingsManager listener, and onBaseSettingSucceed builds the
 * views and opens the camera. TouchRecordListener drives capture, the Handler's message 101 ends a
 * video, and showPhoto or showVideo display the result with two action buttons. resultState,
 * canOperate and showingDialog are shared between the touch listener, the click handler and the
 * lifecycle callbacks.
 */
package com.pelmevex.app89845.activity.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.video.MovieRecorderView;
import com.pelmevex.app89845.wedgit.listVideo.widget.ScalableTextureView;
import com.pelmevex.app89845.wedgit.listVideo.widget.TextureVideoView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.List;

@SuppressLint("NewApi")
public class RecordVideoActivity extends BaseActivity implements View.OnClickListener,SettingsManager.SettingsListener {

    private MovieRecorderView recorderView;
    private ImageView imvChoose, imvRecordAgain;
    private TextureVideoView videoDisplay;
    private ImageView imvDisplay;
    /**
     * True for video mode, where a long press records; false for photo-only mode, where every
     * release takes a picture and only camera and storage permissions are requested. Defaults to
     * true when the extra is absent.
     */
    private boolean isRecordVideo = true;
    private RelativeLayout rlChoose, rlCamera, rlRecord, rlBottomChoose,
            rlBottomBack, rlBack;
    /**
     * When 1, a confirmed photo is returned to the caller in a "photo" extra instead of going
     * through the fromType routing.
     */
    private int typeWebview = 0;// 标记是否是从webview那边跳过来的
    private CircleProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    private View recordCenter;
    private ObjectAnimator scaleAnimator;
    private RelativeLayout rlRoot;
    /**
     * Display width in pixels, read in initView and used only to offset the tap-to-focus y
     * coordinate.
     */
    private int screenWidth;
    /**
     * Null or empty opens PaiPublishActivity after capture; "from_forum" and "from_edit_info"
     * instead return the path to the caller with setResult.
     */
    private  String  fromType;
    private int photoNum;
    private TextView tvHint;
    /**
     * Set to 122 when a photo is taken and to 123 when a video ends; the confirm and retake
     * buttons read it to decide whether to act on the photo file or the video file.
     */
    private int resultState = 0;
    /**
     * List slot the forum caller passes in; -1, the default, makes the forum branch do nothing,
     * and any other value is echoed back as BACK_POSITION.
     */
    private  int addPosition;
    private boolean pendingFlag = false;
    private OrientationEventListener orientationListener;
    /**
     * Set when the window loses focus during a press; the next long-press release then resets
     * instead of saving, and clears it.
     */
    private  boolean showingDialog=false;
    private boolean firstFocus=true;
    /**
     * True only when launched with ACTION_VIEW as the task root; back then goes to backToMainTab
     * instead of just finishing, and the value is forwarded as isGoToMain.
     */
    private  boolean fromLauncher=false;
    /**
     * False from ACTION_DOWN until the press is released or the state is reset; while false,
     * handleBack does nothing and returnResult skips its routing, so back cannot tear down a
     * capture in progress.
     */
    private  boolean canOperate=true;

    /**
     * Lets onResume ask for permissions only once; cleared before the request and set back only
     * when the user is found logged out.
     */
    private boolean needPermissionCheck=true;

    /**
     * Text passed through unchanged to PaiPublishActivity; set to an empty string if reading the
     * extras throws.
     */
    private String content;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setFullScreen();
        setContentView(R.layout.activity_record_video);
        // A logged-out user is sent to LoginActivity and this screen finishes before any extras
        // are read, so the fields keep their defaults.
        if (!UserSession.getInstance().isLoggedIn()){

            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        try {
            if (getIntent() != null) {
                // Each extra has a default for when it is missing: video mode, typeWebview 0,
                // photoNum and addPosition -1.
                isRecordVideo = getIntent().getBooleanExtra("is_record_video", true);
                typeWebview = getIntent().getIntExtra("type_webview", 0);
                content = getIntent().getStringExtra("content");
                fromType = getIntent().getStringExtra("from_type");
                photoNum = getIntent().getIntExtra("PHOTO_NUM",-1);
                addPosition  = getIntent().getIntExtra("ADD_POSITION",-1);
                // fromLauncher depends on whether this is the first activity of its task when
                // opened by an ACTION_VIEW intent; other actions leave it false.
                if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
                    if (isTaskRoot()) {
                        fromLauncher = true;
                    } else {
                        fromLauncher = false;
                    }
                }
            }
        } catch (Exception e ){
            content = "";
        }
        // For ACTION_VIEW launches the mode comes from NetworkUtil.isEnabled(0) and overrides the
        // is_record_video extra read above.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            isRecordVideo = NetworkUtil.isEnabled(0);
        }

        // Keeps a loading state visible until onBaseSettingSucceed builds the views.
        if (mLoadingView!=null){
            mLoadingView.showLoading(false);
        }

    }


    @Override
    public void onBaseSettingSucceed(boolean success) {
        LogUtils.logError("onBaseSettingSucceed","收到onBaseSettingSucceed =="+success);
        // On success, passing null replaces this activity as the settings listener before the
        // views are built and rotation tracking starts.
        if (success) {
            SettingsManager.getInstance().setSettingsListener((SettingsManager.SettingsListener) null);
            if (mLoadingView!=null){
                mLoadingView.dismissLoading();
            }

            initView();
            initOrientationListener();
        }else{
            // On failure the listener stays registered, so the result of the retry button's
            // requestSettings comes back through this same method.
            if (mLoadingView!=null){
                mLoadingView.showFailed(9998);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsManager.getInstance().requestSettings();
                    }
                });
            }
        }

    }






    private void initOrientationListener() {
        // Created and enabled at most once; onDestroy disables it. Each reading, in degrees, goes
        // both to the recorder and to adjustRotation for the camera-switch button.
        if (orientationListener==null){
            orientationListener = new OrientationEventListener(this) {

                @Override
                public void onOrientationChanged(int orientation) {
                    if (recorderView != null) {

                        recorderView.setMediaRecorderOrientation(orientation);
                        adjustRotation(orientation);

                    }

                }
            };
            orientationListener.enable();
        }

    }

    /**
     * Snaps the raw sensor angle to one of four quarter-turn buckets around 0, 90, 180 and 270
     * degrees and rotates the camera-switch container to 0, 270, 180 or 90. For example,
     * orientation 100 falls in the 45–135 bucket, giving target position 1 and rotation 270; with
     * the container at 0 its position is 0, so it is set to 270. A value outside 0–360, such as
     * -1, matches no bucket and targets position 0, rotation 0.
     */
    private void adjustRotation(int orientation) {
        int targetRotate = 0;
        int rotateDelta = 0;
        int currentPosition = 0;
        int targetPosition = 0;
        // Rotation is truncated to int, and only exactly 0, 90, 180 or 270 map to a position; any
        // other angle leaves currentPosition at 0.
        int currentRotat = (int) rlCamera.getRotation();
        if ((orientation <= 45 && orientation >= 0)
                || (orientation > 315 && orientation <= 360)) {
            targetPosition = 0;
            targetRotate = 0;
        } else if (orientation > 45 && orientation <= 135) {
            targetPosition = 1;
            targetRotate = 270;
        } else if (orientation > 135 && orientation <= 225) {
            targetPosition = 2;
            targetRotate = 180;
        } else if (orientation > 225 && orientation <= 315) {
            targetPosition = 3;
            targetRotate = 90;
        }
        if (currentRotat == 0) {
            currentPosition = 0;
        } else if (currentRotat == 90) {
            currentPosition = 1;
        } else if (currentRotat == 180) {
            currentPosition = 2;
        } else if (currentRotat == 270) {
            currentPosition = 3;
        }
        if (currentPosition != targetPosition) {
            // rotateDelta is only written to the log below.
            rotateDelta = targetRotate - currentRotat;
            rlCamera.setRotation(targetRotate);
        }
        LogUtils.logObject("targetRotate====>" + rotateDelta
                + "   orientation===>" + orientation);
    }

    protected void setFullScreen() {
        // Only API 12–18 take the first branch; API 11 and below get no full-screen handling. On
        // KitKat and later the window flag plus the immersive-sticky flags keep the status and
        // navigation bars hidden, letting them reappear only briefly after an edge swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    public void initView() {

        // rl_camera is both the camera-switch button and the container that adjustRotation turns.
        findViewById(R.id.rl_camera).setOnClickListener(this);
        rlCamera = (RelativeLayout) findViewById(R.id.rl_camera);
        recorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        rlRecord = (RelativeLayout) findViewById(R.id.rl_record);
        progressBar = (CircleProgressBar) findViewById(R.id.circleProgressBar);
        recordCenter = findViewById(R.id.record_center);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBottomBack = (RelativeLayout) findViewById(R.id.rl_bottom_back);
        rlChoose = (RelativeLayout) findViewById(R.id.rl_choose);
        imvDisplay = (ImageView) findViewById(R.id.imv_display);
        videoDisplay = (TextureVideoView) findViewById(R.id.video_view_display);
        rlBottomChoose = (RelativeLayout) findViewById(R.id.rl_bottom_choose);
        imvChoose = (ImageView) findViewById(R.id.imv_choose);
        imvRecordAgain = (ImageView) findViewById(R.id.imv_record_again);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);

        rlBack.setOnClickListener(this);
        rlBottomBack.setOnClickListener(this);




        screenWidth = getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recorderView
                .getLayoutParams();
        // Fits the preview to a 16:9 portrait frame. On a 1080x1800 screen the ratio 1.667 is
        // below 1.778, so height becomes 1080 / 9 * 16 = 1920; on 1080x2340 the ratio 2.167 is
        // above it, so width becomes 2340 / 16 * 9 = 1316. An exact 16:9 screen keeps the params
        // unchanged.
        float previewRate = 16f / 9f;
        float currentRate = ScreenUtil.getScreenHeight(this)
                / (float) ScreenUtil.getScreenWidth(this);
        if (previewRate > currentRate) {
            int h = (int) (ScreenUtil.getScreenWidth(this) / 9f * 16);
            layoutParams.height = h;

        } else if (previewRate < currentRate) {
            int w = (int) (ScreenUtil.getScreenHeight(this) / 16f * 9);

            layoutParams.width = w;
        }
        recorderView.init();
        try {
            // If the camera cannot be opened the screen finishes here, before the new size is
            // applied and before any touch listener exists.
            recorderView.openCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        recorderView.setLayoutParams(layoutParams);
        // The record area gets its touch listener only 700 ms after the camera opens; touches
        // before that do nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlRecord.setOnTouchListener(new TouchRecordListener());
            }
        }, 700);


        // In video mode the hint stays for 3 s; photo mode hides it at once.
        if (isRecordVideo) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    tvHint.setVisibility(View.GONE);
                }
            }, 3000);
        } else {
            tvHint.setVisibility(View.GONE);
        }

        // Stores the elapsed milliseconds and posts message 100 to handler.
        recorderView.setOnRecordProgressListener(new MovieRecorderView.RecordProgressListener() {
            @Override
            public void onProgress(int millisUntilFinished, int currentMillis) {
                recordProgress = currentMillis;
                handler.sendEmptyMessage(100);
            }
        });
    }



    /**
     * Last elapsed recording time in ms from the progress listener; resetData sets it back to 0.
     */
    private int recordProgress = 0;

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, but the permission request itself is guarded by
        // needPermissionCheck, so it is made once per login.
        if(UserSession.getInstance().isLoggedIn()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final String[] permissions;
                // Video mode also needs the microphone; photo mode asks only for camera and
                // storage.
                if (isRecordVideo) {
                    permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                } else {
                    permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }
                if (needPermissionCheck){
                    needPermissionCheck=false;
                    AndPermission.with(this).runtime().permission(permissions).onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Only a grant of every requested permission continues; if fewer were
                            // granted the screen finishes with a toast, as on denial.
                            if (data.size() == permissions.length) {
                                if (mLoadingView!=null){
                                    mLoadingView.showLoading(false);
                                }
                                // onBaseSettingSucceed, which builds the views and opens the
                                // camera, is a callback on this listener, so nothing
                                // camera-related starts before this registration.
                                SettingsManager.getInstance().setSettingsListener(RecordVideoActivity.this);
                            } else {
                                finish();
                                Toast.makeText(mContext, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            finish();
                            Toast.makeText(mContext, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
                        }
                    }).start();
                }
            } else {
                // Before Android 6.0 permissions are granted at install time, so this path
                // registers directly.
                if (mLoadingView!=null){
                    mLoadingView.showLoading(false);
                }
                SettingsManager.getInstance().setSettingsListener(this);
            }
        }else{
            // A logged-out user sees a failure view whose button opens LoginActivity;
            // needPermissionCheck is re-armed so permissions are asked after the user returns
            // logged in.
            if (mLoadingView!=null){
                mLoadingView.showFailed(1122);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }
            needPermissionCheck=true;

        }

    }

    private void resetRecord() {
       resetData(true);
    }

    /**
     * Returns the screen to its idle state after a retake, a too-short press or a cancel: deletes
     * the record file, restores the hidden controls and the record button's scale, stops
     * recording, clears the progress ring and re-enables the record area. With restartRecord the
     * camera is reopened, and any failure is only printed.
     */
    private void resetData(boolean restartRecord) {
        LogUtils.logObject("resetData");
        if (recorderView.getRecordFile() != null) {
            recorderView.getRecordFile().delete();
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        rlBack.setVisibility(View.VISIBLE);
        rlRecord.setVisibility(View.VISIBLE);
        rlBottomBack.setVisibility(View.VISIBLE);
        recordCenter.setScaleX(1f);
        recordCenter.setScaleY(1f);
        recorderView.stopRecord();
        canOperate = true;
        recordProgress = 0;
        rlCamera.setVisibility(View.VISIBLE);

        progressBar.setProgress(0);
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        rlRecord.setEnabled(true);
        if (restartRecord) {
            try {
                recorderView.openCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving state stops any recording in progress and allows operations again, so back works
        // afterwards.
        canOperate = true;
        if (recorderView != null) {
            recorderView.stopRecord();
        }

    }

    private long lastClickTime = 0;

    /**
     * Returns true when called within 1000 ms of the previous call, and records the time on every
     * call, including ones that return true. The first call after creation compares against 0 and
     * so returns false.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {

        // Disables sensor callbacks so adjustRotation is not called on a destroyed activity.
        if (orientationListener!=null){

            orientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_choose:

                // 123 means the last capture was a video, which returnResult routes; otherwise the
                // confirmed item is the photo file.
                if (resultState == 123) {
                    returnResult(recorderView.getRecordFile().getPath());
                } else {
                    // A typeWebview of 1 returns the photo path to the caller in the launching
                    // intent and ends, without releasing the recorder here.
                    if (typeWebview == 1) {
                        setResult(Activity.RESULT_OK, getIntent().putExtra(
                                "photo", recorderView.getPhotoFilePath()));
                        finish();
                    } else {
                        if (recorderView != null) {
                            recorderView.release();
                        }
                        if (StringUtils.isEmpty(fromType)){
                            MyApplication.getmSeletedImg().add(recorderView.getPhotoFilePath());
                            Intent intent = new Intent(this, PaiPublishActivity.class);
                            intent.putExtra("content", content);
                            intent.putExtra("need_start_photo_select_activity", false);
                            intent.putExtra("isGoToMain", fromLauncher);
                            startActivity(intent);
                            finish();
                        }else if ("from_forum".equals(fromType)) {
                            // With addPosition still -1 nothing happens and the screen stays open.
                            if (addPosition != -1){
                                String photoPath = recorderView.getPhotoFilePath();
                                if (!photoPath.startsWith("file://")){
                                    photoPath = "file://" + photoPath;
                                }
                                MyApplication.getmSeletedImg().add(photoPath);
                                Intent intent=new Intent();
                                intent.putExtra("BACK_POSITION", addPosition);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }else if ("from_edit_info".equals(fromType)) {
                            String photoPath = recorderView.getPhotoFilePath();
                            if (!photoPath.startsWith("file://")){
                                photoPath = "file://" + photoPath;
                            }
                            MyApplication.getmSeletedImg().add(photoPath);
                            setResult(RESULT_OK,  new Intent());
                            finish();
                        }
                    }

                }
                break;
            case R.id.imv_record_again:

                // Retake deletes the photo or video file and then its parent directory;
                // File.delete on a directory succeeds only when it is empty, so a folder holding
                // other files is kept.
                if (resultState == 122) {
                    File file = new File(recorderView.getPhotoFilePath());
                    if (file.exists()) {
                        File dir = file.getParentFile();
                        file.delete();
                        dir.delete();
                    }
                } else {
                    File file = recorderView.getRecordFile();
                    if (file.exists()) {
                        File dir = file.getParentFile();
                        file.delete();
                        dir.delete();
                    }
                }
                // resetData reopens the camera at once, while the previews and the shifted buttons
                // are cleared 400 ms later.
                resetRecord();
                LogUtils.logObject("resetData()======>imv_record_again");
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // videoDisplay here is whichever view showVideo last created.
                        if (videoDisplay.isPlaying()) {
                            videoDisplay.stop();
                        }
                        videoDisplay.setVisibility(View.GONE);
                        imvDisplay.setVisibility(View.GONE);
                        rlChoose.setVisibility(View.GONE);
                        imvChoose.setTranslationX(0);
                        imvRecordAgain.setTranslationX(0);
                    }
                }, 400);

                break;
            case R.id.rl_back:
                handleBack();
                break;

            case R.id.rl_bottom_back:

                handleBack();

                break;
            case R.id.rl_camera:
                recorderView.switchCamera();
                break;
        }
    }


    /**
     * Created during construction on the main thread, so posted runnables and messages run on the
     * UI thread. Only what == 101 is acted on; message 100 from the progress listener falls to
     * default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    LogUtils.logObject("结束录制");
                    // Ends a video: sent when the recorder finishes by itself or when a long press
                    // is released after enough time. The record area stays disabled until
                    // resetData re-enables it.
                    resultState = 123;
                    rlRecord.setEnabled(false);
                    canOperate = true;
                    progressBar.setProgress(0);
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                        progressAnimator = null;
                    }

                    // The preview is shown 300 ms later, built from the recorder's current record
                    // file.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showVideo(recorderView.getRecordFile().getPath());
                        }
                    }, 300);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds 0.5 before truncating to round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 is the publish screen started by returnResult; result 111 from it is passed
        // on to this screen's caller.
        if (requestCode == 110 && resultCode == 111) {
            setResult(111);
            finish();
        }
    }

    /**
     * The orientation extra is 2 when the preview view is wider than it is tall and 1 otherwise,
     * so it follows the layout showVideo chose. The routing runs only when canOperate is true, but
     * the finish at the end is reached on every call, including right after the publish screen is
     * started for a result.
     */
    private void returnResult(final String path) {
        if (canOperate) {
            if (StringUtils.isEmpty(fromType)){
                Intent intent = new Intent(this, PaiPublishActivity.class);
                intent.putExtra("origin_path", path);
                if (videoDisplay.getWidth() > videoDisplay.getHeight()) {
                    intent.putExtra("orientation", 2);
                } else {
                    intent.putExtra("orientation", 1);
                }
                intent.putExtra("need_start_photo_select_activity", false);
                intent.putExtra("isGoToMain", fromLauncher);
                intent.putExtra("content", content);
                startActivityForResult(intent, 110);
            }else if ("from_forum".equals(fromType)) {
                if (addPosition != -1){
                    String photoPath = path;
                    if (!photoPath.startsWith("file://")){
                        photoPath = "file://" + photoPath;
                    }
                    MyApplication.getmSeletedImg().add(photoPath);
                    Intent intent=new Intent();
                    if (videoDisplay.getWidth() > videoDisplay.getHeight()) {
                        intent.putExtra("orientation", 2);
                    } else {
                        intent.putExtra("orientation", 1);
                    }
                    intent.putExtra("VIDEO_PATH", photoPath);
                    intent.putExtra("BACK_POSITION", addPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }else if ("from_edit_info".equals(fromType)) {
                String photoPath = path;
                if (!photoPath.startsWith("file://")){
                    photoPath = "file://" + photoPath;
                }
                MyApplication.getmSeletedImg().add(photoPath);
                Intent intent=new Intent();
                if (videoDisplay.getWidth() > videoDisplay.getHeight()) {
                    intent.putExtra("orientation", 2);
                } else {
                    intent.putExtra("orientation", 1);
                }
                intent.putExtra("VIDEO_PATH", photoPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by handleBack only.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
                handleBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ignored while a press is in progress. Otherwise the recorder is released before leaving, and
     * the exit uses the slide-out-top animation.
     */
    private void handleBack() {
        if (canOperate) {
            if (recorderView != null) {
                recorderView.release();
            }
            if (fromLauncher) {
                backToMainTab();
            } else {
                finish();
            }

            overridePendingTransition(0, R.anim.slide_out_top);
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Leaving the foreground ends the screen, so coming back starts it again from onCreate.
        finish();
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Turns the record area's gestures into capture: a tap, or any release in photo mode, takes a
     * picture; a press held past 300 ms in video mode records until release; an upward drag zooms;
     * and a second pointer focuses. It also receives the taken photo through PhotoTakenListener.
     */
    class TouchRecordListener implements View.OnTouchListener, MovieRecorderView.PhotoTakenListener {
        private Runnable pressRunnable;
        private long startTime;

        @SuppressLint("InflateParams")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // For action code 0x105 the second pointer (index 1) is used as a focus point, shifted
            // by the record area's position and vertically by screenWidth / 1.43, about 755 px on
            // a 1080 px wide screen.
            if (event.getAction() == 0x105) {
                recorderView.focusAt(event.getX(1) + rlRecord.getX(), event.getY(1) + (screenWidth / 1.43f) + rlRecord.getY());
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // canOperate stays false for the whole press; a loss of window focus during this
                // time marks showingDialog.
                canOperate = false;
                downY = event.getY();
                lastY = downY;
                startTime = System.currentTimeMillis();
                pressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        startRecording();
                    }
                };
                // Recording starts only if the finger is still down after 300 ms; in photo mode
                // nothing is scheduled.
                if (isRecordVideo) {
                    handler.postDelayed(pressRunnable, 300);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long currentTime = System.currentTimeMillis();
                // Short taps, and every release in photo mode, take a picture at the real display
                // size (which includes the bar areas on API 17+). The pending start is removed, so
                // recording never begins.
                if (currentTime - startTime < 300 || !isRecordVideo) {
                    DisplayMetrics dm = new DisplayMetrics();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                    } else {
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                    }
                    int screenHeight = dm.heightPixels;
                    recorderView.takePicture(dm.widthPixels, screenHeight, this);

                    if (pressRunnable != null) {
                        handler.removeCallbacks(pressRunnable);
                    }
                } else {
                    // If focus was lost during the press, the recording is discarded instead of
                    // saved.
                    if (showingDialog){
                        resetRecord();
                        showingDialog=false;
                    }else{
                        if (isRecordVideo) {
                            // Hold time counts from when recording began, 300 ms after the press.
                            // Held 2000 ms: 2000 - 300 = 1700 > 1500, so it stops and saves; held
                            // 1500 ms: 1200, so it is too short and reset. The press needs more
                            // than 1800 ms in all.
                            if (currentTime - startTime - 300 > 1500) {
                                recorderView.stopRecord();
                                handler.sendEmptyMessage(101);
                            } else {
                                Toast.makeText(mContext, "时间太短", Toast.LENGTH_SHORT).show();
                                resetRecord();
                                LogUtils.logObject("resetData()======>时间太短");
                            }
                        }
                    }

                }
                // Both release paths end with the press cleared and operations allowed again.
                startTime = 0;
                canOperate = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Zoom starts once the finger is more than 50 px above where it went down. From
                // then on, each move steps by +0.02 if the finger went up since the last event and
                // -0.02 otherwise: down at y 800 with the previous move at 760, a move to 740 is
                // 60 px up and rising, so +0.02.
                if (downY - event.getY() > 50) {
                    // 向上滑动发大
                    float zoomStep = 0.02f;
                    if (lastY - event.getY() > 0) {
                        zoomStep = 0.02f;
                    } else {
                        zoomStep = -0.02f;
                    }
                    recorderView.setZoom(zoomStep);
                }
                // lastY updates on every move, inside the zoom zone or not, so the direction is
                // always measured against the previous event.
                lastY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture drops any pending start and resets, discarding a recording
                // in progress.
                if (pressRunnable != null) {
                    handler.removeCallbacks(pressRunnable);
                }
                LogUtils.logObject("action cancel resetdata");
                LogUtils.logObject("resetData()======>时间太短");
                resetRecord();
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        }


        @Override
        public void onPhotoTaken(final Bitmap bitmap) {
            // Switches to the UI thread before touching views. When the recorder's orientation
            // value is 22 the image fills the view by cropping; any other value fits the whole
            // photo.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resultState = 122;
                    if (recorderView.getmCurrentOrientation() == 22) {
                        imvDisplay.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        imvDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    showPhoto(bitmap);
                    showActionButtons();
                }
            });
        }

        /**
         * Y of the finger at ACTION_DOWN and at the previous move, used for the zoom gesture.
         */
        private float downY;
        private float lastY;
    }

    /**
     * Hides the camera-switch and back controls while recording; they come back only through
     * resetData. The recorder's own finish posts message 101, the same message a long enough
     * release sends.
     */
    private void startRecording() {
        LogUtils.logWarning("checkDialog","开始录制========>");
        rlCamera.setVisibility(View.GONE);
        rlBack.setVisibility(View.GONE);
        rlBottomBack.setVisibility(View.GONE);
        recorderView.record(new MovieRecorderView.RecordStartListener() {
            @Override
            public void onRecordFinish() {
                handler.sendEmptyMessage(101);
            }
        });
        startScaleAnimation();
        startProgressAnimation();
    }

    /**
     * Ring max and animation duration are both getRecordMaxTime() * 1000, so progress equals
     * elapsed ms: with 10 s the ring fills from 0 to 10000 over 10000 ms at a linear rate.
     */
    private void startProgressAnimation() {
        progressBar.setMax(recorderView.getRecordMaxTime() * 1000);
        progressAnimator = ObjectAnimator.ofFloat(
                progressBar,
                "progress",
                new float[]{0, recorderView.getRecordMaxTime() * 1000})
                .setDuration(recorderView.getRecordMaxTime() * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
        // The update listener writes each animated value into the ring as an int.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentProgress = (Float) animation.getAnimatedValue();
                progressBar.setProgress((int) currentProgress);
            }
        });
    }

    /**
     * Shrinks the centre of the record button to half size over 600 ms while recording. resetData
     * sets it back to 1.
     */
    private void startScaleAnimation() {
        scaleAnimator = ObjectAnimator.ofFloat(recordCenter,
                "scale", new float[]{1f, 0.5f})
                .setDuration(600);
        scaleAnimator.start();

        // Each frame applies the animated value to both X and Y scale.
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                recordCenter.setScaleX(currentValue);
                recordCenter.setScaleY(currentValue);
            }
        });
    }

    private void showPhoto(Bitmap bitmap) {
        rlChoose.setVisibility(View.VISIBLE);
        imvDisplay.setVisibility(View.VISIBLE);
        // Setting a listener makes the image clickable, so taps on the preview are consumed
        // instead of reaching the views beneath it.
        imvDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imvDisplay.setImageBitmap(bitmap);
        showActionButtons();
    }


    /**
     * Swaps in a new TextureVideoView at index 0 of rlChoose, so it is drawn beneath the other
     * children and replaces the view the field points to for other methods. The recording controls
     * are hidden, the action buttons slide out, the view is sized, and playback starts 500 ms
     * later.
     */
    private void showVideo(final String path) {
        rlChoose.setVisibility(View.VISIBLE);
        rlChoose.removeView(videoDisplay);
        videoDisplay = new TextureVideoView(mContext);
        rlChoose.addView(videoDisplay, 0);
        rlRecord.setVisibility(View.GONE);
        rlBottomBack.setVisibility(View.GONE);
        showActionButtons();
        float videoWidth;
        float videoHeight;
        // addView without params gives the view the layout's default RelativeLayout.LayoutParams,
        // so the cast holds. The same object is set back and then written below, so the new sizes
        // apply at the next layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoDisplay
                .getLayoutParams();
        // Orientation value 22 swaps the recorder's width and height for the content size.
        if (recorderView.getmCurrentOrientation() == 22) {
            videoWidth = recorderView.getmHeight();
            videoHeight = recorderView.getmWidth();
        } else {
            videoWidth = recorderView.getmWidth();
            videoHeight = recorderView.getmHeight();
        }
        videoDisplay.setLayoutParams(layoutParams);
        videoDisplay.setContentWidth((int) videoWidth);
        videoDisplay.setContentHeight((int) videoHeight);
        videoDisplay.setScaleType(ScalableTextureView.ScaleType.FILL_ALL);


        final float screenWidth;
        final float screenHeight;

        // These are the root layout's measured size, not the display size, and they shadow the
        // screenWidth field.
        screenWidth = rlRoot.getWidth();
        screenHeight = rlRoot.getHeight();
        LogUtils.logObject("videoWidth---->" + videoWidth + "  videoHeight---->"
                + videoHeight + " screenWidth---->" + screenWidth + " screenHeight---->" + screenHeight);
        // Orientation value 33 keeps the aspect ratio at full root width and centres the view
        // vertically: a 1080 px root with a 1280x720 video gives height 1080 * 720 / 1280 = 607,
        // which returnResult then reports as orientation 2. Any other value fills the whole root.
        if (recorderView.getmCurrentOrientation() == 33) {
            layoutParams.width = (int) screenWidth;
            layoutParams.height = (int) (screenWidth * videoHeight / videoWidth);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.width = (int) screenWidth;
            layoutParams.height = (int) screenHeight;
        }
        // Every callback is empty; onInfo and onError return false.
        videoDisplay.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }

            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            }

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoDisplay.setVideoPath(path);
                videoDisplay.setVisibility(View.VISIBLE);
                videoDisplay.play();
            }
        }, 500);

    }

    /**
     * Only here do the confirm and retake buttons get click listeners, so they act only after a
     * capture has been shown.
     */
    private void showActionButtons() {
        animateButtons();
        imvChoose.setOnClickListener(this);
        imvRecordAgain.setOnClickListener(this);
    }

    // Moves the two action buttons apart by a quarter of the screen width
    private void animateButtons() {

        // On a 1080 px screen each button travels 270 px over 300 ms, retake to the left and
        // confirm to the right; the retake handler puts both back at 0.
        float dis = ScreenUtil.getScreenWidth(this) / 4.0f;

        ObjectAnimator
                .ofFloat(imvRecordAgain, "translationX", new float[]{0f, -dis})
                .setDuration(300)
                .start();
        ObjectAnimator
                .ofFloat(imvChoose, "translationX", new float[]{0f, dis})
                .setDuration(300)
                .start();
    }

    @Override
    public void onBackPressed() {
        // Same destination choice as handleBack, but without the canOperate check, the recorder
        // release or the exit animation.
        if (fromLauncher) {
            backToMainTab();
        } else {
            finish();
        }


    }

    /**
     * Only the first focus loss during a press is recorded. It is taken as a dialog showing, so the next
     * long-press release resets the recorder instead of saving.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // firstFocus is set back to true nowhere in this class, so this runs at most once per
        // activity instance; focus losses while no press is active (canOperate true) are ignored.
        if (!hasFocus&&firstFocus&&!canOperate){
            firstFocus=false;
            showingDialog=true;
            LogUtils.logWarning("checkDialog","窗口焦点改变 hasFocus======>"+hasFocus);
            if (recorderView != null) {
                recorderView.setShowingDialog(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
