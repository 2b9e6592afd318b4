/*
 * Shows a group's avatar, name, description and QR code, and lets the user save or share the QR
 * card as an image. The URLs and texts come from intent extras. The QR image loads through a
 * Fresco controller whose listener sets imageLoaded or imageLoadFailed, and both buttons act only
 * once imageLoaded is true. Save and share both render qrCodeLayout to a JPEG with saveQrCode:
 * saved copies go to the images directory and are announced to the media scanner, while shared
 * copies go to a temp directory that finish deletes. Other apps receive files through a
 * FileProvider content URI with read permission granted.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

public class GroupQrCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imv_finish)
    ImageView imvFinish;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.sdv_group)
    SimpleDraweeView sdvGroup;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_desc)
    TextView tvGroupDesc;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;
    @BindView(R.id.tv_hello)
    TextView tvHello;

    private SimpleDraweeView qrCodeImage;
    private RelativeLayout qrCodeLayout;
    /**
     * Set once Fresco delivers the final QR image; save and share check it before capturing
     * anything.
     */
    private boolean imageLoaded = false;
    /**
     * Set when Fresco reports that the QR image could not be loaded.
     */
    private boolean imageLoadFailed = false;

    private String qrCodeUrl;
    private String groupAvatarUrl;
    private String groupName;
    private String groupDesc;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_qrcode);
        ButterKnife.bind(this);
        setSlidrCanBack();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        groupAvatarUrl = getIntent().getStringExtra("group_avatar");
        groupName = getIntent().getStringExtra("group_name");
        groupDesc = getIntent().getStringExtra("group_desc");
        qrCodeUrl = getIntent().getStringExtra("qrcode_url");
        initView();
    }

    private void initView() {
        qrCodeImage = (SimpleDraweeView) findViewById(R.id.sdv_qrcode);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.rl_qr_code);

        if (groupAvatarUrl != null) {
            ImageUtils.loadImage(sdvGroup, Uri.parse(groupAvatarUrl));
        }
        if (qrCodeUrl != null) {
            QrCodeLoadListener qrCodeLoadListener = new QrCodeLoadListener();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(qrCodeLoadListener)
                    .setUri(Uri.parse(qrCodeUrl))
                    .build();
            qrCodeImage.setController(controller);
        }
        tvGroupName.setText(groupName);
        tvGroupDesc.setText(groupDesc);

        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void finish() {
        // onBackPressed and back both call finish, so shared temp images are removed whenever the
        // screen closes this way. Saved copies in imagesDir are kept.
        FileUtil.deleteFile(new File(AppConstants.picturesTempDir));
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (imageLoaded) {
                    // A time-stamped name keeps each save from overwriting the previous one.
                    final String fileName = AppConstants.imagesDir + "QR_CODE" + System.currentTimeMillis() + ".jpg";
                    FileUtil.createDir(AppConstants.imagesDir);
                    saveQrCode(fileName);
                    //通知相册更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    final Uri fileUri = Uri.fromFile(new File(fileName));
                    intent.setData(fileUri);
                    sendBroadcast(intent);
                    Snackbar.make(qrCodeLayout, "保存成功", Snackbar.LENGTH_LONG)
                            .setAction("查看", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 打开保存的图片
                                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                    // The FileProvider URI with read permission lets the viewer
                                    // app open the private file; resolveActivity avoids starting
                                    // an intent that no app can handle.
                                    viewIntent.setDataAndType(FileProvider.getUriForFile(GroupQrCodeActivity.this, "com.pelmevex.app89845.fileprovider", new File(fileName)), "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    if (viewIntent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(viewIntent);
                                    }
                                }
                            })
                            .show();
                } else {
                    // Before loading ends, the message says the QR code is still loading; after a
                    // failure, it says loading failed.
                    Snackbar.make(qrCodeLayout, imageLoadFailed ? "二维码加载失败" : "二维码加载中~", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_share:
                if (imageLoaded) {
                    FileUtil.createDir(AppConstants.picturesTempDir);
                    // The shared copy goes to the temp directory, which finish clears.
                    String fileName = AppConstants.picturesTempDir + "QR_CODE" + System.currentTimeMillis() + ".jpg";
                    saveQrCode(fileName);
                    Uri uri = FileProvider.getUriForFile(this, "com.pelmevex.app89845.fileprovider", new File(fileName));
                    // Read permission on the intent lets the chosen app open the content URI
                    // passed in EXTRA_STREAM.
                    Intent intent = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "分享群二维码"));
                } else {
                    Snackbar.make(qrCodeLayout, imageLoadFailed ? "二维码加载失败" : "二维码加载中~", Snackbar.LENGTH_SHORT).show();
                }
        }
    }

    // 截取二维码区域保存为图片，截图时隐藏按钮
    private String saveQrCode(String fileName) {
        // These swaps only move views between VISIBLE and INVISIBLE, which changes no layout, so
        // the drawing cache built right after already shows tvHello and hides the button row.
        tvHello.setVisibility(View.VISIBLE);
        rlButton.setVisibility(View.INVISIBLE);
        qrCodeLayout.buildDrawingCache();
        FileUtil.saveBitmap(qrCodeLayout.getDrawingCache(), fileName);
        tvHello.setVisibility(View.INVISIBLE);
        rlButton.setVisibility(View.VISIBLE);
        return fileName;
    }

    /**
     * Listener for the QR controller: the final image marks success, and a failure is recorded and
     * reported to the user at once.
     */
    class QrCodeLoadListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            imageLoaded = true;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            imageLoadFailed = true;
            Snackbar.make(qrCodeLayout, "二维码加载失败", Snackbar.LENGTH_LONG).show();
        }
    }
}
