/*
 * Shows a user's friend-making album as a three-column grid and, on a tap, either opens
 * PhotoSeeAndSaveActivity at that photo or shows a dialog saying why it can't be seen. The photos
 * and the mask, tips and review statuses arrive as intent extras; each PhotoInfoEntity is copied
 * into an AttachesEntity at the same index, so a grid position is also a viewer position.
 * reviewStatus can change later through onEvent, which the activity receives after registering
 * with MyApplication's bus in initData until it unregisters in onDestroy.
 */
package com.pelmevex.app89845.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.EditPersonInfoActivity;
import com.pelmevex.app89845.activity.photo.adapter.PhotoGridAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.entity.my.PhotoInfoEntity;
import com.pelmevex.app89845.event.IntValue;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 交友相册界面
 */

public class MakeFriendPhotoActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private PhotoGridAdapter photoAdapter;
    private List<PhotoInfoEntity> photoInfos;
    private ArrayList<AttachesEntity> attaches;
    private ConfirmDialog2 confirmDialog;
    private ConfirmDialog messageDialog;

    /**
     * Copied into every PhotoInfoEntity; 3 lets the first photo open with the whole album, and 1
     * turns on the review check for later photos.
     */
    private int maskStatus;
    /**
     * Decides what a tap on any photo after the first does: 0 opens it, 1 to 4 show dialogs, and
     * other values do nothing.
     */
    private int tipsStatus;
    /**
     * -1 means no review state was given, which skips the review check in openPhoto.
     */
    private int reviewStatus = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_make_friend_photo);
        ButterKnife.bind(this);

        setSlidrCanBack();
        MyApplication.getBus().register(this);
        initView();
    }

    private void initView() {
        messageDialog = new ConfirmDialog(this);
        confirmDialog = new ConfirmDialog2(this);

        photoInfos = new ArrayList<>();
        attaches = new ArrayList<>();
        ArrayList<PhotoInfoEntity> info = (ArrayList<PhotoInfoEntity>) getIntent()
                .getSerializableExtra("PHOTO_DETAIL");
        maskStatus = getIntent().getIntExtra("MASK_STATUS", 0);
        tipsStatus = getIntent().getIntExtra("TIPS_STATUS", 0);
        reviewStatus = getIntent().getIntExtra("review_status_me", -1);
        if (info != null) {
            // addAll copies references, so setting maskStatus on info's items below also changes
            // the objects the grid adapter shows.
            photoInfos.addAll(info);
        }
        // The guard repeats the null check, so a missing extra leaves both lists empty.
        for (int j = 0; info != null && j < info.size(); j++) {
            AttachesEntity entity = new AttachesEntity();
            PhotoInfoEntity infoEntity = info.get(j);
            infoEntity.setMaskStatus(maskStatus);
            entity.setUrl(infoEntity.getUrl());
            entity.setBig_url(infoEntity.getBig_url());
            entity.setWidth(infoEntity.getWidth());
            entity.setHeight(infoEntity.getHeight());
            entity.setVideo_url(infoEntity.getVideo_url());
            attaches.add(entity);
        }
        photoAdapter = new PhotoGridAdapter(this, photoInfos);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_content.setLayoutManager(manager);
        rv_content.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openPhoto(position);
            }
        });
    }

    @OnClick(R.id.rl_finish)
    public void onClick(View view) {
        finish();
    }

    /**
     * @param position photo list position
     * @功能描述 点击图片大图浏览
     */
    private void openPhoto(int position) {
        // The first photo is always viewable: with maskStatus 3 the viewer gets every attachment,
        // otherwise only the first, e.g. five photos with maskStatus 1 give a one-item list;
        // position 0 points at that photo in both cases.
        if (position == 0) {
            ArrayList<AttachesEntity> modelAttach = new ArrayList<>();
            if (maskStatus != 3) {
                modelAttach.add(attaches.get(0));
            } else {
                modelAttach.addAll(attaches);
            }
            Intent intent = new Intent(MakeFriendPhotoActivity.this, PhotoSeeAndSaveActivity.class);
            intent.putExtra("photo_list", modelAttach);
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            // Review check for masked albums once the state is known: 2 (review failed) offers to
            // edit the profile and 0 (review pending) shows a notice, both returning early; any
            // other value falls through to tipsStatus.
            if (maskStatus == 1 && reviewStatus != -1) {
                if (reviewStatus == 2) {
                    confirmDialog.showDialog("对不起，您的资料未通过审核。更新资料并且通过，才能查看隐藏信息哦！", "去更新", "取消");
                    // The dialog objects are reused across taps, so listeners are set each time to
                    // replace those left by an earlier dialog.
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(MakeFriendPhotoActivity.this, EditPersonInfoActivity.class);
                            // Only this path passes type 2 to the profile editor; the tipsStatus 3
                            // path opens it without extras.
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                    return;
                } else if (reviewStatus == 0) {
                    messageDialog.setContent("资料审核中，请耐心等待", "确定");
                    messageDialog.show();
                    messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    return;
                }
            }
            // Case 0 sends the full attachment list with the tapped position; 3 and 4 offer to
            // complete the profile or log in, while 1 and 2 only explain that the photos are
            // private or friends-only.
            switch (tipsStatus) {
                case 0:
                    Intent intent = new Intent(MakeFriendPhotoActivity.this, PhotoSeeAndSaveActivity.class);
                    intent.putExtra("photo_list", attaches);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    break;
                case 3:
                    confirmDialog.showDialog("查看隐藏信息，需要先完善自己的资料哦！", "去完善", "取消");
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(MakeFriendPhotoActivity.this, EditPersonInfoActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    messageDialog.setContent("对不起，此信息私密无权查看", "知道了");
                    messageDialog.show();
                    messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    break;
                case 2:
                    messageDialog.setContent("对不起，该用户设置了仅好友查看，需要相互关注哦", "知道了");
                    messageDialog.show();
                    messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    break;
                case 4:
                    confirmDialog.showDialog("想看隐藏信息，也先登录下嘛~", "立即登录", "取消");
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(MakeFriendPhotoActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Lets taps after a bus event use the newest review state.
     */
    public void onEvent(IntValue value) {
        reviewStatus = value.getValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to this
        // finished activity.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }
}
