/*
 * Screen for creating a chat group: the user enters a name and description, picks an avatar from
 * the gallery or camera, and submits, which hands the data to UpLoadService and waits for a
 * ChatStatus event on the app bus. The avatar path moves between steps through the
 * "tempGroupAvatar" entry in AppConfig and the shared selected-image list in MyApplication. Picker
 * results (2020, 2040) are routed to cropImage, and the crop result (100) stores the path and
 * shows it. Submitting clears the stored path; onEvent then closes on success or restores the path
 * on failure. createGroup separately creates a group through the Hyphenate client on a background
 * thread.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.CropImageActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.packet.ChatStatus;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.dialog.OperateDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;

public class NewGroupActivity extends BaseActivity implements View.OnClickListener{


    private Toolbar toolBar;
    private SimpleDraweeView avatarView;
    private EditText groupNameEdit;
    private EditText groupDescEdit;
    private TextView createTipView;
    private VariableStateButton commitButton;
    private TextView nameCountView;
    private TextView descCountView;
    private ImageView coverImageView;
    private LinearLayout backLayout;
    private OperateDialog imageSourceDialog;

    /**
     * Read from the "limit", "max" and "now" intent extras, and 0 when absent; only limitGroups ==
     * 1 shows the quota tip built from the other two.
     */
    private int limitGroups;
    private int maxGroups;
    private int nowGroups;
    private ProgressDialog progressDialog;
    /**
     * Copy of the avatar path taken at submission, so onEvent can put it back into AppConfig if
     * creation fails.
     */
    private String submittedAvatarPath;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_group);
        setSlidrCanBack();
        // Registered before the login check, so the early finish below still pairs with the
        // unregister in onDestroy.
        MyApplication.getBus().register(this);
        // Logged-out users are sent to LoginActivity, and this screen closes before any view is
        // looked up.
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        findViews();
        if (getIntent() != null) {
            limitGroups = getIntent().getIntExtra("limit", 0);
            maxGroups = getIntent().getIntExtra("max", 0);
            nowGroups = getIntent().getIntExtra("now", 0);
        }
        initView();
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        avatarView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        groupNameEdit = (EditText) findViewById(R.id.et_group_name);
        groupDescEdit = (EditText) findViewById(R.id.et_group_description);
        createTipView = (TextView) findViewById(R.id.tv_group_create);
        commitButton = (VariableStateButton) findViewById(R.id.btn_commit);
        nameCountView = (TextView) findViewById(R.id.tv_name_num);
        descCountView = (TextView) findViewById(R.id.tv_description_num);
        coverImageView = (ImageView) findViewById(R.id.iv_cover);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
    }

    private void initView(){
        setupToolbar(toolBar, "创建群组");
        // Example: limit 1, max 5 and now 2 show a tip that 5 groups may be created and 2 already
        // exist; any other limit hides the tip.
        if (limitGroups == 1) {
            createTipView.setVisibility(View.VISIBLE);
            createTipView.setText("您一共可以创建"+maxGroups+"个群组。当前已创建"+nowGroups+"个");
        } else {
            createTipView.setVisibility(View.GONE);
        }

        commitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current untrimmed length against 16, e.g. "5/16" after five
                // characters; this watcher only updates the counter.
                nameCountView.setText(s.toString().length()+"/16");
            }
        });

        groupDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter pattern for the description, against 300.
                descCountView.setText(s.toString().length()+"/300");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        hideKeyboard();

        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.simpleDraweeView:
                // The dialog is created once and reused, and its two button listeners are set
                // again on each show.
                if (imageSourceDialog == null) {
                    imageSourceDialog = new OperateDialog(mContext);
                }
                imageSourceDialog.show();
                imageSourceDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open gallery
                        imageSourceDialog.dismiss();
                        // The shared selected-image list is emptied so that onActivityResult reads
                        // only the new pick.
                        MyApplication.getmSeletedImg().clear();
                        choosePhoto();
                    }
                });
                imageSourceDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // take photo
                        imageSourceDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        // If the check fails, nothing opens here; recordVideo is retried from
                        // onRequestPermissionsResult when request 125 is granted.
                        if (PermissionChecker.checkCameraPermission(NewGroupActivity.this)) {
                            recordVideo();
                        }
                    }
                });
                break;

            case R.id.btn_commit:
                // Name and description are trimmed, so whitespace-only input counts as empty. The
                // checks run name, description, avatar, and only the first failure is toasted.
                String name = groupNameEdit.getText().toString().trim();
                String description = groupDescEdit.getText().toString().trim();
                String avatarPath = AppConfig.getInstance().getString("tempGroupAvatar","");
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "请输入群名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(description)) {
                    Toast.makeText(mContext, "请输入群描述", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(avatarPath)) {
                    Toast.makeText(mContext, "请选择群头像", Toast.LENGTH_SHORT).show();
                } else {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                    }
                    progressDialog.setMessage("正在加载中");
                    progressDialog.show();
                    // The service gets type 15 with the name, cover path and description. The
                    // outcome arrives later as a ChatStatus event, and onEvent dismisses this
                    // progress dialog.
                    Intent i = new Intent(mContext, UpLoadService.class);
                    i.putExtra("type", 15);
                    i.putExtra("name", name);
                    i.putExtra("cover", avatarPath);
                    i.putExtra("desc", description);
                    startService(i);
                    // Cleared right after dispatch so a later visit starts without an avatar; the
                    // service already holds the path in the intent, and onEvent puts it back if
                    // creation fails.
                    submittedAvatarPath = avatarPath;
                    AppConfig.getInstance().putString("tempGroupAvatar","");
                }

                break;

        }
    }

    /**
     * Drops any earlier avatar, then opens PhotoActivity for a single image without its own camera
     * entry; the pick returns under request code 2020.
     */
    private void choosePhoto() {
        AppConfig.getInstance().putString("tempGroupAvatar", "");
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(mContext, PhotoActivity.class);
        intent.putExtra("PHOTO_NUM", 1);
        intent.putExtra("show_take_photo", false);
        startActivityForResult(intent, 2020);
    }

    /**
     * Opens RecordVideoActivity with recording turned off, the "from_edit_info" source and a
     * slide-in animation; the result returns under 2040. Any exception is printed and the screen
     * stays as it is.
     */
    private void recordVideo() {
        try {
            AppConfig.getInstance().putString("tempGroupAvatar", "");
            MyApplication.getmSeletedImg().clear();
            Intent intent = new Intent(mContext,
                    RecordVideoActivity.class);
            intent.putExtra("from_type", "from_edit_info");
            intent.putExtra("is_record_video", false);
            startActivityForResult(intent, 2040);
            // 进入动画
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 125 is handled. A first result of GRANTED retries recordVideo;
        // anything else, including an empty result array, shows a toast.
        if(requestCode==125){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordVideo();
            } else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the stored avatar and the preview untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2020:
            case 2040:
                // Both pickers leave their choice in the shared list, and only its first entry is
                // used. The list is cleared afterwards, so it is empty when the crop screen opens.
                if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                    handleSelectedUri(Uri.parse(MyApplication.getmSeletedImg().get(0)));
                }
                MyApplication.getmSeletedImg().clear();
                break;
            case 100:
                if (MyApplication.getmSeletedImg().size() > 0) {
                    String path = MyApplication.getmSeletedImg().get(0);
                    AppConfig.getInstance().putString("tempGroupAvatar", path);
                    coverImageView.setImageResource(R.mipmap.icon_change_group_avatar);
                    ImageUtils.loadImage(avatarView, Uri.parse("file://"+path));
                }
                break;

        }
    }

    /**
     * A non-empty tempGroupAvatar takes precedence over the given path. Both pickers clear it
     * before opening, so the given path is normally used. An empty result shows a toast and stops.
     */
    private void cropImage(String imgPath) {

        String cacheAvatar = AppConfig.getInstance().getString("tempGroupAvatar", "");
        if(!TextUtils.isEmpty(cacheAvatar)) {
            imgPath = cacheAvatar;
        }
        if (TextUtils.isEmpty(imgPath)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        int degree = ImageUtils.readPictureDegree(imgPath);
        // Rotated photos are decoded at screen size, rotated and written to a copy in the cache at
        // JPEG quality 100 so the crop screen sees them upright and the original stays as it was.
        if (degree != 0) {
            // 旋转图片
            // 首先对原图压缩一次
            File desFile = new File(getCacheDir(), "group_avatar_rotated.jpg");
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(imgPath, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
            Bitmap newBitmap = ImageUtils.rotateBitmap(bitmap, degree);
            // If saving fails, the original unrotated path is passed on instead.
            if (UriUtils.saveBitmap(newBitmap, desFile, 100)) {
                imgPath = desFile.getAbsolutePath();
            }
        }
        if(!TextUtils.isEmpty(imgPath)) {
            Intent intent = new Intent(NewGroupActivity.this, CropImageActivity.class);
            intent.putExtra("path", imgPath);
            intent.putExtra("isPhoto", "photo");
            // The crop result returns under request code 100.
            startActivityForResult(intent, 100);
        }
    }

    private void handleSelectedUri(Uri selectedUri) {
        if (selectedUri == null) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URI is resolved to a filesystem path; a null or empty result is caught by the empty
        // check in cropImage.
        String path = UriUtils.getRealPath(this, selectedUri);
        // 裁剪图片
        cropImage(path);
    }

    /**
     * Passes a fixed two-member ID list to createGroup.
     */
    public void save(View view) {
        createGroup(new String[]{"39", "43"});
    }

    private void createGroup(final String[] members) {
        // The Hyphenate call runs on a new thread, and its outcome is posted back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name counts the members, e.g. two IDs give "群聊(2)".
                String groupName = "群聊(" + members.length + ")";
                try {
                    EMGroupOptions option = new EMGroupOptions();
                    // Allows up to 200 members in a private group whose members may invite others.
                    // The invitation reason names the current user and the group.
                    option.maxUsers = 200;
                    option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
                    String reason = EMClient.getInstance().getCurrentUser() + "邀请加入群：" + groupName;
                    EMClient.getInstance().groupManager().createGroup(groupName, "", members, reason, option);
                    // Success returns RESULT_OK to the caller and closes the screen; the failure
                    // branch toasts the exception message and keeps the screen open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NewGroupActivity.this, "创建群组失败:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Leaving this way drops the stored avatar, so the next visit starts without one.
        AppConfig.getInstance().putString("tempGroupAvatar", "");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback for the UpLoadService outcome. Success clears the stored avatar and closes the
     * screen. Failure puts the submitted path back only if no new avatar has been picked since,
     * then shows the status label.
     */
    public void onEvent(ChatStatus status) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (status.isEnabled()) {
            AppConfig.getInstance().putString("tempGroupAvatar", "");
            finish();
        } else {
            if (!TextUtils.isEmpty(submittedAvatarPath)
                    && TextUtils.isEmpty(AppConfig.getInstance().getString("tempGroupAvatar", ""))) {
                AppConfig.getInstance().putString("tempGroupAvatar", submittedAvatarPath);
            }
            Toast.makeText(mContext, status.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looked up on the first hideKeyboard call and cached.
     */
    private InputMethodManager inputMethodManager;

    private void hideKeyboard(){
        if(inputMethodManager == null){
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if(inputMethodManager == null){
            return;
        }
        int softInputMode = getWindow().getAttributes().softInputMode;
        // Skipped when the window's soft input mode is exactly STATE_HIDDEN; otherwise the
        // keyboard is hidden from the focused view, if there is one.
        if(softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
            if(getCurrentFocus() != null){
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
