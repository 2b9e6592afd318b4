/*
 * Shows the logged-in user's profile (avatar, username, signature, gender, birthday, nickname,
 * bound phone or email, level and completion percent) and lets the user edit these fields.
 * initData binds the views, registers on the application bus, and shows a loading state. The
 * screen is filled by showUserInfo once SettingsManager calls back onBaseSettingSucceed. Each
 * field edit goes through saveProfileField; on success it updates currentUser, the session user,
 * the local UserDataEntity row and the view together. An avatar change runs as a chain: pick or
 * capture, then crop, then UpLoadService, then a MediaInfo bus event, then uploadRemoteAvatar. Bus
 * registration and the SettingsManager listener are set up in initData and removed in onDestroy.
 */
package com.pelmevex.app89845.activity.My;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.wallet.MyShippingAddressActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.BirthdayChangedEvent;
import com.pelmevex.app89845.event.GenderChangedEvent;
import com.pelmevex.app89845.event.NicknameChangedEvent;
import com.pelmevex.app89845.event.PhoneBoundEvent;
import com.pelmevex.app89845.event.UserInfoUpdateEvent;
import com.pelmevex.app89845.event.UsernameChangedEvent;
import com.pelmevex.app89845.event.bus.ProfileDetail;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.my.BasicInfoEntity;
import com.pelmevex.app89845.entity.my.ProfileEntity;
import com.pelmevex.app89845.entity.my.ResultUploadAvatarEntity;
import com.pelmevex.app89845.model.upload.ContentEvent;
import com.pelmevex.app89845.model.upload.MediaInfo;
import com.pelmevex.app89845.model.upload.PublishDraft;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.pelmevex.app89845.wedgit.dialog.OperateDialog;
import com.pelmevex.app89845.wedgit.dialog.RemarkDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息详情
 */
public class PersonDetailActivity extends BaseActivity implements SettingsManager.SettingsListener {
    // 访问头部
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    // 访问用户名
    @BindView(R.id.tv_username)
    TextView tv_username;
    // 访问签名
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    /**
     * Its visibility is first set from the launch intent's "detail" extra, then reset from the
     * profile guide status once settings load.
     */
    @BindView(R.id.btn_next)
    Button btn_next;// 快速完善个人信息
    @BindView(R.id.tv_level)
    TextView tv_level;
    /**
     * Completion percent from the profile response; it is shown only while the profile is not
     * done, and a click opens the profile URL from that response.
     */
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    /**
     * Snapshot of the session user. It is re-read in showUserInfo and on gender or birthday
     * events, and saveProfileField writes to both it and the session user so they stay in step.
     */
    UserDataEntity currentUser;
    // 查询用户详情
    UserRequest<ProfileEntity> profileRequest;
    /**
     * Used only after UpLoadService reports a successful upload through a MediaInfo event, to
     * register the uploaded URL as the avatar.
     */
    UserRequest<ResultUploadAvatarEntity> avatarUploadRequest;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    /**
     * Made unclickable when tapped so a second tap cannot open the bind screen twice; onResume
     * makes it clickable again.
     */
    @BindView(R.id.phone_view)
    RelativeLayout phone_view;
    @BindView(R.id.signature_view)
    RelativeLayout signature_view;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.birthday_view)
    RelativeLayout birthday_view;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    //显示昵称
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    /**
     * Clicks on this row open the rename page only when the rename status is 1.
     */
    @BindView(R.id.rl_username)
    RelativeLayout rlUsername;
    // 改名卡
    @BindView(R.id.tv_rename)
    TextView tvRename;

    /**
     * Shown together with tvRename only when SettingsManager reports rename status 1.
     */
    @BindView(R.id.iv_username_forward)
    ImageView imvUserNameForward;


    // 更换头像弹框
    private OperateDialog avatarDialog;
    // 更换头像图片
    private File tempFile;
    /**
     * Output target for the system crop intent built in startPhotoZoom.
     */
    private Uri outputUri;
    // 是否返回首页
    private boolean returnToHome = false;
    // basicInfo
    private BasicInfoEntity basicInfo;
    /**
     * Row that opens the shipping address list.
     */
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    // 账户方式  0手机  1邮箱
    private int accountType = 0;

    /**
     * Spinner shown while an avatar upload is in progress. It is dismissed on an upload failure
     * event, a remote error, a non-zero ret, a ContentEvent or success.
     */
    private ProgressDialog progressDialog;

    /**
     * No work is needed before creation; everything happens in initData.
     */
    @Override
    protected void preCreateSetup() {

    }

    /**
     * The layout is set before ButterKnife.bind, because binding looks the views up in the content
     * view. The bus is registered here so the onEvent methods below receive posts until onDestroy
     * unregisters them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_detail);
        // 滑动关闭当前页面
        setSlidrCanBack();
        ButterKnife.bind(this);
        // Every public onEvent method in this class depends on this registration.
        MyApplication.getBus().register(this);

        // 获取登录方式
        accountType = NetworkUtil.getLoginType();
        // Accumulates the values that sendUserInfoEvent posts on back press: sign, phone, avatar
        // URL, and then sex and birthday.
        basicInfo = new BasicInfoEntity();
        profileRequest = new UserRequest<>();
        avatarUploadRequest = new UserRequest<>();

        // Built once and reused for every avatar upload.
        progressDialog = new ProgressDialog(PersonDetailActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传头像...");


        // 初始化更换头像弹框
        avatarDialog = new OperateDialog(context);

        // If the "detail" extra is missing, the default 0 applies, so the button is shown unless
        // the caller passed 2.
        int type = 0;
        if (getIntent() != null) {
            type = getIntent().getIntExtra("detail", 0);
            String action = getIntent().getAction();
            // When the activity was opened by an ACTION_VIEW intent as the root of its task, there
            // is no screen behind it, so back navigates to the main tab instead of just finishing.
            if (Intent.ACTION_VIEW.equals(action)) {
                if (isTaskRoot()) {
                    returnToHome = true;
                } else {
                    returnToHome = false;
                }
            }
        }
        if (type == 2) {
            btn_next.setVisibility(View.GONE);
        } else {
            btn_next.setVisibility(View.VISIBLE);
        }

        // Loading stays visible until onBaseSettingSucceed dismisses it. A user who is not logged
        // in is sent to login, and the method returns before the settings listener is registered.
        if (statusView != null) {
            statusView.showLoading(false);

            if (!UserSession.getInstance().isLoggedIn()) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                return;
            }
        }

        // The label follows the login type: 0 shows the phone label, any other value shows the
        // mail label.
        initAccountLabel();

        // The profile is only drawn when SettingsManager answers through onBaseSettingSucceed, so
        // this registration starts the rendering.
        SettingsManager.getInstance().setListener(this);
    }

    /**
     * Sets only the row's title; showUserInfo fills the value next to it.
     */
    private void initAccountLabel() {
        if (accountType == 0) {// 手机
            tvPhone.setText("手机");
        } else {// 邮箱
            tvPhone.setText(R.string.verify_mail);
        }
    }

    /**
     * On success the listener is removed first, so later settings reloads do not redraw this
     * screen. Guide status 0 shows the quick-complete button, and rename status 1 shows the rename
     * arrow and card. On failure a retry click calls reload while the listener stays registered,
     * so the retry's result comes back here.
     */
    @Override
    public void onBaseSettingSucceed(boolean success) {
        if (success) {
            SettingsManager.getInstance().setListener((SettingsManager.SettingsListener) null);

            if (statusView != null) {
                statusView.dismissLoading();
            }

            if (SettingsManager.getInstance().getProfileGuideStatus() == 0) {
                btn_next.setVisibility(View.VISIBLE);
            } else {
                btn_next.setVisibility(View.GONE);
            }
            if (SettingsManager.getInstance().getRenameStatus() == 1) {
                imvUserNameForward.setVisibility(View.VISIBLE);
                tvRename.setVisibility(View.VISIBLE);
            } else {
                imvUserNameForward.setVisibility(View.GONE);
                tvRename.setVisibility(View.GONE);
            }

            showUserInfo();
        } else {
            if (statusView != null) {
                statusView.showFailed(9998);
                statusView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsManager.getInstance().reload();
                    }
                });
            }
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // Reads the session user into currentUser and fills every profile view from it. The whole
        // body is inside one try, so an exception stops the rest of the text updates. Gender is
        // refreshed after the catch either way.
        try {
            currentUser = UserSession.getInstance().getUser();
            if (currentUser != null) {
                ImageUtils.loadImage(context, img_head, currentUser.getFaceurl());
                tvPhoneNum.setText(currentUser.getPhone());
            }
            if (currentUser != null) {
                // The binding check follows the login type: type 0 looks at the phone and type 1
                // at the email. An unbound account shows an orange prompt to bind; a bound one
                // shows the masked phone or email in black.
                if ((accountType == 0 && TextUtils.isEmpty(currentUser.getPhone()))
                        || (accountType == 1 && TextUtils.isEmpty(currentUser.getEmail()))) {
                    // 手机号未绑定--> 显示"安全等级低马上绑定手机"
                    if (accountType == 0) {// 手机方式登录时，未绑定手机
                        tvPhoneNum.setText("安全等级低马上绑定手机");
                    } else {// 邮箱方式登录时，未绑定邮箱
                        tvPhoneNum.setText(String.format("安全等级低马上绑定%s", getString(R.string.verify_mail)));
                    }
                    tvPhoneNum.setTextColor(ContextCompat.getColor(context, R.color.orange_ff7a40));
                } else {// 手机号已绑定
                    // 获取登录方式(0手机登录  1邮箱登录)
                    if (accountType == 0) {// 手机方式
                        tvPhoneNum.setText(ScreenUtil.hidePhone(currentUser.getPhone()));
                    } else {// 邮箱方式
                        tvPhoneNum.setText(ScreenUtil.hideEmail(currentUser.getEmail()));
                    }
                    tvPhoneNum.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
            }
            // An empty signature shows the placeholder string, but basicInfo gets "" so the posted
            // profile never carries the placeholder text.
            String sign = currentUser.getSign();
            if (StringUtils.isEmpty(sign)) {
                sign = getString(R.string.user_sign_empty);
                basicInfo.setSign("");
            } else {
                basicInfo.setSign(sign);
            }
            tv_signature.setText(sign);
            tv_username.setText("" + currentUser.getUsername());

            tv_level.setText("" + currentUser.getLevel());
            tv_birthday.setText("" + currentUser.getBirthday());

            // The rename card text is only replaced when the user has a non-empty value; otherwise
            // the text already in the view stays.
            if (!StringUtils.isEmpty(currentUser.getRename_card())) {
                tvRename.setText("" + currentUser.getRename_card());
            }
            // A null nickname is shown as an empty field.
            if (currentUser.getNickname() == null) {
                tv_nickname.setText("");
            } else {
                tv_nickname.setText(currentUser.getNickname());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called outside the try above, so the gender label is still refreshed when filling the
        // other fields throws.
        refreshGender();
    }

    /**
     * Gender 1 maps to sex_one and 2 to sex_two, which are the values the gender dialog sends. Any
     * other value shows the fixed "private" label. A null currentUser is caught and leaves the
     * label unchanged.
     */
    private void refreshGender() {
        try {
            if (currentUser.getGender() == 1) {
                tv_gender.setText(ScreenUtil.getString(R.string.sex_one));
            } else if (currentUser.getGender() == 2) {
                tv_gender.setText(ScreenUtil.getString(R.string.sex_two));
            } else {
                tv_gender.setText("保密");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.avatar_view, R.id.signature_view, R.id.gender_view, R.id.birthday_view, R.id.phone_view, R.id.btn_next, R.id.rl_finish, R.id.rl_username, R.id.nickname_view, R.id.rl_address})
    public void onClick(View v) {
        // Dispatches all clicks bound by the annotation above. Several branches first check the
        // login state, because they read currentUser or send profile updates.
        switch (v.getId()) {
            case R.id.avatar_view:   // 头像
                // The gallery and camera listeners are attached again on every show; each one
                // dismisses the dialog before starting its flow.
                if (UserSession.getInstance().isLoggedIn()) {
                    avatarDialog.show();
                    avatarDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            avatarDialog.dismiss();
                            openPhotoPicker();
                        }
                    });

                    avatarDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            avatarDialog.dismiss();
                            // Without camera permission it returns here; the permission result
                            // handler with code 125 opens the recorder once permission is granted.
                            if (!PermissionChecker.checkCameraPermission(PersonDetailActivity.this)) {
                                return;
                            }
                            openVideoRecord();
                        }
                    });
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.signature_view:// 签名
                if (!UserSession.getInstance().isLoggedIn()) {
                    return;
                }
                // Kept unclickable until onResume, so a double tap cannot stack two signature
                // screens.
                signature_view.setClickable(false);
                Intent signature = new Intent(context, SignatureActivity.class);
                signature.putExtra("signature", currentUser.getSign());
                context.startActivity(signature);
                break;
            case R.id.gender_view:// 性别
                // The first option saves gender "1" and the second saves "2" through field type 2.
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, R.style.DialogTheme);
                confirmDialog.setOptions(ScreenUtil.getString(R.string.sex_one), ScreenUtil.getString(R.string.sex_two));
                confirmDialog.show();
                confirmDialog.getFirstView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveProfileField(2, "1");
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getSecondView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveProfileField(2, "2");
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.birthday_view:// 生日
                if (!UserSession.getInstance().isLoggedIn()) {
                    return;
                }
                // Reset to clickable by the date dialog's dismiss listener or by onResume.
                birthday_view.setClickable(false);
                showBirthdayPicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Only a date set from a visible picker is saved.
                        if (view.isShown()) {
                            try {
                                String date = "";
                                // DatePicker months are zero-based, so 1 is added. Month and day
                                // are padded to two digits; year 1995, monthOfYear 2, day 7 gives
                                // "1995/03/07".
                                int nWMonth = monthOfYear + 1;
                                date += year + "/";
                                if (nWMonth < 10) {
                                    date += "0" + nWMonth + "/";
                                } else {
                                    date += nWMonth + "/";
                                }
                                if (dayOfMonth < 10) {
                                    date += "0" + dayOfMonth;
                                } else {
                                    date += dayOfMonth;
                                }

                                // Field type 4 is the birthday; the new text is shown only after
                                // the server confirms the change.
                                saveProfileField(4, date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.phone_view:// 手机
                if (!UserSession.getInstance().isLoggedIn()) {
                    return;
                }
                phone_view.setClickable(false);
                // A bound account goes to the verify screen; an unbound one goes straight to
                // binding.
                if (currentUser != null
                        && ((accountType == 0 && !TextUtils.isEmpty(currentUser.getPhone())) // 手机方式登录且绑定手机
                        || (accountType == 1 && !TextUtils.isEmpty(currentUser.getEmail())))) { // 邮箱方式登录且绑定邮箱
                    Intent phone = new Intent(context, VerifyBindPhoneActivity.class);
                    startActivity(phone);
                } else {
                    Intent phone = new Intent(context, BindPhoneActivity.class);
                    startActivity(phone);
                }
                break;
            case R.id.btn_next:// 快速完善资料
                // Rapid repeated taps are ignored, so the edit screen opens once.
                if (ScreenUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_finish:// 返回
                onBackPressed();
                break;
            case R.id.rl_username://更改用户名
                // The rename page URL comes from settings and is opened only when renaming is
                // enabled.
                if (SettingsManager.getInstance().getRenameStatus() == 1) {
                    IntentLauncher.openWebUrl(this, SettingsManager.getInstance().getRenameUrl(), null);
                }
                break;
            case R.id.nickname_view://昵称
                // The nickname is trimmed. An empty result shows a toast and leaves the dialog
                // open; otherwise the dialog closes and field type 5 is saved.
                final RemarkDialog remarkDialog = new RemarkDialog(context);
                remarkDialog.show();

                remarkDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nickname = remarkDialog.getRemarkEdit().getText().toString().trim();
                        if (StringUtils.isEmpty(nickname)) {
                            Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            remarkDialog.dismiss();
                            saveProfileField(5, nickname);
                        }
                    }
                });
                break;
            // No login check is made here.
            case R.id.rl_address:
                Intent shipAddress = new Intent(context, MyShippingAddressActivity.class);
                startActivity(shipAddress);
                break;
        }
    }

    /**
     * 同步bus数据
     */
    private void sendUserInfoEvent() {
        // The sex and birthday are copied from the views at posting time, so the event carries
        // whatever is shown, including the "private" label or an unchanged birthday.
        ProfileDetail edittextUser = new ProfileDetail();
        edittextUser.setUserId(18);
        basicInfo.setSex(tv_gender.getText().toString());
        basicInfo.setBirthday(tv_birthday.getText().toString());
        edittextUser.setBasicInfo(basicInfo);
        MyApplication.getBus().post(edittextUser);
    }


    /**
     * Code 125 is the one answered after the camera check in the avatar dialog. A grant opens the
     * recorder; a denial or an empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 125:
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openVideoRecord();
                } else {
                    Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Codes 2020 (photo picker) and 2040 (recorder)
        // both return through the shared selected-image list, and its first entry is sent to
        // cropping. Code 2030 is the crop result, which starts the upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2040:
                case 2020:  // 拍照、相册
                    // Both launchers clear this list before starting, so index 0 is the image just
                    // chosen.
                    String filePath = MyApplication.getmSeletedImg().get(0);
                    if (!StringUtils.isEmpty(filePath)) {
                        Uri uri = Uri.parse(filePath);
                        cropImage(uri);
                    }
                    break;
                case 2030:// 裁剪图片
                    if (resultCode == RESULT_OK) {
                        // The spinner is shown before the service starts and is dismissed only by
                        // the result events handled further down.
                        progressDialog.show();
                        try {
                            Intent intent = new Intent(context, UpLoadService.class);
                            intent.putExtra("type", 4);
                            // This tag is what onEvent(MediaInfo) checks, so only uploads started
                            // here are acted on.
                            intent.putExtra("from_type", "type_detail");
                            startService(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A null URI shows a toast and stops. Otherwise the file path is resolved and its rotation
     * read. A rotated image is decoded at screen size, turned upright and saved to a fixed cache
     * file that is overwritten each time. If that save fails, the original path is used instead.
     * The path is then sent to CropImageActivity with code 2030.
     */
    private void cropImage(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        String filePath = UriUtils.getPath(this, uri);
        int rotation = ImageUtils.getRotateDegree(filePath);

        // 图片有旋转角度时先旋转后写到缓存里的副本，原文件不动
        if (rotation != 0) {
            File tempFile = new File(getCacheDir(), "avatar_rotated.jpg");
            // Decoding at screen width and height bounds the memory used by the copy.
            Bitmap bitmap = ImageUtils.rotateBitmap(ImageUtils.decodeBitmap(filePath,
                    ScreenUtil.getScreenWidth((Context) this), ScreenUtil.getScreenHeight((Context) this)), rotation);
            if (UriUtils.saveBitmap(bitmap, tempFile, 100)) {
                filePath = tempFile.getAbsolutePath();
            }
        }

        // 裁剪
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", filePath);
        startActivityForResult(intent, 2030);
    }

    /**
     * 加载个人信息
     */
    private void loadProfile() {
        // Runs on every onResume while logged in. When the profile is not done, the percent and
        // its link are shown. When data is null, the percent is hidden. When the profile is done,
        // the view is left as it was.
        profileRequest.loadUserById(UserSession.getInstance().getUid(), new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((ProfileEntity) response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Reached through onSuccess with a cast; it still calls the base onSuccess before
            // doing its own work.
            public void handleSuccess(ProfileEntity profileEntity) {
                super.onSuccess(profileEntity);
                try {
                    final ProfileEntity.DataEntity data = profileEntity.getData();
                    if (data != null) {
                        if (data.getProfile_done() == 0) {
                            String text = "" + profileEntity.getData().getProfile_percent();
                            if (StringUtils.isEmpty(text)) {
                                tv_percent.setVisibility(View.GONE);
                                text = "";
                            } else {
                                tv_percent.setVisibility(View.VISIBLE);
                            }
                            tv_percent.setText(text);
                            tv_percent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentLauncher.openWebUrl(context, data.getProfile_url(), null);
                                }
                            });
                        }
                    } else {
                        tv_percent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存用户字段
     */
    private void saveProfileField(final int type, final String value) {
        // Type selects the field: 1 phone, 2 gender, 3 signature, 4 birthday, 5 nickname. Only ret
        // 0 applies the change. It then updates currentUser, the session user, the local row
        // matched by uid and the view, in that order for each type. Settings are refreshed and the
        // completion percent redrawn afterwards.
        profileRequest.updateProfileField(type, value, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((ProfileEntity) response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleSuccess(final ProfileEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0) { // 保存成功
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        switch (type) {
                            case 1:
                                currentUser.setPhone(value);
                                UserSession.getInstance().getUser().setPhone(value);
                                tvPhoneNum.setText(currentUser.getPhone());

                                new Update(UserDataEntity.class)
                                        .set("phone = ? ", value)
                                        .where("uid = ? ", currentUser.getUid())
                                        .execute();
                                break;
                            case 2:
                                // The value is the string "1" or "2" sent by the gender dialog; it
                                // is parsed back to an int for the user objects.
                                currentUser.setGender(Integer.valueOf(value));
                                UserSession.getInstance().getUser().setGender(Integer.valueOf(value));
                                refreshGender();

                                // This activity also receives the event, re-reads the session user
                                // and refreshes the gender label again.
                                MyApplication.getBus().post(new GenderChangedEvent());

                                new Update(UserDataEntity.class)
                                        .set("gender = ? ", value)
                                        .where("uid = ? ", currentUser.getUid())
                                        .execute();
                                break;
                            case 3:
                                currentUser.setSign(value);
                                tv_signature.setText(currentUser.getSign());
                                UserSession.getInstance().getUser().setSign(value);

                                new Update(UserDataEntity.class)
                                        .set("sign = ? ", value)
                                        .where("uid = ? ", currentUser.getUid())
                                        .execute();
                                break;
                            case 4:
                                currentUser.setBirthday(value);
                                tv_birthday.setText(currentUser.getBirthday());
                                UserSession.getInstance().getUser().setBirthday(value);

                                new Update(UserDataEntity.class)
                                        .set("birthday = ? ", value)
                                        .where("uid = ? ", currentUser.getUid())
                                        .execute();
                                break;
                            case 5:
                                currentUser.setNickname(value);
                                tv_nickname.setText(value);
                                UserSession.getInstance().getUser().setNickname(value);

                                new Update(UserDataEntity.class)
                                        .set("nickname = ?", value)
                                        .where("uid = ?", currentUser.getUid())
                                        .execute();

                                // Posted after the local row is updated, so receivers that read
                                // the stored user see the new nickname.
                                MyApplication.getBus().post(new NicknameChangedEvent());
                                break;
                        }

                        // Runs for every type, including ones the switch does not handle.
                        SettingsManager.getInstance().refreshUserInfo();
                        // A profile that is still incomplete shows the new percent and links it to
                        // this response's profile URL; a completed profile hides the percent.
                        if (entity.getData().getProfile_done() == 0) {
                            tv_percent.setText("" + entity.getData().getProfile_percent());
                            tv_percent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentLauncher.openWebUrl(context, entity.getData().getProfile_url(), null);
                                }
                            });
                            tv_percent.setVisibility(View.VISIBLE);
                        } else {
                            tv_percent.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The starting date comes from the birthday text shown. Anything after a 'T' is cut off, and
     * empty text falls back to today as yyyy-MM-dd. Parts are read by fixed position, so
     * "1990-05-06" and "1990/05/06" both give year 1990, month index 4 and day 6. If the text is
     * too short or not numeric, the exception is caught and no picker opens.
     */
    private void showBirthdayPicker(final DatePickerDialog.OnDateSetListener listener) {
        try {
            String birthday = tv_birthday.getText().toString();
            // birthday 为空时使用当前日期
            String birthdayStr = stripTimeSuffix(birthday);
            String formattedDate;
            if (TextUtils.isEmpty(birthdayStr)) {
                formattedDate = formatDate(new Date());
            } else {
                formattedDate = birthdayStr;
            }
            String year = formattedDate.substring(0, 4);
            LogUtils.info("devuser", "year:" + year);
            // Year 1970 is replaced by the current year minus 23; for example
            // "1970-01-01T00:00:00" opens at that year, January 1.
            if (year.equals("1970")) {
                year = (DateUtil.getCurrentYear() - 23) + "";
                LogUtils.info("devuser", "new year:" + year);
            }
            String month = formattedDate.substring(5, 7);
            String day = formattedDate.substring(8, 10);
            showDatePicker(listener, Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception returns "", which showBirthdayPicker then fails to parse.
     */
    private static String formatDate(Date date) {
        String formattedDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            formattedDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * "1990-05-06T00:00:00" becomes "1990-05-06"; text without a 'T' is returned unchanged.
     */
    private static String stripTimeSuffix(String origDate) {
        try {
            if (origDate.contains("T")) {
                return origDate.substring(0, origDate.indexOf("T"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return origDate;
    }

    /**
     * The dismiss listener restores birthday_view's clickability whether a date was set or the
     * dialog was cancelled.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, year, month, day);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                birthday_view.setClickable(true);
            }
        });
        datePickerDialog.show();
    }

    /**
     * Redraws every field from the session user.
     */
    public void onEvent(UserInfoUpdateEvent e) {
        showUserInfo();

    }

    /**
     * In phone mode the masked phone is taken from the session; in email mode the masked email
     * comes from the session user. basicInfo always stores the phone.
     */
    public void onEvent(PhoneBoundEvent phoneBoundEvent) {
        if (accountType == 0) { // 手机认证
            tvPhoneNum.setText(ScreenUtil.hidePhone(UserSession.getInstance().getPhone()));
        } else {
            tvPhoneNum.setText(ScreenUtil.hideEmail(UserSession.getInstance().getUser().getEmail()));
        }
        basicInfo.setPhone(UserSession.getInstance().getPhone());
    }

    // 用户改名成功
    public void onEvent(UsernameChangedEvent usernameChangedEvent) {
        // Both values come from the event, not from the session user.
        tv_username.setText("" + usernameChangedEvent.getUsername());
        tvRename.setText("" + usernameChangedEvent.getRenameCard());
    }

    /**
     * Undoes initData's bus registration and settings listener, and clears the shared
     * selected-image list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        MyApplication.removemSeletedImg();
        SettingsManager.getInstance().setListener((SettingsManager.SettingsListener) null);
    }

    /**
     * 头像上传结果
     */
    public void onEvent(MediaInfo mediaInfo) {
        // Events tagged with any other from-type are ignored. A successful upload sends its URL to
        // the server as the new avatar; a failed upload dismisses the spinner and shows a toast.
        String pageFromType = mediaInfo.getFromType();
        if ("type_detail".equals(pageFromType)) {
            if (mediaInfo.isSuccess()) {// 上传成功
                avatarUploadRequest.uploadRemoteAvatar(1, mediaInfo.getUrl(), new BaseResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((ResultUploadAvatarEntity) response);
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
                    public void onError(Request request, Exception e, int id) {
                        progressDialog.dismiss();
                        Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    // With ret 0 and data present, settings are refreshed and the new icon URL is
                    // evicted from every Fresco cache, so an unchanged URL still shows the new
                    // image. The URL is then stored in basicInfo, the local row matched by id, and
                    // the session user.
                    public void handleSuccess(ResultUploadAvatarEntity uploadAvatarEntity) {
                        super.onSuccess(uploadAvatarEntity);
                        if (uploadAvatarEntity.getRet() == 0) {
                            if (uploadAvatarEntity.getData() != null) {
                                SettingsManager.getInstance().refreshUserInfo();

                                Uri uri = Uri.parse(uploadAvatarEntity.getData().getIcon());
                                com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                                imagePipeline.evictFromMemoryCache(uri);
                                imagePipeline.evictFromDiskCache(uri);
                                imagePipeline.evictFromCache(uri);
                                img_head.setImageURI(uri);
                                ImageUtils.displayImage(img_head, uri);
                                basicInfo.setHeader(uploadAvatarEntity.getData().getIcon());

                                // 更新db用户信息
                                new Update(UserDataEntity.class)
                                        .set(" faceurl = ? ", uploadAvatarEntity.getData().getIcon())
                                        .where(" id = ? ", UserSession.getInstance().getId())
                                        .execute();
                                // The session user is updated as well, so onEvent(PublishDraft)
                                // can read the new URL through getFaceUrl.
                                UserSession.getInstance().getUser()
                                        .setFaceurl(uploadAvatarEntity.getData().getIcon());
                                progressDialog.dismiss();

                                LogUtils.debug("UploadUserAvatarEvent", "faceUrl===>" + uploadAvatarEntity.getData().getIcon());
                                Toast.makeText(PersonDetailActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                                // This activity also receives the event and reloads the avatar
                                // from the session face URL.
                                MyApplication.getBus().post(new PublishDraft());
                            } else {
                                Toast.makeText(PersonDetailActivity.this, uploadAvatarEntity.getText(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PersonDetailActivity.this, uploadAvatarEntity.getText(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                progressDialog.dismiss();
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 更换性别
    public void onEvent(GenderChangedEvent genderChangedEvent) {
        // Re-reads the session user, so changes made by other screens appear here.
        currentUser = UserSession.getInstance().getUser();
        refreshGender();
    }

    /**
     * Takes the birthday from the session user, not from the event.
     */
    public void onEvent(BirthdayChangedEvent birthdayChangedEvent) {
        currentUser = UserSession.getInstance().getUser();
        tv_birthday.setText("" + currentUser.getBirthday());
    }

    /**
     * Upload errors reported this way close the spinner, if it is open, and show the message.
     */
    public void onEvent(ContentEvent contentEvent) {
        String errMsg = contentEvent.getMessage();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        LogUtils.debug("PersonDetailActivity", "uploadUserAvatarFailed===>" + errMsg);
        Toast.makeText(this, "" + errMsg, Toast.LENGTH_SHORT).show();
    }

    // 打开相册
    private void openPhotoPicker() {
        // Cleared before launching, so onActivityResult reads only the new selection at index 0.
        MyApplication.getmSeletedImg().clear();
        Intent photo = new Intent(context, PhotoActivity.class);
        photo.putExtra("show_take_photo", false);
        photo.putExtra("PHOTO_NUM", 1);// 只选择一张照片
        startActivityForResult(photo, 2020);
    }

    // 打开视频录制功能
    private void openVideoRecord() {
        // Returns through code 2040, which onActivityResult handles the same way as a gallery
        // pick.
        try {
            MyApplication.getmSeletedImg().clear();
            Intent video = new Intent(context, RecordVideoActivity.class);
            video.putExtra("from_type", "from_edit_info");
            video.putExtra("is_record_video", false);
            startActivityForResult(video, 2040);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows disabled on click become clickable again when returning from the screens they opened.
     * If loading is still shown because settings never answered, the listener is registered again.
     * The profile percent is then reloaded.
     */
    @Override
    protected void onResume() {
        phone_view.setClickable(true);
        birthday_view.setClickable(true);
        signature_view.setClickable(true);
        if (statusView != null && statusView.isShowing() && UserSession.getInstance().isLoggedIn()) {
            statusView.showLoading(false);
            SettingsManager.getInstance().setListener(this);
        }

        if (UserSession.getInstance().isLoggedIn()) {
            loadProfile();
        }
        super.onResume();
    }

    /**
     * Builds the system crop intent for a square 500 by 500 crop. It writes to the fixed face
     * image file and uses request code 2030, so its result goes through the same upload branch as
     * CropImageActivity.
     */
    public void startPhotoZoom(Uri uri) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (uri == null) {
                Log.i("tag", "The uri is not exist.");
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            //  设置裁剪
            intent.putExtra("crop", "true");
            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX , outputY : 裁剪图片宽高
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);

            File bitmapDir = new File(AppConstants.tempDir);
            if (!bitmapDir.exists()) {
                bitmapDir.mkdirs();
            }
            ScreenUtil.checkDir(AppConstants.tempDir);
            tempFile = new File(AppConstants.faceImagePath);
            try {
                if (tempFile.exists()) {
                    tempFile.delete();
                } else {
                    tempFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // A missing or unusable external storage shows a toast instead.
            startActivityForResult(intent, 2030);
        } else {
            Toast.makeText(this, "SD卡不存在或者无法使用!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传头像成功，刷新头像
     *
     * @param event
     */
    public void onEvent(PublishDraft event) {
        // The avatar is redrawn from the session face URL after its cached copies are evicted, so
        // it reflects the latest upload.
        if (UserSession.getInstance().isLoggedIn()) {
            Uri uri = Uri.parse(UserSession.getInstance().getFaceUrl());
            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(uri);
            imagePipeline.evictFromDiskCache(uri);
            imagePipeline.evictFromCache(uri);
            ImageUtils.displayImage(img_head, Uri.parse("" + UserSession.getInstance().getFaceUrl()));
        }
    }

    @Override
    public void onBackPressed() {
        // The profile event is posted before leaving, so receivers get the fields edited here. A
        // task-root launch from ACTION_VIEW goes to the main tab; any other launch just finishes.
        sendUserInfoEvent();
        if (returnToHome) {
            backToMainTab();
        } else {
            finish();
        }
    }
}
