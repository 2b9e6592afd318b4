/*
 * A full-screen pager for browsing images or videos, showing either a plain photo list or a user's
 * album that grows as the user pages toward its end. initData reads the intent extras, picks one
 * of three UI modes and fills attaches, plus the matching albumContents captions for albums. It
 * then calls initView and setupAdapter in that order. Page changes drive the counter, the save
 * button, the caption and the next album request. saveImage copies the current image out of
 * Fresco's disk cache into the app's image folder.
 */
package com.pelmevex.app89845.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.activity.photo.adapter.PhotoPagerAdapter2;
import com.pelmevex.app89845.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.AlbumContentEntity;
import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.entity.pai.UserAlbumEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.wedgit.listVideo.widget.TextureVideoView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览和保存
 */
public class PhotoSeeAndSaveActivity extends BaseActivity {

    /**
     * Extra holding the album owner's user id; it is read only when ALBUM_LIST supplied pages.
     */
    public static final String UID = "uid";
    /**
     * Boolean extra; when true and no album was given, the save button, counter and caption are
     * all hidden.
     */
    public static final String VIEW_AVATOR = "view_avator";

    public static final String PHOTO_LIST = "photo_list";
    public static final String ALBUM_LIST = "album_list";
    /**
     * Extra with the index of the page to open first; it defaults to 0.
     */
    public static final String POSITION = "position";
    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Created once in setupAdapter; album items loaded later are appended to it as well as to
     * attaches.
     */
    private PhotoPagerAdapter2 adapter;

    /**
     * Pages in pager order; replaced by the PHOTO_LIST extra when the album extra yields none.
     */
    private List<AttachesEntity> attaches = new ArrayList<>();
    /**
     * Caption and post id for each album attachment, added in the same order as attaches so that
     * one pager index selects both.
     */
    private List<AlbumContentEntity> albumContents = new ArrayList<>();
    /**
     * Set only when ALBUM_LIST held a non-empty list; it switches the screen to caption mode and
     * hides saving.
     */
    private boolean fromAlbum = false;
    private int position = 0;
    private UserRequest<UserAlbumEntity> albumRequester;
    private int userId;
    /**
     * Prevents overlapping album requests: set before loadAlbumPage and cleared when that request
     * finishes.
     */
    private boolean loadingMore = false;
    private boolean isAvatar = false;

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightIcons(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photoseeandsave);
        ButterKnife.bind(this);

        setSlidrCanBack();

        albumRequester = new UserRequest<>();

        // Each album entry is expanded into its attachments, with one caption entry added per
        // attachment so that both lists stay aligned.
        List<UserAlbumEntity.DataEntity> list = (List<UserAlbumEntity.DataEntity>) getIntent().getExtras().get(ALBUM_LIST);
        isAvatar = getIntent().getBooleanExtra(VIEW_AVATOR, false);
        if (list != null && list.size() > 0) {
            for (UserAlbumEntity.DataEntity listBean : list) {
                for (AttachesEntity entity : listBean.getAttaches()) {
                    albumContents.add(new AlbumContentEntity(entity.getContent(), entity.getSide_id()));
                }
                attaches.addAll(listBean.getAttaches());
            }

            // The uid extra is unboxed to int, so it must be present whenever ALBUM_LIST is
            // non-empty.
            userId = (int) getIntent().getExtras().get(UID);
            fromAlbum = true;
        }

        // Three modes: album shows the caption and hides save and counter; avatar hides all three;
        // otherwise save and counter are shown and the caption is hidden.
        if (fromAlbum) {
            btn_save.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        } else if (isAvatar) {
            btn_save.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        }

        // PHOTO_LIST is read only when the album gave nothing; a failing cast shows a toast and
        // closes the screen.
        if (attaches != null && attaches.size() == 0) {
            try {
                attaches = (List<AttachesEntity>) getIntent().getExtras().get(PHOTO_LIST);
            } catch (Exception e) {
                Toast.makeText(context, "图片不能为空哦……", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        position = getIntent().getExtras().getInt(POSITION, 0);
        String videoUrl;
        // The starting page decides the initial save button, which stays hidden for video pages
        // and in album mode. Its video URL is also passed to the adapter. A missing or empty list
        // shows a toast and finishes instead.
        if (attaches != null && !attaches.isEmpty()) {
            videoUrl = attaches.get(position).getVideo_url();
            if (!StringUtils.isEmpty(videoUrl)) {
                btn_save.setVisibility(View.GONE);
            } else {
                if (fromAlbum) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }
            }
            // Registers the page listener before setupAdapter jumps to the starting page.
            initView();
            setupAdapter(videoUrl);
        } else {
            Toast.makeText(context, "图片不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Caption for the starting page; later pages update it from onPageSelected.
        if (fromAlbum) {
            showContent(position);
        }
    }

    /**
     * Shows the formatted caption for index. Tapping it opens PaiDetailActivity with that entry's
     * side id as a string "id" extra. The click listener is replaced on each call, so it always
     * uses the latest index.
     */
    private void showContent(final int index) {
        tvContent.setText(TextUtil.formatText(context, tvContent, "" + albumContents.get(index).getContent(), false, false));
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumContentEntity entity = albumContents.get(index);
                Intent intent = new Intent(PhotoSeeAndSaveActivity.this, PaiDetailActivity.class);
                intent.putExtra("id", "" + entity.getSide_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Handles messages with what 1, whose obj is a TextureVideoView. The handler is given to the
     * adapter, and the stored view is stopped and dropped when the page changes.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                videoView = (TextureVideoView) msg.obj;
            }
        }
    };

    private TextureVideoView videoView;

    private void initView() {
        // The counter is 1-based: starting at index 0 of 5 pages shows "1/5".
        tv_num.setText((position + 1) + "/" + attaches.size());
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the page shown at the time of the tap, not the starting one. Video pages
                // only log, while images go to saveImage.
                AttachesEntity videoEntity = attaches.get(viewpager.getCurrentItem());
                String videoUrl = videoEntity.getVideo_url();
                if (StringUtils.isEmpty(videoUrl)) {
                    LogUtils.logError("onClick", "点击保存图片");
                    saveImage();
                } else {
                    LogUtils.logError("onClick", "点击保存视频");
                }
            }
        });


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("KOVA", "onPageScrolled position>>> " + position + "positionOffset :" + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("KOVA", "onPageSelected position>>> " + position);
                // Any video view reported through the handler is stopped and cleared before the
                // new page is set up.
                if (videoView != null) {
                    videoView.stopPlayback();
                    videoView.setVideoPath(null);
                    videoView = null;
                }

                // Applies the same save-button rule as initData; updateSaveButton then refines it
                // for views that are neither album nor avatar.
                String videoStr = attaches.get(position).getVideo_url();
                if (StringUtils.isEmpty(videoStr)) {
                    if (fromAlbum) {
                        btn_save.setVisibility(View.GONE);
                    } else {
                        btn_save.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_save.setVisibility(View.GONE);
                }
                tv_num.setText((position + 1) + "/" + attaches.size());
                updateSaveButton(position);
                if (fromAlbum) showContent(position);
                // Prefetch trigger: with 10 album entries, reaching index 8 requests the items
                // after the side id of entry 9. When albumContents is empty, size()-2 is -2, so
                // plain photo lists never send a request.
                if (position == (albumContents.size() - 2) && !loadingMore) {
                    loadingMore = true;
                    AlbumContentEntity entity = albumContents.get(albumContents.size() - 1);
                    loadAlbumPage(userId, entity.getSide_id());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("KOVA", "onPageScrollStateChanged state>>> " + state);
            }
        });
    }

    /**
     * Builds the adapter with the starting page's video URL and the handler, loads all current
     * pages into it, and jumps to the starting index.
     */
    private void setupAdapter(String videoUrl) {
        adapter = new PhotoPagerAdapter2(this, this, handler, videoUrl);
        adapter.addData(attaches);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);
        updateSaveButton(position);
    }

    /**
     * Album and avatar views keep whatever visibility was set earlier. For other views, an http
     * big URL with no video shows the button, while a /storage/ path or any video URL hides it.
     * Anything else, such as a null URL that becomes "null", leaves it unchanged.
     */
    private void updateSaveButton(int posit) {
        if (fromAlbum || isAvatar) return;
        // Every item within range is checked, including the last one.
        if (attaches != null && !attaches.isEmpty() && posit < attaches.size()) {
            String imgStr = "" + attaches.get(posit).getBig_url();
            String videoStr = attaches.get(posit).getVideo_url();
            if (imgStr.startsWith("http") && StringUtils.isEmpty(videoStr)) {
                btn_save.setVisibility(View.VISIBLE);
            } else {
                if (imgStr.startsWith("/storage/")) {
                    btn_save.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(videoStr)) {
                    btn_save.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Requests the album items after side id sid for user uid. A successful result is appended
     * through onAlbumLoaded, and loadingMore is cleared in both onAfter and onAlbumLoaded.
     */
    private void loadAlbumPage(int uid, int sid) {
        albumRequester.loadMessagesAfter(uid, sid, new BaseResultCallback() {

            @Override
            public void onSuccess(Object response) {
                onAlbumLoaded((UserAlbumEntity)response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingMore = false;
            }

            // Appends only when ret is 0 and data is non-empty. New attachments are added to both
            // attaches and the adapter, and their captions go to albumContents, where null
            // attachments are skipped.
            public void onAlbumLoaded(UserAlbumEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0 && entity.getData().size() > 0) {
                    List<UserAlbumEntity.DataEntity> dataEntities = entity.getData();
                    List<AttachesEntity> tmpAttaches = new ArrayList<>();
                    for (UserAlbumEntity.DataEntity listBean : dataEntities) {
                        tmpAttaches.addAll(listBean.getAttaches());
                        for (AttachesEntity attachesEntity : listBean.getAttaches()) {
                            if (attachesEntity == null) continue;
                            albumContents.add(new AlbumContentEntity(attachesEntity.getContent(), attachesEntity.getSide_id()));
                        }
                    }
                    attaches.addAll(tmpAttaches);
                    adapter.addData(tmpAttaches);
                }
                loadingMore = false;
            }

        });
    }

    /**
     * Saves the current page's image only if Fresco's main disk cache already holds it under its
     * encoded cache key; otherwise nothing happens. The cached file is copied byte for byte, and
     * the copy is named with the current millis plus an extension taken from the detected format.
     */
    private void saveImage() {
        String errorMessage = "";
        // Creates the target folder first; the same variable is later reused for the output file.
        File saveProfileImagesDir = new File(AppConstants.imagesDir);
        if (!saveProfileImagesDir.exists()) {
            saveProfileImagesDir.mkdirs();
        }
        String attachment = attaches.get(viewpager.getCurrentItem()).getBig_url();
        // 创建ImageRequest
        ImageRequest imageRequest = ImageRequest.fromUri(attachment);
        com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

        File cacheFile = null;
        FileInputStream formatStream;
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        boolean failed = false;


        if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            // Casts the cached resource to FileBinaryResource to reach the file on disk.
            cacheFile = ((com.facebook.binaryresource.FileBinaryResource) com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            try {
                // Opens a separate stream just for format detection, so the copy below reads the
                // file from its start.
                formatStream = new FileInputStream(cacheFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                formatStream = null;
            }

            try {
                // 判断是哪种格式图片，gif/jpg/png
                String format = com.facebook.imageformat.ImageFormatChecker.getImageFormat(formatStream).getName();

                // Format names are compared in lowercase: gif gives .gif, jpeg gives .jpg, and png
                // or any other format gives .png.
                if (format.toLowerCase().equals("gif")) {
                    saveProfileImagesDir = new File(AppConstants.imagesDir + System.currentTimeMillis() + ".gif");
                } else if (format.toLowerCase().equals("jpeg")) {
                    saveProfileImagesDir = new File(AppConstants.imagesDir + System.currentTimeMillis() + ".jpg");
                } else if (format.toLowerCase().equals("png")) {
                    saveProfileImagesDir = new File(AppConstants.imagesDir + System.currentTimeMillis() + ".png");
                } else {
                    saveProfileImagesDir = new File(AppConstants.imagesDir + System.currentTimeMillis() + ".png");
                }
                outputStream = new FileOutputStream(saveProfileImagesDir);

                inputStream = new FileInputStream(cacheFile);
                copyStream(inputStream, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                // A "Permission denied" message adds a storage-permission hint to the failure
                // toast.
                if (e.getMessage().contains("Permission denied")) {
                    errorMessage = "请检查存储权限";
                }
                failed = true;
            } finally {
                // Each stream is closed on its own, so one failing close does not skip the others.
                // The media-scan broadcast and the result toast below also run in this finally
                // block, whether or not the copy failed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (formatStream != null) {
                    try {
                        formatStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //通知相册更新
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(saveProfileImagesDir));
                context.sendBroadcast(intent);
                if (!failed) {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(errorMessage)) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "保存失败," + errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Copies in 1 KB chunks, writing only the bytes each read returned, until read reports the end
     * of the stream with -1; neither stream is closed here.
     */
    private void copyStream(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Back simply finishes the activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
