/*
 * Builds ViewPager pages for chat image preview; each page shows the preview image and, when a
 * separate original exists, a bar for loading it. instantiateItem picks one of three sources: src,
 * the cached original from getCachePath, or src plus a size lookup through ImageInfoService.
 * Tapping the bar hands off to DownloadClickListener, which saves the original to that same cache
 * path. Entity state and progress are shared between the size lookup and the download callbacks,
 * so a rebuilt page shows current progress. Taps on or outside the photo send message 1203 to the
 * activity's PreviewHandler.
 */
package com.pelmevex.app89845.activity.photo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveChatActivity;
import com.pelmevex.app89845.entity.QiNiuImageInfo;
import com.pelmevex.app89845.photoview.PhotoImageView.PhotoImageView;
import com.pelmevex.app89845.wedgit.dialog.QrCodeDialog;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import api.ImageInfoService;

import config.PathConfig;

import digest.DigestUtil;

import format.SizeFormatter;

import gesture.OnOutsidePhotoTapListener;

import listener.OnFileReadyListener;
import listener.OnTapListener;

import java.io.File;
import java.util.List;

import network.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoSeeAndSaveChatAdapter extends PagerAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public List<PhotoPreviewEntity> photos;
    public PhotoSeeAndSaveChatActivity.PreviewHandler handler;

    public PhotoSeeAndSaveChatAdapter(Activity activity, List<PhotoPreviewEntity> photos, PhotoSeeAndSaveChatActivity.PreviewHandler handler) {
        this.activity = activity;
        this.photos = photos;
        this.handler = handler;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * These static accessors let helper classes in this package reach the activity and handler.
     * ShowResultTask uses getActivity to check isDestroyed.
     */
    public static Activity getActivity(PhotoSeeAndSaveChatAdapter adapter) {
        return adapter.activity;
    }

    public static PhotoSeeAndSaveChatActivity.PreviewHandler getHandler(PhotoSeeAndSaveChatAdapter adapter) {
        return adapter.handler;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its own root view, which instantiateItem returns, so an identity
        // check matches a page to its view.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoPreviewEntity entity = photos.get(position);
        final View imageLayout = inflater.inflate(R.layout.item_big_photo_preview, container, false);
        final PhotoImageView imageView = (PhotoImageView) imageLayout.findViewById(R.id.image);
        final RelativeLayout layout = imageLayout.findViewById(R.id.rl_orignal);
        final TextView statusText = imageLayout.findViewById(R.id.tv_state);
        // The long-click handler opens QrCodeDialog on the top activity with
        // entity.getDownLoadPic(). It is registered only after onFileReady fires, not when the
        // page is built.
        imageView.setOnFileReadyListener(new OnFileReadyListener() {
            @Override
            public void onFileReady(File file, String path) {
                LogUtil.debug("onFileReady");
                imageView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                    @Override
                    public void onImageLongClick() {
                        QrCodeDialog qrCodeDialog = new QrCodeDialog(ActivityStack.getTopActivity());
                        qrCodeDialog.showWithImage(entity.getDownLoadPic());
                    }
                });
            }
        });

        // With no original, or one equal to the preview, there is nothing extra to fetch, so the
        // bar is hidden and src is shown.
        if (StringUtil.isEmpty(entity.big_src) || entity.big_src.equals(entity.src)) {
            layout.setVisibility(View.GONE);
            imageView.loadImage(entity.src);
        } else {
            final String cachePath = getCachePath(entity.big_src);
            File file = new File(cachePath);
            // An original saved by an earlier download is loaded from disk instead of the preview,
            // and the bar stays hidden.
            if (file.exists()) {
                imageView.loadImage(cachePath);
                layout.setVisibility(View.GONE);
            } else {
                imageView.loadImage(entity.src);
                String url;
                // The info query is appended as a parameter. "a.jpg" becomes "a.jpg?imageInfo",
                // while "a.jpg?w=100" already has a query and becomes "a.jpg?w=100|imageInfo".
                if (entity.big_src.contains("?")) {
                    url = entity.big_src + "|imageInfo";
                } else {
                    url = entity.big_src + "?imageInfo";
                }

                // Ask the image host for the original's info so the button can show its size
                RetrofitManager.getInstance().create(ImageInfoService.class)
                        .getImageInfo(url)
                        .enqueue(new Callback<QiNiuImageInfo>() {
                            @Override
                            public void onResponse(Call<QiNiuImageInfo> call, Response<QiNiuImageInfo> response) {
                                // The bar is shown on any response, but only a 200 body gives a
                                // size. The label follows entity.state, so a page rebuilt
                                // mid-download shows the stored progress or the completed text
                                // instead of the size.
                                if (response.code() == 200) {
                                    layout.setVisibility(View.VISIBLE);
                                    QiNiuImageInfo info = response.body();
                                    if (entity.state == 0) {
                                        statusText.setText("查看原图(" + SizeFormatter.formatSize(info.size) + ")");
                                    } else if (entity.state == 1) {
                                        statusText.setText(entity.progress);
                                    } else {
                                        statusText.setText("已完成");
                                    }
                                } else {
                                    layout.setVisibility(View.VISIBLE);
                                    statusText.setText("查看原图");
                                }

                            }

                            @Override
                            public void onFailure(Call<QiNiuImageInfo> call, Throwable t) {
                                // A failed lookup still offers the original, only without its
                                // size.
                                layout.setVisibility(View.VISIBLE);
                                statusText.setText("查看原图");
                            }
                        });
            }
        }

        // The download listener is attached on every page, including pages whose bar is hidden.
        layout.setOnClickListener(new DownloadClickListener(this, entity, statusText, layout, imageView));
        imageView.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap() {
                handler.sendEmptyMessage(1203);
            }
        });
        imageView.setOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView view) {
                handler.sendEmptyMessage(1203);
            }
        });
        // -1, -1 are MATCH_PARENT for width and height, so the page fills the pager.
        container.addView(imageLayout, -1, -1);
        return imageLayout;
    }

    // Local file for the original image; gifs keep their extension
    public String getCachePath(String url) {
        // The URL digest names the file, so one URL always maps to one path. Any URL containing
        // ".gif" or ".GIF" anywhere, e.g. "x.gif?w=1", gets ".gif"; everything else gets ".png".
        if (url.contains(".gif") || url.contains(".GIF")) {
            return PathConfig.imageCacheDir + DigestUtil.digest(url) + ".gif";
        } else {
            return PathConfig.imageCacheDir + DigestUtil.digest(url) + ".png";
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view returned by instantiateItem, so removing it undoes that
        // addView.
        container.removeView((View) object);
    }

}
