/*
 * Lets the user choose a time window of a video passed in the intent and cut it out with an FFmpeg
 * controller. initData reads the extras, then initVideo grabs the first frame on the executor to
 * learn the video's size and, back on the UI thread, runs initVideoSize, setupSeekBar and
 * setupThumbnails in that order. The thumbnail strip and the two-handle seek bar share leftOffset,
 * rightOffset and scrolling, and getCurrentTime turns the strip cell under the left handle into a
 * start time in milliseconds. On commit, crop runs FFmpeg on a new thread and either opens the
 * publish screen or, when a source extra was given, posts a ForumPage through the handler to the
 * app bus.
 */
package com.pelmevex.app89845.activity.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.entity.photo.FileEntity;
import com.pelmevex.app89845.entity.video.VideoImageEntity;
import com.pelmevex.app89845.event.forum.ForumPage;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.VideoUtil;
import com.pelmevex.app89845.video.edit.TwoSideSeekBar;
import com.pelmevex.app89845.wedgit.listVideo.widget.TextureVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles clicks for the commit button and the finish area, whose listeners are attached only
 * after the first frame has loaded.
 */
public class EditVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoView)
    TextureVideoView videoView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seekBar)
    TwoSideSeekBar seekBar;


    private LinearLayoutManager layoutManager;
    private ThumbnailAdapter thumbAdapter;
    /**
     * Pixel width of one thumbnail: 100dp at first, swapped with thumbHeight for portrait video in
     * initVideoSize.
     */
    private int thumbWidth;
    /**
     * Left handle position in pixels, reported by the seek bar. getCurrentTime uses it as the x at
     * which it looks up the strip child. It starts at 30dp.
     */
    private float leftOffset;
    private float rightOffset = 0f;
    /**
     * True while the strip moves, and from onDestroy on. While it is set, thumbnail extraction is
     * neither queued nor started, so frames are only pulled when the strip rests.
     */
    private boolean scrolling = false;
    private FileEntity videoEntity;
    private String videoName;
    private List<VideoImageEntity> thumbList;
    /**
     * Pool of 12 threads shared by the first-frame read and every strip thumbnail task. It is shut
     * down on commit and in onDestroy, after which binds queue no new thumbnails.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(12);
    private int thumbHeight;
    private String compressDir;
    /**
     * Size of the first-frame bitmap, written on the pool thread before any UI use. It is reused
     * for the video view layout, thumbnail sizing and the crop and publish extras.
     */
    private int videoWidth;
    private int videoHeight;
    private ProgressDialog progressDialog;
    /**
     * Null or empty selects the plain publish flow in crop. "from_edit_info" or any other value
     * selects a compress directory and the bus result path.
     */
    private String fromSource;
    /**
     * Returned in the ForumPage; -1 when the intent carries no ADD_POSITION extra.
     */
    private int addPosition;

    /**
     * Binds the views and reads the "video", "FROM_FORUM" and "ADD_POSITION" extras. Then it
     * creates the dialog and starts initVideo.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_video);
        ButterKnife.bind(this);
        // Removes the toolbar's default content insets so its content reaches both edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        //视频文件地址
        videoEntity = getIntent().getParcelableExtra("video");
        //是来自论坛or其他
        fromSource = getIntent().getStringExtra("FROM_FORUM");

        addPosition = getIntent().getIntExtra("ADD_POSITION", -1);
        // Must stay before initVideo, which dereferences videoEntity on the pool thread.
        if (videoEntity == null) {
            finish();
            return;
        }
        LogUtils.logObject("file path====>" + videoEntity.getPath());


        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }

        initVideo();
    }

    /**
     * Shows a non-cancelable dialog, then reads the first frame off the UI thread. The dialog
     * stays up until the views are set up or the screen closes.
     */
    private void initVideo() {
        //初始化dialog
        progressDialog.setTitle("正在处理视频...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                //获取第一帧图片预览
                final Bitmap bitmap = VideoUtil.getVideoThumbnail(getContentResolver(), videoEntity.getVideoId());

                // The first frame's bitmap supplies the video dimensions used for layout,
                // thumbnails and the crop output; without a thumbnail the dialog is dismissed
                // and the screen closes.
                if (bitmap == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            finish();
                        }
                    });
                    return;
                }
                // Written on the pool thread. The UI runnable posted below reads these values only
                // after these assignments.
                videoWidth = bitmap.getWidth();
                videoHeight = bitmap.getHeight();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: initVideoSize sets videoName and the thumb sizes that
                        // setupThumbnails and the adapter rely on.
                        initVideoSize();

                        setupSeekBar();

                        setupThumbnails();

                        // Attached only here, so commit cannot run before the video size, seek bar
                        // and strip exist.
                        btnCommit.setOnClickListener(EditVideoActivity.this);
                        rlFinish.setOnClickListener(EditVideoActivity.this);


                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightIcons(this);
    }

    /**
     * Sizes the video view to fit the height left under the status bar, the 50dp bar and the 95dp
     * thumbnail area, then starts playback. Example: a 1920x1080 video on a 1080-wide screen with
     * 1505px free has a proportion of 0.5625 against 1.39, so it is fitted by width to 1080x607.
     */
    private void initVideoSize() {
        String videoPath = videoEntity.getPath();
        File file = new File(videoPath);
        // Only the ".mp4" suffix is stripped; any other extension stays in the name. The result
        // prefixes every thumbnail file name.
        videoName = file.getName().replace(".mp4", "");
        LogUtils.logWarning("initVideoSize", "video_name==>" + videoName);
        LogUtils.logObject("width====>" + videoView.getWidth() + "height====>" + videoView.getHeight());
        FrameLayout.LayoutParams layoutParams;
        float videoProportion;
        float screenProportion;
        int screenWidth;
        int screenHeight;
        int targetWidth;
        int targetHeight;


        int tabHeight = ScreenUtil.dp2px(mContext, 50);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(EditVideoActivity.this);
        int _maxHeight = ScreenUtil.getScreenHeight(this);

        int thumbContainerHeight = ScreenUtil.dp2px(mContext, 95);

        // Example at 3x density on a 2000px screen with a 60px status bar: 2000 - 60 - 150 - 285 =
        // 1505px for the video.
        int maxHeight = _maxHeight - statusBarHeight - tabHeight - thumbContainerHeight;


        LogUtils.logObject("maxHeight=====>" + maxHeight);


        thumbWidth = ScreenUtil.dp2px(this, 100);

        // Keeps the video's aspect ratio at a 100dp width. A 1920x1080 video at 3x density gives
        // 300 wide and 168 high.
        thumbHeight = (int) ((float) videoHeight / (float) videoWidth * thumbWidth);
        //竖屏视频时交换缩略图宽高
        if (thumbHeight > thumbWidth) {
            // For a 1080x1920 video the height of 533 exceeds 300, so the cell becomes 533 wide
            // and 300 high.
            int temp = thumbWidth;
            thumbWidth = thumbHeight;
            thumbHeight = temp;
        }

        LogUtils.logObject("thumbWidth===>" + thumbWidth + "thumbHeight===>" + thumbHeight);

        screenHeight = maxHeight;

        screenWidth = ScreenUtil.getScreenWidth(this);
        Log.d("video", "width====>" + videoWidth + "height======>" + videoHeight);
        layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        videoProportion = (float) videoHeight / (float) videoWidth;
        screenProportion = (float) screenHeight / (float) screenWidth;
        //视频比可用区域更高时按高度适配，否则按宽度适配
        if (videoProportion > screenProportion) {
            targetHeight = screenHeight;
            targetWidth = (int) (((float) videoWidth / (float) videoHeight) * targetHeight);
            layoutParams.height = targetHeight;
            layoutParams.width = targetWidth;
        } else {
            targetWidth = screenWidth;
            targetHeight = (int) (((float) videoHeight / (float) videoWidth) * targetWidth);
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
        }
        Log.d("video", "targetWidth=====>" + targetWidth + "targetHeight======>" + targetHeight);
        videoView.setLayoutParams(layoutParams);
        //设置视频路徑
        videoView.setVideoPath(videoEntity.getPath());
        //开始播放视频
        videoView.start();
    }

    /**
     * Recreates an empty thumbnail cache directory and fills thumbList with one expected file path
     * per strip cell. The adapter writes each file later under exactly that name, keyed by
     * videoName and the cell index. The cell count uses the same rule as getItemCount, so list
     * indices match adapter positions.
     */
    private void setupThumbnails() {
        thumbList = new ArrayList<>();
        File file = new File(AppConstants.videoImageCacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        //删除旧的截图
        ScreenUtil.cleanDir(AppConstants.videoImageCacheDir);
        // Videos longer than the seek bar's default total get one cell per grid interval plus two.
        // With a 5,000 ms grid, a 95,000 ms video gives 19 + 2 = 21 cells. Shorter videos always
        // get 12 cells.
        if (videoEntity.getDuration() > seekBar.getmDefaultTotalDuration() * 1000) {
            for (int i = 0; i < videoEntity.getDuration() / seekBar.getDurationPerGrid() + 2; i++) {
                VideoImageEntity temp = new VideoImageEntity(AppConstants.videoImageCacheDir + videoName + "_" + i + ".jpeg");
                thumbList.add(temp);
            }
        } else {
            for (int i = 0; i < 12; i++) {
                VideoImageEntity temp = new VideoImageEntity(AppConstants.videoImageCacheDir + videoName + "_" + i + ".jpeg");
                thumbList.add(temp);
            }
        }
        thumbAdapter = new ThumbnailAdapter();
        recyclerView.setAdapter(thumbAdapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //oldState:拖动、惯性滑动
                //newState:空闲
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the strip is idle, the start time is read from where it rests and the
                    // preview jumps there. The seek bar's progress then restarts, and the cells
                    // are rebound so frames skipped during scrolling get extracted.
                    scrolling = false;
                    videoView.seekTo(getCurrentTime(leftOffset, rightOffset));
                    seekBar.restartProgress();
                    thumbAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any movement blocks new thumbnail work until the strip is idle again.
                scrolling = true;
            }
        });

        thumbAdapter.notifyDataSetChanged();
    }



    /**
     * Hands the seek bar the duration and forwards its handle events. Each offset change stores
     * both offsets and seeks the preview, a drag start pauses playback, and a drag end seeks
     * again.
     */
    private void setupSeekBar() {
        //设置默认左边距离
        leftOffset = ScreenUtil.dp2px(this, 30);
        // The entity duration is in milliseconds and is passed in seconds: 95,000 becomes 95.
        seekBar.setTotalDuration(videoEntity.getDuration() / 1000);
        seekBar.setOnVideoStateChangeListener(new TwoSideSeekBar.OnVideoStateChangeListener() {
            @Override
            public void onOffsetChanged(float _leftOffset, float _rightOffset) {
                leftOffset = _leftOffset;
                rightOffset = _rightOffset;
                // The preview follows every handle move, not only the end of a drag.
                videoView.seekTo(getCurrentTime(leftOffset, rightOffset));
            }

            @Override
            public void onDragStart() {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }

            @Override
            public void onDragEnd() {
                videoView.seekTo(getCurrentTime(leftOffset, rightOffset));
            }
        });
    }

    /**
     * The adapter position of the child under the left handle (x = left, on the strip's top row)
     * minus one spare leading cell gives the grid index; with no child the result is negative,
     * e.g. -1 * 1000 = -1000.
     */
    private int getCurrentTime(float left, float length) {
        int position = recyclerView.getChildAdapterPosition(recyclerView.findChildViewUnder(left, 0)) - 1;
        Log.d("currentTime", "currentTime====>" + (position * seekBar.getDurationPerGrid()));
        //单位为毫秒
        return position * seekBar.getDurationPerGrid();
    }

    /**
     * Commit shuts the pool first, so binds queue no more thumbnails and only tasks already queued
     * still run. Then it crops. The finish area closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                executor.shutdown();
                LogUtils.logObject("currentTime====>" + getCurrentTime(leftOffset, rightOffset) + "current length===>" + seekBar.getCropTime());
                crop();
                break;
            case R.id.rl_finish:
                finish();
            default:
                break;
        }
    }

    /**
     * Stops progress and playback, shows the dialog and runs FFmpeg on a new thread. The start
     * time comes from the strip and the length from the seek bar's crop time. The dialog is
     * dismissed on completion or on an exception. A non-zero return code only dismisses it and
     * leaves the screen open.
     */
    public void crop() {
        seekBar.stopProgress();
        videoView.stop();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setTitle("正在处理视频...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = getCurrentTime(leftOffset, rightOffset);
                    // A negative start, from the leading cell or no cell under the handle, becomes
                    // 0.
                    if (startTime < 0) {
                        startTime = 0L;
                    }
                    // Length of the selected window, passed to FFmpeg unchanged together with the
                    // start.
                    long cropTime = seekBar.getCropTime();
                    Log.d("crop", "startTime======>" + startTime + "cropTime=====>" + cropTime);
                    File directory = new File(getApplicationInfo().dataDir);
                    org.ffmpeg.android.FfmpegController ffmpeg = new org.ffmpeg.android.FfmpegController(EditVideoActivity.this, directory);
                    File targetDir = new File(AppConstants.videoLocalDir);
                    if (!targetDir.exists()) {
                        targetDir.mkdirs();
                    }
                    // Empty source: cut without a size into the local video directory and open the
                    // publish screen. Otherwise, cut at the first frame's size into a compress
                    // directory and report back through the bus.
                    if (StringUtils.isEmpty(fromSource)) {
                        //清除缓存文件 (the earlier cuts; this one is written next)
                        ScreenUtil.cleanDir(AppConstants.videoLocalDir);
                        // The millisecond timestamp gives each cut a distinct file name.
                        final String targetFilePath = AppConstants.videoLocalDir + "crop_" + System.currentTimeMillis() + ".mp4";
                        ffmpeg.cropVideo(videoEntity.getPath(), targetFilePath, startTime, cropTime, new org.ffmpeg.android.ShellUtils.ShellCallback() {

                            @Override
                            public void shellOut(String shellLine) {
                                Log.d("shellout", "shellLine====>" + shellLine);
                            }


                            @Override
                            public void processComplete(int returnCode) {
                                //进度条隐藏并且跳转到发布页面
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                                // A failed cut only dismisses the dialog; the screen stays open.
                                if (returnCode != 0) {
                                    return;
                                }
                                LogUtils.logObject("bitmap width====>" + videoWidth + "height===>" + videoHeight);
                                Intent intent = new Intent(mContext, PaiPublishActivity.class);
                                // NEW_TASK lets startActivity succeed even when mContext is not an
                                // Activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("path", targetFilePath);
                                // Passes the first frame's dimensions alongside the cut file.
                                intent.putExtra("width", videoWidth);
                                intent.putExtra("height", videoHeight);
                                intent.putExtra("video_id", videoEntity.getVideoId());
                                LogUtils.logObject("targetFilePaht===>" + targetFilePath);
                                intent.putExtra("need_start_photo_select_activity", false);
                                mContext.startActivity(intent);
                                finish();
                            }

                        });
                    } else {
                        // "from_edit_info" writes to the edit compress directory. Any other
                        // non-empty source writes to the forum one.
                        if ("from_edit_info".equals(fromSource)) {
                            compressDir = AppConstants.editCompressVideosDir;
                        } else {
                            compressDir = AppConstants.forumCompressVideosDir;
                        }
                        final String targetFilePath = compressDir + "crop_" + System.currentTimeMillis() + "comp.mp4";
                        new File(compressDir).mkdirs();  //创建目录 (before the cut is written there)
                        //压缩到同等长款下
                        ffmpeg.cropVideo(videoEntity.getPath(), targetFilePath, startTime, cropTime, videoWidth, videoHeight, new org.ffmpeg.android.ShellUtils.ShellCallback() {
                            @Override
                            public void shellOut(String line) {
                                Log.d("shellout", "shellLine====>" + line);
                            }

                            @Override
                            public void processComplete(int returnCode) {
                                //进度条隐藏
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });

                                if (returnCode != 0) {
                                    return;
                                }
                                //压缩后视频地址
                                String imagePath = targetFilePath;
                                final String VMarket = "file://";
                                if (!imagePath.startsWith(VMarket)) {
                                    imagePath = VMarket + imagePath;
                                }

                                LogUtils.logFormatted("压缩结束后视频地址====>" + targetFilePath);
                                //视频放到集合的最后
                                MyApplication.getmSeletedImg().add(imagePath);

                                // Carries the raw path without the scheme, the ADD_POSITION slot
                                // and the first frame's size.
                                ForumPage refreshPage = new ForumPage();
                                refreshPage.setVideoPath(targetFilePath);
                                refreshPage.setPosition(addPosition);
                                refreshPage.setWidth(videoWidth);
                                refreshPage.setHeight(videoHeight);
                                refreshPage.setVideoId(videoEntity.getVideoId());

                                //发送到图片列表刷新
                                Message message = new Message();
                                message.what = 1;
                                message.obj = refreshPage;
                                // Handed to the handler created with the activity, so posting to
                                // the bus and finishing happen on that thread, not in the FFmpeg
                                // callback.
                                handler.sendMessage(message);

                            }

                        });
                    }


                } catch (IOException e) {
                    // Any failure while setting up or starting the cut only dismisses the dialog;
                    // the screen stays open.
                    e.printStackTrace();
                    dismissProgressOnUi();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressOnUi();
                }
            }
        }).start();
    }

    /**
     * Lets crop's worker thread close the dialog, which must be touched on the UI thread.
     */
    private void dismissProgressOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. A message
     * with what == 1 carries the ForumPage from crop.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                ForumPage refreshPage = (ForumPage) msg.obj;
                //发送到图片列表刷新
                MyApplication.getBus().post(refreshPage);
                // Closes the screen right after posting, so subscribers get the result as the
                // editor goes away.
                finish();
            }
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sets scrolling so queued thumbnail tasks that have not started skip their work. Then it
     * stops playback, deletes the thumbnail cache, releases the seek bar and shuts the pool.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止读取图片
        scrolling = true;

        if (null != videoView) {
            videoView.stop();
        }
        //删除中间图片文件
        FileUtil.deleteDir(new File(AppConstants.videoImageCacheDir));
        if (seekBar != null) {
            seekBar.release();
        }


        // After a commit the pool is already shut, and a second shutdown has no further effect.
        if (executor != null)
            executor.shutdown();
    }


    /**
     * Binds strip cells at the seek bar's cell size. Each cell shows its cached frame file. When
     * the file is missing and no extraction has started for that cell, it queues one on the pool.
     */
    class ThumbnailAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_video, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbViewHolder viewHolder = (ThumbViewHolder) holder;
            viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(seekBar.getSingleWidth(), seekBar.getSingleHeight()));
            final VideoImageEntity entity = thumbList.get(position);
            // Loads the path even before the file exists. Once extraction writes it,
            // notifyItemChanged rebinds this cell and the load runs again.
            ImageUtils2.loadResizedImage(viewHolder.imageView, "file://" + entity.getImagePath(), seekBar.getSingleWidth(), seekBar.getSingleHeight());
            if (!TextUtils.isEmpty(entity.getImagePath()) && new File(entity.getImagePath()).exists()) {
                Log.e("onBindViewHolder", "position=>" + position + "图片存在");
                entity.setAsync(true);
            } else {
                Log.e("onBindViewHolder", "position=>" + position + "图片不存在");
                // Skips cells whose extraction has already started. A task that has not started
                // yet can still be queued again by a later bind.
                if (!entity.isAsync()) {
                    // Nothing is queued after the pool is shut down or while the strip moves.
                    if (!executor.isShutdown() && !scrolling) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the pool thread, because the strip may have
                                // started moving or the screen closed since queuing. A skipped
                                // task leaves isAsync unset, so a later bind retries.
                                if (!scrolling) {
                                    entity.setAsync(true);
                                    MediaMetadataRetriever retriever = null;
                                    try {
                                        Log.e("doInBackground", position + "--start==>" + System.currentTimeMillis());
                                        retriever = new MediaMetadataRetriever();
                                        retriever.setDataSource(videoEntity.getPath());
                                        Bitmap bitmap = null;
                                        // On API 27 and above the frame is decoded already scaled
                                        // to fit 100x100. Older versions decode it at full size.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                            // Cell index times grid length in ms, times 1000 for
                                            // the microseconds the retriever expects. Cell 4 with
                                            // a 3,000 ms grid asks for 12,000,000 µs.
                                            bitmap = retriever.getScaledFrameAtTime(position * (long) seekBar.getDurationPerGrid() * 1000,
                                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 100, 100);
                                        } else {
                                            bitmap = retriever.getFrameAtTime(position * (long) seekBar.getDurationPerGrid() * 1000,
                                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                        }
                                        if (null != bitmap) {
                                            // Scales to twice the cell width: a 100px-wide frame
                                            // and a 150px cell give a scale of 3.0.
                                            float scale = (2f * seekBar.getSingleWidth() / bitmap.getWidth());

                                            Bitmap newBitmap = UriUtils.scaleBitmap(bitmap, scale, bitmap.getWidth(), bitmap.getHeight());
                                            // Saved under the name setupThumbnails listed for this
                                            // cell, so the bind's existence check finds it.
                                            boolean isOk = UriUtils.saveBitmap(newBitmap, AppConstants.videoImageCacheDir, videoName + "_" + position + ".jpeg");
                                            if (newBitmap != null && !newBitmap.isRecycled()) {
                                                newBitmap.recycle();
                                            }

                                            if (isOk) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        thumbAdapter.notifyItemChanged(position);
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    } finally {
                                        // Release runs whether decoding succeeded or failed, and
                                        // its own failure is ignored.
                                        if (retriever != null)
                                            try { retriever.release(); } catch (Exception ignored) { }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * Same count rule as setupThumbnails, so adapter positions stay within thumbList.
         */
        @Override
        public int getItemCount() {
            if (videoEntity.getDuration() > seekBar.getmDefaultTotalDuration() * 1000) {
                return videoEntity.getDuration() / seekBar.getDurationPerGrid() + 2;
            } else {
                return 12;
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        class ThumbViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imageView;

            public ThumbViewHolder(View itemView) {
                super(itemView);
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_crop);
            }
        }
    }
}
