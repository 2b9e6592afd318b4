/*
 * Lets a group's name, description and avatar be edited and sent off for saving. The starting
 * values come from the launching intent. A new avatar comes from the photo picker or the camera
 * screen, is turned upright if needed, and is then cropped. Its path is kept under the shared
 * AppConfig key tempGroupAvatar, which commit reads and which back or a successful save clears.
 * Commit checks the three fields, starts UpLoadService and then waits for a ChatUser event on the
 * application bus to close the progress dialog and, on success, the screen. MyApplication's
 * selected-image list carries picker and crop results back into onActivityResult.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.CropImageActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.packet.ChatUser;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.wedgit.Button.VariableStateButton;
import com.pelmevex.app89845.wedgit.dialog.OperateDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class GroupEditInfoActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private SimpleDraweeView avatarView;
    private EditText nameEdit, descriptionEdit;
    private VariableStateButton commitButton;
    private InputMethodManager inputMethodManager;
    private TextView nameCountView, descriptionCountView;
    /**
     * Built on the first avatar tap and reused afterwards; its two button listeners are set again
     * on every tap.
     */
    private OperateDialog avatarDialog;
    private LinearLayout backLayout;
    /**
     * Read from the groupId extra, or 0 when it is absent, and sent unchanged as the gid extra on
     * commit.
     */
    private int groupId; // 群Id
    /**
     * Created on the first valid commit and reused after that; onEvent dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_info);
        setSlidrCanBack();
        //訂閱事件
        MyApplication.getBus().register(this);

        // Views must be found before the intent values are written into them and before initView
        // attaches listeners.
        findViews();

        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            String avatar = getIntent().getStringExtra("groupImage");
            String name = getIntent().getStringExtra("groupName");
            String description = getIntent().getStringExtra("groupDescription");
            // Seeds the shared avatar slot with the current image, so a commit without a new pick
            // still sends the existing avatar.
            AppConfig.getInstance().putString("tempGroupAvatar", avatar);
            ImageUtils.loadImage(avatarView, Uri.parse(avatar));
            if (!TextUtils.isEmpty(name)) {
                nameEdit.setText(name);
                // The counter is set by hand because the TextWatchers are only added later in
                // initView; for example, a 5-character name shows 5/16.
                nameCountView.setText(name.length() + "/16");
            }
            if (!TextUtils.isEmpty(description)) {
                descriptionEdit.setText(description);
                descriptionCountView.setText(description.length() + "/300");
            }
        }
        initView();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        avatarView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        nameEdit = (EditText) findViewById(R.id.et_group_name);
        descriptionEdit = (EditText) findViewById(R.id.et_group_description);
        commitButton = (VariableStateButton) findViewById(R.id.btn_commit);
        nameCountView = (TextView) findViewById(R.id.tv_name_num);
        descriptionCountView = (TextView) findViewById(R.id.tv_description_num);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
    }

    /**
     * Wires click listeners and the live length counters; expects findViews to have run
     * first.
     */
    private void initView() {

        setupToolbar(toolbar, "编辑资料");
        commitButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        nameEdit.requestFocus();

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters after every edit, including spaces that commit later
                // trims; typing a 17th character shows 17/16.
                nameCountView.setText(s.toString().length() + "/16");
            }
        });

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name counter, out of 300; for example, a 42-character
                // description shows 42/300.
                descriptionCountView.setText(s.toString().length() + "/300");
            }
        });
    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simpleDraweeView://選擇頭像
                hideKeyboard();
                if (avatarDialog == null) {
                    avatarDialog = new OperateDialog(mContext);
                }
                avatarDialog.show();
                // Listeners are assigned after show() on each tap and replace those from the
                // previous tap, so each button keeps one handler.
                avatarDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        //打開相冊選擇
                        MyApplication.getmSeletedImg().clear();
                        openPhotoPicker();
                    }
                });

                avatarDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        //打開錄制視頻
                        MyApplication.getmSeletedImg().clear();
                        // When the check fails nothing opens here; onRequestPermissionsResult
                        // opens the recorder once request code 125 comes back granted.
                        if (PermissionChecker.checkCameraPermission(GroupEditInfoActivity.this))
                            openVideoRecorder();
                    }
                });
                hideKeyboard();
                break;
            case R.id.btn_commit://提交
                hideKeyboard();
                // Returns early when ScreenUtil.isFastClick reports a rapid repeat tap.
                if (ScreenUtil.isFastClick()) return;
                // Both fields are trimmed, so a name made only of spaces counts as empty and
                // brings up the name prompt.
                String name = nameEdit.getText().toString().trim();
                String description = descriptionEdit.getText().toString().trim();
                // Holds either the intent's original avatar or the path of the newly cropped file.
                String avatar = AppConfig.getInstance().getString("tempGroupAvatar", "");
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "请输入群名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(description)) {
                    Toast.makeText(mContext, "请输入群描述", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(avatar)) {
                    Toast.makeText(mContext, "请选择群头像", Toast.LENGTH_SHORT).show();
                } else {
                    // Stays disabled until onEvent re-enables it, so no second save can be sent
                    // while one is pending.
                    commitButton.setEnabled(false);
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                    }
                    progressDialog.setMessage("正在加载中");
                    progressDialog.show();
                    Intent intentUpload = new Intent(mContext, UpLoadService.class);
                    // The service gets the edit as extras: type 16, gid, name, cover (whatever the
                    // avatar slot holds) and desc.
                    intentUpload.putExtra("type", 16);
                    intentUpload.putExtra("gid", groupId);
                    intentUpload.putExtra("name", name);
                    intentUpload.putExtra("cover", avatar);
                    intentUpload.putExtra("desc", description);
                    startService(intentUpload);
                }
                break;
            case R.id.ll_back://返回图标
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 125 is handled here; an empty result array, which the platform returns
        // when the request is interrupted, is treated the same as a denial.
        if (requestCode == 125) {
            //录制视频
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openVideoRecorder();
            } else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the input method service once and caches it. Hides the keyboard from the focused
     * view unless the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and does
     * nothing when no view has focus.
     */
    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (null != inputMethodManager) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                View currentFocusView = getCurrentFocus();
                if (null != currentFocusView) {
                    inputMethodManager.hideSoftInputFromWindow(
                            currentFocusView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing, so the avatar shown stays as it was.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 100://裁剪返回
                if (MyApplication.getmSeletedImg().size() > 0) {
                    String headFilePath = MyApplication.getmSeletedImg().get(0);
                    AppConfig.getInstance().putString("tempGroupAvatar", headFilePath);
                    ImageUtils.loadImage(avatarView, Uri.parse("file://" + headFilePath));
                }
                break;
            // Picker (2020) and recorder (2040) results are handled the same way: item 0 goes on
            // to cropping, and the list is cleared before the crop result arrives.
            case 2020:
            case 2040:
                //选择图片返回的uri结果
                if (MyApplication.getmSeletedImg() != null
                        && MyApplication.getmSeletedImg().size() > 0) {
                    Uri addSdUri = Uri.parse(MyApplication.getmSeletedImg().get(0));
                    setAvatarFromUri(addSdUri);
                }
                MyApplication.getmSeletedImg().clear();
                break;
        }
    }

    /**
     * 矫正图片方向并打开裁剪界面
     */
    private void cropAndSaveAvatar(String originalPath) {

        // A non-empty avatar slot takes precedence over originalPath. openPhotoPicker and
        // openVideoRecorder both empty the slot before launching, so on their returns originalPath
        // is used.
        String tempAvatar = AppConfig.getInstance().getString("tempGroupAvatar", "");

        String path = originalPath;
        if (!TextUtils.isEmpty(tempAvatar)) {
            path = tempAvatar;
        }

        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        //矫正图片
        int degree = ImageUtils.getRotateDegree(path);
        // Writes an upright copy to the cache so the crop screen receives it upright; the original
        // file is left untouched and a failed write keeps the original path.
        if (degree != 0) {
            // Uses a fixed file name, so each rotation overwrites the previous copy.
            File file = new File(getCacheDir(), "group_avatar_rotated.jpg");
            Bitmap temp = ImageUtils
                    .decodeBitmap(path,
                            ScreenUtil.getScreenWidth(GroupEditInfoActivity.this),
                            ScreenUtil.getScreenHeight(this));
            Bitmap bitmap = ImageUtils.rotateBitmap(temp, degree);
            if (UriUtils.saveBitmap(bitmap, file, 100)) {
                path = file.getAbsolutePath();
            }
        }

        // 打开裁剪图片界面
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(GroupEditInfoActivity.this,
                    CropImageActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("isPhoto", "photo");
            // Request code 100 brings the crop result back to onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 通过uri获取图片响应的路径
     */
    private void setAvatarFromUri(Uri uri) {
        if (null == uri) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty path ends in cropAndSaveAvatar's failure toast unless the avatar slot holds a
        // path.
        String originalPath = UriUtils.getPath(GroupEditInfoActivity.this, uri);
        cropAndSaveAvatar(originalPath);
    }

    /**
     * 群资料修改结果
     */
    public void onEvent(ChatUser data) {

        // Every ChatUser event closes the dialog and re-enables commit. Only when isOnline() is
        // true is the avatar slot cleared and the screen closed; otherwise the user stays on the
        // screen and can commit again.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        commitButton.setEnabled(true);
        if (data.isOnline()) {
            AppConfig.getInstance().putString("tempGroupAvatar", "");
            finish();
        }
    }

    private void openPhotoPicker() {

        // Both the avatar slot and the selected list are emptied before launching, so the later
        // result reflects only this pick.
        AppConfig.getInstance().putString("tempGroupAvatar", "");
        MyApplication.getmSeletedImg().clear();

        Intent intent = new Intent(mContext, PhotoActivity.class);
        intent.putExtra("PHOTO_NUM", 1);
        intent.putExtra("show_take_photo", false);
        startActivityForResult(intent, 2020);
    }

    private void openVideoRecorder() {
        // Any exception thrown while launching is printed and swallowed.
        try {
            AppConfig.getInstance().putString("tempGroupAvatar", "");
            MyApplication.getmSeletedImg().clear();
            Intent intent = new Intent(mContext, RecordVideoActivity.class);
            intent.putExtra("from_type", "from_edit_info");
            intent.putExtra("is_record_video", false);
            startActivityForResult(intent, 2040);
            // Must run right after startActivityForResult so that the recorder slides in from the
            // bottom.
            GroupEditInfoActivity.this.overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the shared avatar slot before finishing, which discards an unsaved avatar choice.
        AppConfig.getInstance().putString("tempGroupAvatar", "");
        hideKeyboard();
        finish();
    }

    /**
     * Has the same effect as the back key, for a listener that passes in its View.
     */
    public void back(View v) {
        onBackPressed();
    }
}
