/*
 * Shows a group that is still pending, loads it by its id, and lets the user edit its name,
 * description and cover, then resubmit or delete it. initData binds the views, wires the clicks
 * and starts loadGroupPend, whose status value decides which controls appear or whether the screen
 * hands off to ChatActivity. Edits come back through onActivityResult by request code: 100 is the
 * name, 101 the description, 102 and 103 an image picked or shot, which cropImage sends to the
 * cropper, and 104 the cropped cover. The current cover lives under the AppConfig key
 * tempGroupAvatar, which submitGroupReview reads and several paths clear. Resubmission runs in
 * UpLoadService, and its answer arrives as a ChatStatus event on the application bus.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.CropImageActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.packet.ChatCount;
import com.pelmevex.app89845.event.packet.ChatStatus;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.chat.GroupPendEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.wedgit.dialog.OperateDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * Handles its own views' clicks in onClick; the dialogs, requests and progress dialog below are
 * each created on first use and then reused.
 */
public class GroupsPendActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private SimpleDraweeView coverView;
    private TextView nameText;
    private TextView descriptionText;
    private TextView reasonText;
    private Button recreateButton;
    private TextView deleteButton;
    private TextView recommitButton;
    private LinearLayout groupNameLayout;
    private RelativeLayout groupDescriptionLayout;
    private ImageView nameArrow;
    private ImageView descriptionArrow;
    private ImageView coverArrow;
    private LinearLayout backLayout;
    private ProgressDialog progressDialog;
    /**
     * Read from the groupId extra and stays 0 when the extra is absent; every request sends it as
     * it is.
     */
    private int groupId;
    private OperateDialog avatarDialog;
    /**
     * Kept so a retry from the failed state reuses the same request object.
     */
    private SocialApi<GroupPendEntity> pendRequest;
    private SocialApi<BaseResultEntity> deleteRequest;
    /**
     * One dialog serves recreate, delete and recommit, and each show reassigns the confirm
     * listener, so confirm always runs the action of the button tapped last.
     */
    private ConfirmDialog2 confirmDialog;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_room_pend);
        setSlidrCanBack();
        // Registering lets onEvent receive ChatStatus; onDestroy undoes it.
        MyApplication.getBus().register(this);
        if(getIntent()!=null){
            groupId = getIntent().getIntExtra("groupId",0);
        }
        // Only binds views. It must run before initView, which attaches click listeners to the
        // fields bound here.
        findViews();
        initView();
        // The loading state shown in initView stays up until this request answers, either
        // dismissed on success or replaced by a retryable failure.
        loadGroupPend();
    }

    /**
     * Each cast assumes the view type in the layout, so an id bound to a different widget type
     * fails here at startup.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        coverView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        nameText = (TextView) findViewById(R.id.tv_name);
        nameArrow = (ImageView) findViewById(R.id.iv_name);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        descriptionArrow = (ImageView) findViewById(R.id.iv_description);
        recreateButton = (Button) findViewById(R.id.btn_recreate);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        recommitButton = (TextView) findViewById(R.id.btn_recommit);
        groupNameLayout = (LinearLayout) findViewById(R.id.ll_group_name);
        groupDescriptionLayout = (RelativeLayout) findViewById(R.id.rl_group_description);
        reasonText = (TextView) findViewById(R.id.tv_reason);
        coverArrow = (ImageView) findViewById(R.id.iv_cover);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
    }

    private void initView() {
        // stateView is not declared in this class and may be null, so every use of it is guarded.
        if(stateView != null) {
            stateView.showLoading();
        }
        setupToolbar(toolbar,"群设置");
        groupNameLayout.setOnClickListener(this);
        groupDescriptionLayout.setOnClickListener(this);
        recreateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        recommitButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    private void loadGroupPend() {
        if(pendRequest == null){
            pendRequest = new SocialApi<GroupPendEntity>();
        }
        // Only a success with ret 0 and non-null data clears the loading view. A transport error
        // or a non-zero ret both show the failed state, with a tap-to-retry listener that repeats
        // this same request.
        pendRequest.getGroupInfo(groupId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object entity) {
                handleGroupPend((GroupPendEntity) entity);
            }

            @Override
            public void onError(Request request, Exception e, int runErrorCode) {
                super.onError(request, e, runErrorCode);
                if(stateView != null) {
                    stateView.showFailed(runErrorCode);
                    stateView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGroupPend();
                        }
                    });
                }
            }

            // onSuccess calls this after the cast; super.onSuccess still runs first so the base
            // callback sees the result.
            public void handleGroupPend(GroupPendEntity entity) {
                super.onSuccess(entity);
                if(entity.getRet() == 0 && entity.getData() != null){
                    GroupPendEntity.GroupPendData data = entity.getData();
                    if(stateView != null) {
                        stateView.dismissLoadingView();
                    }
                    // Status 2 shows the arrows, makes name and description editable and offers
                    // delete and recommit. Status 3 hides the arrows, disables name, description
                    // and cover and offers only recreate.
                    if(data.getStatus() == 2){
                        reasonText.setText(data.getText());
                        nameArrow.setVisibility(View.VISIBLE);
                        descriptionArrow.setVisibility(View.VISIBLE);
                        groupNameLayout.setEnabled(true);
                        groupDescriptionLayout.setEnabled(true);
                        recreateButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                        recommitButton.setVisibility(View.VISIBLE);
                    }else if(data.getStatus() == 3){
                        reasonText.setText(data.getText());
                        nameArrow.setVisibility(View.GONE);
                        descriptionArrow.setVisibility(View.GONE);
                        groupNameLayout.setEnabled(false);
                        groupDescriptionLayout.setEnabled(false);
                        coverView.setEnabled(false);
                        coverArrow.setVisibility(View.GONE);
                        recreateButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                        recommitButton.setVisibility(View.GONE);
                    }else{
                        Intent intent = new Intent(activity,ChatActivity.class);
                        intent.putExtra("chatType",2);
                        intent.putExtra("uid",data.getEid());
                        intent.putExtra("nickname",data.getName());
                        intent.putExtra("headimagename",data.getCover());
                        activity.startActivity(intent);
                        GroupsPendActivity.this.finish();
                    }
                    // Runs after the status branch and fills name, description and cover from the
                    // server data.
                    nameText.setText(data.getName());
                    descriptionText.setText(data.getDesc());
                    ImageUtils.loadImage(coverView, Uri.parse(data.getCover()));
                    // Seeds the shared cover key with the server's cover, so a resubmit without
                    // picking a new image still passes the cover check in submitGroupReview.
                    AppConfig.getInstance().putString("tempGroupAvatar",data.getCover());
                }else{
                    if(stateView != null) {
                        stateView.showFailed(entity.getRet());
                        stateView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadGroupPend();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the key keeps this group's cover from being read by the next user of
        // tempGroupAvatar.
        AppConfig.getInstance().putString("tempGroupAvatar","");
        hideKeyboard();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 100 and 101, a null or empty result leaves the shown text unchanged; for example,
        // returning an empty name keeps the previous one.
        switch (requestCode){
            case 100:
                if(resultCode == RESULT_OK && data != null){
                    String groupName = data.getStringExtra("groupName");
                    if(groupName != null && !TextUtils.isEmpty(groupName)){
                        nameText.setText(groupName);
                    }
                }
                break;
            case 101:
                if(resultCode == RESULT_OK && data != null){
                    String groupDescription = data.getStringExtra("groupDescription");
                    if(groupDescription != null && !TextUtils.isEmpty(groupDescription)){
                        descriptionText.setText(groupDescription);
                    }
                }
                break;
            case 102:
            case 103:
                // Gallery (102) and camera (103) both deliver through the shared selected-image
                // list. Only its first entry is used, and the list is cleared afterward even when
                // nothing was picked.
                if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                    onImageUriPicked(Uri.parse(MyApplication.getmSeletedImg().get(0)));
                }
                MyApplication.getmSeletedImg().clear();
                break;
            case 104:
                if (MyApplication.getmSeletedImg().size() > 0) {
                    String path = MyApplication.getmSeletedImg().get(0);
                    AppConfig.getInstance().putString("tempGroupAvatar", path);
                    ImageUtils.loadImage(coverView, Uri.parse("file://" + path));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Runs before any action so no soft keyboard stays up over the dialogs or the next screen.
        hideKeyboard();
        switch (view.getId()){
            case R.id.btn_recreate:
                if(confirmDialog == null){
                    confirmDialog = new ConfirmDialog2(activity);
                }
                confirmDialog.showInfo("该群正在审核中，确定要放弃创建？", "确定", "取消");
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteGroup();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_delete:
                if(confirmDialog == null){
                    confirmDialog = new ConfirmDialog2(activity);
                }
                confirmDialog.showInfo("确定要删除此群？", "确定", "取消");
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteGroup();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_recommit:
                if(confirmDialog == null){
                    confirmDialog = new ConfirmDialog2(activity);
                }
                confirmDialog.showInfo("确定要重新提交审核？", "确定", "取消");
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitGroupReview();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_group_name:
                // Passes the current text so the editor starts from it; the reply comes back under
                // request code 100.
                Intent nameIntent = new Intent(activity,GroupNameActivity.class);
                nameIntent.putExtra("groupName",nameText.getText().toString());
                startActivityForResult(nameIntent,100);
                break;
            case R.id.rl_group_description:
                Intent descriptionIntent = new Intent(activity,GroupDescriptionActivity.class);
                descriptionIntent.putExtra("description",descriptionText.getText().toString());
                startActivityForResult(descriptionIntent,101);
                break;
            case R.id.simpleDraweeView:
                // Both choices clear the shared selected-image list before launching. The camera
                // choice first checks the permission, and when it is not granted the launch
                // resumes from onRequestPermissionsResult.
                if(avatarDialog == null){
                    avatarDialog = new OperateDialog(activity);
                }
                avatarDialog.show();
                avatarDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        avatarDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        openPhotoPicker();
                    }
                });
                avatarDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        avatarDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        if (PermissionChecker.checkCameraPermission(GroupsPendActivity.this)) {
                            openVideoRecorder();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 125 is handled as the answer to the camera permission check; an empty result array
        // counts as denied.
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openVideoRecorder();
            } else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openPhotoPicker() {
        // Clearing the cover key here matters because cropImage prefers a non-empty stored value
        // over the picked path.
        AppConfig.getInstance().putString("tempGroupAvatar", "");
        MyApplication.getmSeletedImg().clear();
        Intent photoIntent = new Intent(activity, PhotoActivity.class);
        // Limits selection to one image with no take-photo entry; the result returns under request
        // code 102.
        photoIntent.putExtra("PHOTO_NUM", 1);
        photoIntent.putExtra("show_take_photo", false);
        startActivityForResult(photoIntent, 102);
    }

    private void openVideoRecorder() {
        // Any failure while starting the recorder is only logged, so the tap has no visible
        // effect.
        try {
            AppConfig.getInstance().putString("tempGroupAvatar", "");
            MyApplication.getmSeletedImg().clear();
            Intent intent = new Intent(activity, RecordVideoActivity.class);
            intent.putExtra("from_type", "from_edit_info");
            // Opens the recorder with is_record_video false; the result returns under request code
            // 103, the same way as the gallery.
            intent.putExtra("is_record_video", false);
            startActivityForResult(intent, 103);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onImageUriPicked(Uri data) {
        if (data == null) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
        } else {
            // UriUtils turns the picked URI into a filesystem path for the cropper.
            String path = UriUtils.getPath(this, data);
            cropImage(path);
        }
    }

    private void cropImage(String path) {
        //crop image.
        String tempHead = AppConfig.getInstance().getString("tempGroupAvatar", "");
        // A non-empty stored cover overrides the picked path. Both pickers clear the key before
        // launching, so the picked path is used unless something stored a value in between.
        if (!TextUtils.isEmpty(tempHead)) {
            path = tempHead;
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A photo with a non-zero rotation tag is decoded at screen size, rotated, and written
        // to a copy in the cache as a quality-100 JPEG, so the cropper receives it upright and
        // the original stays as it was.
        int degree = ImageUtils.readPictureDegree(path);
        // For example, a photo tagged 90 is decoded down toward screen size, turned 90 degrees and
        // saved. The file name is fixed, so each rotated photo overwrites the last one, and if
        // saving fails the path stays the original.
        if (degree != 0) {
            File f = new File(getCacheDir(), "group_cover_rotated.jpg");
            int screenWidth = ScreenUtil.getScreenWidth(this);
            int screenHeight = ScreenUtil.getScreenHeight(this);
            Bitmap image = ImageUtils.rotateBitmap(ImageUtils.decodeSampledBitmap(path, screenWidth, screenHeight), degree);
            if (UriUtils.saveBitmap(image, f, 100)) {
                path = f.getAbsolutePath();
            }
        }
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("isPhoto", "photo");
            // The cropper answers under request code 104.
            startActivityForResult(intent, 104);
        }
    }

    private void deleteGroup() {
        if(deleteRequest == null){
            deleteRequest = new SocialApi<BaseResultEntity>();
        }
        // Recreate and delete both call this. On ret 0 it posts ChatCount for this group, returns
        // RESULT_OK to the caller and closes; a non-zero ret or an error shows nothing beyond what
        // the base callback does.
        deleteRequest.updateGroupType(groupId, 1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object entity) {
                handleDeleteResult((BaseResultEntity) entity);
            }

            @Override
            public void onError(Request request, Exception e, int runErrorCode) {
                super.onError(request, e, runErrorCode);
            }

            public void handleDeleteResult(BaseResultEntity entity) {
                super.onSuccess(entity);
                if(entity.getRet() == 0){
                    Toast.makeText(activity,"删除成功",Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new ChatCount(groupId));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void submitGroupReview() {
        String cover = AppConfig.getInstance().getString("tempGroupAvatar","");
        String name = nameText.getText().toString().trim();
        String desc = descriptionText.getText().toString().trim();
        // Checks run in the order name, description, cover, and only the first failure is
        // reported; for example, an empty name and no cover shows just the name message.
        if(TextUtils.isEmpty(name)){
            Toast.makeText(activity, "请输入群名称", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(desc)){
            Toast.makeText(activity, "请输入群描述", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(cover)){
            Toast.makeText(activity, "请选择群头像", Toast.LENGTH_SHORT).show();
        }else{
            if(progressDialog == null){
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage("正在加载中");
            // The dialog stays up until onEvent receives a ChatStatus.
            progressDialog.show();
            Intent intent = new Intent(activity, UpLoadService.class);
            intent.putExtra("type", 15);
            intent.putExtra("gid", groupId);
            intent.putExtra("name", name);
            intent.putExtra("cover", cover);
            intent.putExtra("desc", desc);
            GroupsPendActivity.this.startService(intent);
            // The key is cleared as soon as the service starts, so a second recommit before the
            // result arrives fails the cover check unless a new cover is picked.
            AppConfig.getInstance().putString("tempGroupAvatar", "");
        }
    }

    /**
     * Same exit path as the back key, including clearing the cover key.
     */
    public void back(View view){
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to a destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Always dismisses the progress dialog. An enabled status clears the cover key and closes the
     * screen; otherwise the status label is shown and the user stays and can try again.
     */
    public void onEvent(ChatStatus chatStatus) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (chatStatus.isEnabled()) {
            AppConfig.getInstance().putString("tempGroupAvatar", "");
            finish();
        } else {
            Toast.makeText(activity, chatStatus.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    private InputMethodManager inputMethodManager;
    private void hideKeyboard(){
        if(inputMethodManager == null){
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and when
        // no view has focus, because the window token comes from the focused view.
        if(inputMethodManager != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
            if(getCurrentFocus() != null){
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
