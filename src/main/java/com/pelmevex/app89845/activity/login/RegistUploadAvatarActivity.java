/*
 * Lets a newly registered user choose a profile avatar, uploads it, and then opens the main tabs.
 * On start it shows a suggested avatar and keeps it in avatarUrl. That suggestion is a third-party
 * avatar downloaded to local storage when the intent supplies one. Otherwise it comes from the
 * server's settings, and failing that it is a bundled image chosen by gender. Album or camera
 * photos pass through rotation and cropping and land in avatarPath, and submitAvatar sends
 * avatarPath by prefix either straight to uploadRemoteAvatar or through UpLoadService, whose
 * MediaInfo bus event feeds the resulting URL back into uploadAvatar.
 */
package com.pelmevex.app89845.activity.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.My.CropImageActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.model.upload.MediaInfo;
import com.pelmevex.app89845.model.upload.PublishDraft;
import com.pelmevex.app89845.entity.ResultCallback;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.login.UserDefaultAvatarEntity;
import com.pelmevex.app89845.entity.my.ResultUploadAvatarEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.ActivityStack;
import com.pelmevex.app89845.util.ActivityStack2;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.ChangeAvatarDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class RegistUploadAvatarActivity extends BaseActivity {
    @BindView(R.id.btn_finish_regist)
    Button btn_finish_regist;
    @BindView(R.id.rl_change_avatar)
    RelativeLayout rl_change_avatar;
    @BindView(R.id.rl_step_over)
    RelativeLayout rl_step_over;
    @BindView(R.id.icon_avatar)
    SimpleDraweeView icon_avatar;

    private ChangeAvatarDialog changeAvatarDialog;
    private ProgressDialog progressDialog;

    /**
     * Fetches server settings; only the avatar_url in its reply is used here, as the suggested
     * avatar.
     */
    private UserRequest<UserDefaultAvatarEntity> defaultAvatarRequest;

    private String avatarUrl;
    /**
     * Third-party avatar URL from the launching intent; when non-empty it is downloaded instead of
     * querying the server.
     */
    private String thirdAvatar;
    /**
     * Gender from the intent, default 2; only 1 selects the male default image, any other value
     * the female one.
     */
    private int gender;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_upload_avatar);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Closes every activity tracked by ActivityStack, so back cannot return to them;
        // submitAvatar does the same again.
        ActivityStack.getInstance().finishAll();
        // Registers for bus events so onEvent receives upload results; onDestroy unregisters, and
        // the two must stay paired.
        MyApplication.getBus().register(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        gender = intent.getIntExtra("regist_key_gender", 2);
        thirdAvatar = intent.getStringExtra("THIRD_AVATER");

        // Not cancelable by touching outside; it stays up from submitAvatar until an upload result
        // or a failure dismisses it.
        progressDialog = new ProgressDialog(RegistUploadAvatarActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传头像");
        progressDialog.setCanceledOnTouchOutside(false);
        changeAvatarDialog = new ChangeAvatarDialog(context);

        defaultAvatarRequest = new UserRequest<>();
        // Both requests are created here, before loadAvatar may fire callbacks that use them.
        uploadAvatarRequest = new UserRequest<>();
        loadAvatar();
    }

    private void loadAvatar() {
        // statusView is inherited and may be null, hence the check before each show or hide.
        if (statusView != null) {
            statusView.showLoading();
        }
        if (!StringUtils.isEmpty(thirdAvatar)) {
            // On success the response is the downloaded local file path, so avatarUrl then holds a
            // path rather than a URL; any download error falls back to the bundled image.
            ImageLoader.getInstance().download(thirdAvatar, AppConstants.imagesDir, new ResultCallback() {
                @Override
                public void onError(Request request, Exception e, int id) {
                    if (statusView != null)
                        statusView.hideLoading();
                    loadDefaultAvatar();
                }

                @Override
                public void onSuccess(Object response) {
                    if (statusView != null)
                        statusView.hideLoading();
                    String avatatrPathTemp = (String) response;
                    avatarUrl = avatatrPathTemp;
                    ImageUtils.showImage(icon_avatar, Uri.fromFile(new File(avatatrPathTemp)));
                }
            });
        } else {
            // No third-party avatar: a network error, a non-zero ret, missing data and an empty
            // avatar_url all fall back to loadDefaultAvatar.
            defaultAvatarRequest.loadSettings(new BaseResultCallback() {

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((UserDefaultAvatarEntity) o);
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
                public void onError(Request call, Exception e, int id) {
                    if (statusView != null)
                        statusView.hideLoading();
                    loadDefaultAvatar();
                }

                // Not an override; onSuccess casts the response and delegates here, and an
                // exception while reading the entity is printed without choosing a fallback
                // avatar.
                public void handleSuccess(UserDefaultAvatarEntity entity) {
                    super.onSuccess(entity);

                    try {
                        if (statusView != null)
                            statusView.hideLoading();
                        if (entity.getRet() == 0 && entity.getData() != null) {
                            String avatatr = entity.getData().getAvatar_url();
                            if (StringUtils.isEmpty(avatatr)) {
                                loadDefaultAvatar();
                            } else {
                                // The raw avatar_url is resolved first, so the value stored,
                                // displayed at 300x300 and later submitted is the same resolved
                                // string.
                                avatarUrl = ImageUtils2.resolveImageUrl(avatatr);
                                ImageUtils2.loadImage(icon_avatar, avatarUrl, 300, 300);
                            }
                        } else {
                            loadDefaultAvatar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void loadDefaultAvatar() {
        String uriString;
        if (gender == 1) {
            uriString = "res://" + context.getPackageName() + "/" + R.mipmap.icon_default_avatar_male;
        } else {
            uriString = "res://" + context.getPackageName() + "/" + R.mipmap.icon_default_avatar_female;
        }
        avatarUrl = uriString;
        // Evicts any cached copy of this URI before it is displayed.
        loadImage(uriString);
        ImageUtils2.loadImage(icon_avatar, uriString, 100, 100);
    }

    /**
     * One handler serves four views, wired by the generated binding class.
     */
    @OnClick({R.id.btn_finish_regist, R.id.rl_change_avatar, R.id.rl_step_over, R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish_regist:
                // Finish uses the picked and cropped photo when there is one, otherwise the
                // suggested avatar.
                if (TextUtils.isEmpty(avatarPath))
                    avatarPath = avatarUrl;
                submitAvatar();
                break;
            case R.id.rl_step_over:
                // Skip always submits the suggested avatar, replacing any photo the user picked.
                avatarPath = avatarUrl;
                submitAvatar();
                break;
            case R.id.rl_change_avatar:
                changeAvatarDialog.show();
                // Listeners are set again on every open, each replacing the previous one on that
                // view; the dialog is dismissed before the picker starts.
                changeAvatarDialog.getAlbumView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeAvatarDialog.dismiss();
                        openAlbum();
                    }
                });
                changeAvatarDialog.getCameraView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeAvatarDialog.dismiss();
                        openCamera();
                    }
                });
                break;
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * Value submitAvatar sends: set by a finished crop or by the bundled-image writer, or copied
     * from avatarUrl on click.
     */
    private String avatarPath;

    /**
     * Routes avatarPath by prefix. An http URL goes straight to uploadAvatar. A res URI is first
     * written to AppConstants.faceImagePath on a worker thread, which then posts 1002. Anything
     * else, such as a crop result, posts 1002 directly.
     */
    private void submitAvatar() {
        progressDialog.show();
        ActivityStack.getInstance().finishAll();
        if (!TextUtils.isEmpty(avatarPath)) {
            if (avatarPath.startsWith("http")) {
                uploadAvatar(avatarPath);
            } else if (avatarPath.startsWith("res")) {
                new Thread(saveAvatarRunnable).start();
            } else {
                handler.sendEmptyMessage(1002);
            }
        }
    }

    /**
     * Built during construction on the main thread, so the worker thread's message 1002 is handled
     * on the main thread, where the service is started and toasts are shown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    // An empty path, or one still starting with res, is rejected with a toast and
                    // the dialog is closed instead of starting the service.
                    if (!TextUtils.isEmpty(avatarPath) && !avatarPath.startsWith("res")) {
                        // The path is handed over through MyApplication. The intent carries only
                        // type 4, INIT_AVATAR 8 and the type_regist tag that onEvent matches.
                        MyApplication.setInit_avatar_path(avatarPath);
                        Intent intent = new Intent(context, UpLoadService.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("from_type", "type_regist");
                        intent.putExtra("INIT_AVATAR", 8);
                        startService(intent);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "上传头像失败，请重新重新选择照片", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            return false;
        }
    });

    private void goToMainTab() {
        // Skips starting a second main-tab screen when ActivityStack2 reports one already exists,
        // and closes this screen either way.
        if (!ActivityStack2.getInstance().hasMainTabOrMultiple()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }

    /****
     * 打开相册
     ****/

    private void openAlbum() {
        // The picker reports its choice through the shared MyApplication selection list, so the
        // list is cleared first and onActivityResult reads index 0.
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("show_take_photo", false);
        intent.putExtra("PHOTO_NUM", 1);
        startActivityForResult(intent, 2020);
    }

    /****
     * 打开相机
     ****/

    private void openCamera() {
        try {
            // From Android M on, CAMERA is checked at run time: without it a request goes out
            // under code 2040 and onRequestPermissionsResult continues. Below M, external storage
            // must be mounted instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                            Manifest.permission.CAMERA}, 2040);
                } else {
                    recordVideo();
                }
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    recordVideo();
                } else {
                    Toast.makeText(this, R.string.read_sdcard_failure, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 2040 also serves as the capture request code; permission and activity results
        // arrive in separate callbacks. Code 233 retries openCamera once granted.
        switch (requestCode) {
            case 2040:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recordVideo();
                } else {
                    Toast.makeText(this, R.string.camera_open_failure, Toast.LENGTH_SHORT).show();
                }
                break;
            case 233:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

    /**
     * Opens the capture screen in photo mode (is_record_video false); like the album, it reports
     * through the shared selection list, under request 2040.
     */
    private void recordVideo() {
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("from_type", "from_edit_info");
        intent.putExtra("is_record_video", false);
        startActivityForResult(intent, 2040);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    private void cropPhoto(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URI is resolved to a file path so its EXIF orientation can be read.
        String imgPath = UriUtils.getPath(this, uri);
        int degree = ImageUtils.readPictureDegree(imgPath);
        // A rotated photo is decoded at screen size, rotated and written to a copy in the cache as
        // JPEG at quality 100, so the crop screen gets upright pixels and the original stays as it was.
        if (degree != 0) {
            File f = new File(getCacheDir(), "avatar_rotated.jpg");
            Bitmap bitmap = ImageUtils.rotateBitmap(ImageUtils.decodeBitmap(imgPath, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this)), degree);
            if (UriUtils.saveBitmap(bitmap, f, 100)) {
                imgPath = f.getAbsolutePath();
            }
        }
        // The crop result is read back in onActivityResult from AppConstants.faceImagePath, not
        // from the returned intent.
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("path", imgPath);
        startActivityForResult(intent, 2030);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, which leaves the current avatar in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2040:
                    // Camera and album both place the chosen image first in the shared list; both
                    // lead to cropPhoto.
                    String imgPath = MyApplication.getmSeletedImg().get(0);
                    if (!StringUtils.isEmpty(imgPath))
                        cropPhoto(Uri.parse(imgPath));
                    break;
                case 2030:
                    // Every crop reuses the same file path, so this URI is evicted from Fresco's
                    // caches before display; otherwise an earlier crop could still be shown.
                    String imagePath = "file://" + context.getPackageName() + "/" + AppConstants.faceImagePath;
                    LogUtils.d("serImageUrl", "afterScropImage===>facePath===>" + imagePath);
                    avatarPath = AppConstants.faceImagePath;
                    loadImage(imagePath);
                    ImageUtils2.loadImage(icon_avatar, "" + imagePath, 100, 100);
                    break;
                case 2020:
                    String imgPath2 = MyApplication.getmSeletedImg().get(0);
                    if (!StringUtils.isEmpty(imgPath2))
                        cropPhoto(Uri.parse(imgPath2));
                    break;
            }
        }
    }

    /**
     * Bus callback for upload results; events with any other type tag are ignored. On success the
     * reported URL goes to uploadAvatar to be set as the user's avatar.
     */
    public void onEvent(MediaInfo event) {
        if ("type_regist".equals(event.getType())) {
            if (event.isSuccess()) {
                uploadAvatar(event.getUrl());
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.applyStatusBarStyle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Only evicts the URI from Fresco's memory cache, its disk cache and then both at once; it
     * displays nothing, so callers load the image afterwards.
     */
    private void loadImage(String url) {
        ImagePipeline controller = Fresco.getImagePipeline();
        Uri uri = Uri.parse(url);
        controller.evictFromMemoryCache(uri);
        controller.evictFromDiskCache(uri);
        controller.evictFromCache(uri);
    }

    // 把默认头像写入本地文件，再交给上传流程
    private Runnable saveAvatarRunnable = new Runnable() {
        @Override
        public void run() {
            File temp;
            FileOutputStream outStream = null;
            try {
                // mkdir makes a single level and does not create missing parents, so the three
                // directories are made one at a time in this order.
                File appPicturesFile = new File(AppConstants.picturesDir);
                if (!appPicturesFile.exists())
                    appPicturesFile.mkdir();

                File picturesAppFile = new File(AppConstants.appPicturesDir);
                if (!picturesAppFile.exists())
                    picturesAppFile.mkdir();

                File picturesTempFile = new File(AppConstants.picturesTempDir);
                if (!picturesTempFile.exists())
                    picturesTempFile.mkdir();

                ScreenUtil.prepareDirectory(AppConstants.picturesTempDir);

                // Any earlier face file is removed before the bundled image is written under that
                // path.
                File facePath = new File(AppConstants.faceImagePath);
                if (facePath.exists())
                    facePath.delete();

                outStream = new FileOutputStream(AppConstants.faceImagePath);
                Bitmap bitmapTemp;
                if (gender == 1) {
                    bitmapTemp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_avatar_male);
                } else {
                    bitmapTemp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_avatar_female);
                }
                // PNG is lossless, so the quality argument 80 does not change the output.
                bitmapTemp.compress(Bitmap.CompressFormat.PNG, 80, outStream);
                outStream.flush();
                // avatarPath switches from the res URI to the written file before 1002 is posted,
                // so the handler's res check passes.
                avatarPath = AppConstants.faceImagePath;
                handler.sendEmptyMessage(1002);
                bitmapTemp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } finally {
                // The stream is closed here on both the success and the error path; the existence
                // check only feeds a debug log.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    temp = new File(AppConstants.faceImagePath);
                    LogUtils.d("saveBitmap", "File addGroupMembers Success===>" + temp.exists());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    };

    @Override
    public void onBackPressed() {
        // Back is passed on only while changeAvatarDialog reports showing; otherwise the press
        // does nothing.
        if (changeAvatarDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * Registers an avatar URL with the user account; created in initView alongside the settings
     * request.
     */
    private UserRequest<ResultUploadAvatarEntity> uploadAvatarRequest;

    private void uploadAvatar(String avatarPath) {
        // Receives either a server URL taken at submit or the URL that UpLoadService reported; the
        // reply carries the stored icon URL.
        uploadAvatarRequest.uploadRemoteAvatar(1, avatarPath, new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((ResultUploadAvatarEntity) o);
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
            public void onError(Request call, Exception e, int id) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(RegistUploadAvatarActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }

            public void handleSuccess(ResultUploadAvatarEntity result) {
                super.onSuccess(result);

                // On ret 0 with data, the icon URL is evicted from Fresco so an older cached image
                // at it is not shown. It is then written to the local UserDataEntity row for the
                // session id and to the session user, and a PublishDraft is posted before the main
                // tabs open.
                if (result.getRet() == 0) {
                    if (result.getData() != null) {
                        SettingsManager.getInstance().markAvatarUpdated();
                        Uri oldUri = Uri.parse(result.getData().getIcon());
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromMemoryCache(oldUri);
                        imagePipeline.evictFromDiskCache(oldUri);
                        imagePipeline.evictFromCache(oldUri);
                        //更改头像后，去更改数据库中的信息
                        new Update(UserDataEntity.class).set(" faceurl = ? ", result.getData().getIcon()).where(" id = ? ", UserSession.getInstance().getId()).execute();
                        LogUtils.d("UploadUserAvatarEvent", "faceUrl===>" + result.getData().getIcon());
                        MyApplication.getBus().post(new PublishDraft());

                        UserSession.getInstance().getUser().setFaceurl(result.getData().getIcon());
                        goToMainTab();
                    } else {
                        Toast.makeText(RegistUploadAvatarActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                    }
                    // With ret 0 the dialog is dismissed whether or not data came back; another
                    // ret only dismisses it, with no message.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }

            }
        });
    }
}
