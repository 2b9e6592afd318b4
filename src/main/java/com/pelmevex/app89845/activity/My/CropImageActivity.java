/*
 * Loads an image from the intent's "path" extra into a ClipImageLayout and, when the user
 * confirms, writes the clipped region to a JPEG file before closing. The source bitmap is decoded
 * with sampling bounded by the screen size. The output file comes from intent extras: the fixed
 * QR-code path when isZxing is true, a new timestamped file under the pictures temp folder when
 * isPhoto equals "photo", and the fixed face-image path otherwise. The chosen path replaces the
 * application's selected-image list, and RESULT_OK is set only if nothing in that sequence throws.
 */
package com.pelmevex.app89845.activity.My;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.view.ClipImageLayout;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.UriUtils;

import java.io.File;
import java.io.IOException;

public class CropImageActivity extends BaseActivity {
    @BindView(R.id.id_clipImageLayout)
    ClipImageLayout mClipImageLayout;

    /**
     * Holds the decoded source bitmap after onCreate, then the clipped result after a confirm
     * click; onDestroy drops the reference.
     */
    private Bitmap croppedBitmap;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.btn_ok, R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("正在裁剪照片...");
                progressDialog.show();
                boolean isZxing = false;
                // clip() may return null; then nothing is written and no result is set, but the
                // screen still closes through the case fall-through below.
                croppedBitmap= mClipImageLayout.clip();
                if(croppedBitmap!=null){
                    try {
                        isZxing = getIntent().getBooleanExtra("isZxing", false);
                        String isPhoto = getIntent().getStringExtra("isPhoto");
                        File targetFile = null;
                        if (isZxing){
                            targetFile = new File(AppConstants.qrCodeImagePath);
                            Log.d("zing_path",AppConstants.qrCodeImagePath);
                        }else if("photo".equals(isPhoto)){
                            // Builds a path such as picturesTempDir + app_name_pinyin + separator
                            // + millis + ".jpg". The path is also kept in the static
                            // AppConstants.sharedUserAgent field, so each photo crop overwrites
                            // the previous value.
                            AppConstants.sharedUserAgent = AppConstants.picturesTempDir + MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin) + File.separator + System.currentTimeMillis() + ".jpg";
                            targetFile = new File(AppConstants.sharedUserAgent);
                            // Only the containing folder is created here; the file itself is
                            // written later by saveBitmap.
                            ScreenUtil.createDirectory(AppConstants.picturesTempDir + MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin) + File.separator);
                        }  else{
                            targetFile = new File(AppConstants.faceImagePath);
                        }
                        Log.e("CropImageActivity","isZxing:" + isZxing +"file:"+targetFile.getAbsolutePath());
                        try {
                            // mkdirs also creates the parent folders; the leaf folder is removed again right after
                            if (!targetFile.exists()) {
                                targetFile.mkdirs();
                            }
                            // After mkdirs the path exists as a directory, so delete clears it
                            // before the bitmap is written. A previously saved image at a fixed
                            // path is also removed here. createNewFile only runs when mkdirs did
                            // not create the path. Any exception is logged and the save still goes
                            // ahead.
                            if (targetFile.exists()){
                                targetFile.delete();
                            } else {
                                targetFile.createNewFile();
                            }
                        }catch (Exception e){
                            Log.e("CropImageActivity","file"+e.toString());
                        }

                        Log.e("CropImageActivity","file:"+targetFile.getAbsolutePath());

                        // Clearing first leaves exactly one entry, the new file's absolute path.
                        MyApplication.getmSeletedImg().clear();
                        MyApplication.getmSeletedImg().add(targetFile.getAbsolutePath());

                        // The bitmap is written with 90 passed as the quality argument.
                        UriUtils.saveBitmap(croppedBitmap, targetFile, 90);

                        setResult(RESULT_OK);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("CropImageActivity",e.toString());
                        Toast.makeText(this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
                    }
                }
                progressDialog.dismiss();
            // With no break above, control falls through to finish(), so confirming always closes
            // the screen after the dialog is dismissed.
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightIcons(CropImageActivity.this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        final ProgressDialog progressDialog = new ProgressDialog(CropImageActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载图片");
        progressDialog.show();
        // Sampling against the screen width and height keeps the decoded bitmap near display size
        // rather than full resolution.
        croppedBitmap = ImageUtils.decodeSampledBitmap(path,ScreenUtil.getScreenWidth(this),ScreenUtil.getScreenHeight(this));

        mClipImageLayout.setImageBitmap(croppedBitmap);
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        croppedBitmap = null;
    }

    /**
     * Uses mkdir, not mkdirs, so it creates only the last folder and does nothing when its parent
     * is missing. Exceptions are swallowed.
     */
    public static  void makeRootDirectory(String filePath)
    {
        File file = null;
        try
        {
            file = new File(filePath);
            if (!file.exists())
            {
                file.mkdir();
            }
        }
        catch (Exception e)
        {
        }
    }
}
