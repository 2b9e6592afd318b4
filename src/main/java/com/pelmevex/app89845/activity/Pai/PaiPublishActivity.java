/*
 * Lets a logged-in user compose a short post from text, photos or one video, plus an optional
 * location, topic tags and @mentions, and then either queue it for upload or keep it as a draft.
 * Startup runs in two stages. initData reads the launching Intent and requests settings, and only
 * onBaseSettingSucceed creates the handler, views, listeners and hot-topic list, so most methods
 * depend on that callback having run. The selected images live in a list held by MyApplication,
 * which the picker screens share, which refreshPhotoGrid mirrors into the grid and which onDestroy
 * clears. Publishing saves a Pai_PublishEntity with its image rows and a linked draft record and
 * passes the row id to UpLoadService; leaving with content offers to save or discard a draft. A
 * TextWatcher re-matches topic tags on every edit, and bus events deliver mention picks, keyboard
 * requests and hot-topic toggles.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.adapter.EmojiPagerAdapter;
import com.pelmevex.app89845.activity.Pai.adapter.NinePhotoAdapter;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.photo.SeeSelectedPhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.PublishMatchTopicEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.pai.PublishVideoEntity;
import com.pelmevex.app89845.entity.pai.TopicEntity;
import com.pelmevex.app89845.entity.photo.FileEntity;
import com.pelmevex.app89845.event.ShowKeyboardEvent;
import com.pelmevex.app89845.event.bus.ProfileContact;
import com.pelmevex.app89845.event.bus.ProfileEmpty;
import com.pelmevex.app89845.model.common.ChatOptions;
import com.pelmevex.app89845.model.common.DownloadProgress;
import com.pelmevex.app89845.model.common.TopicSelection;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.VideoUtil;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.MentionTag;
import com.pelmevex.app89845.wedgit.MyScrollView;
import com.pelmevex.app89845.wedgit.PasteEditText;
import com.pelmevex.app89845.wedgit.SquareGridView;
import com.pelmevex.app89845.wedgit.topicview.TopicView;
import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PaiPublishActivity extends BaseActivity implements View.OnClickListener, SettingsManager.SettingsListener {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sdv_video_cover)
    SimpleDraweeView sdvCover;
    @BindView(R.id.imv_play)
    ImageView imvPlay;
    @BindView(R.id.pb_video_compress)
    ProgressBar progressBar;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.pai_publish_et_input)
    PasteEditText paiPublishEtInput;
    @BindView(R.id.photo_grid_view)
    SquareGridView photoGrid;
    @BindView(R.id.ll_face)
    LinearLayout llFace;
    @BindView(R.id.ll_at)
    LinearLayout llAt;
    @BindView(R.id.imv_face)
    ImageView imvFace;
    @BindView(R.id.view_pager)
    ViewPager emojiViewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.bt_pai_publish)
    Button btnPublish;
    @BindView(R.id.tv_hotTopic)
    TextView tvHotTopic;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.topic_view)
    TopicView topicView;
    @BindView(R.id.iv_delete_location)
    ImageView imvDelAddress;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_hide_keyboard)
    LinearLayout llHideKeyBoard;

    /**
     * Grid adapter built over photoPaths in initViews; refreshPhotoGrid rebuilds photoPaths and
     * clears the adapter.
     */
    private NinePhotoAdapter photoAdapter;
    /**
     * Backing list of the photo grid: the selected paths, followed by the literal "add" tile
     * unless nine images are selected. Item clicks compare the clicked entry against "add" to
     * choose between the media chooser and the full-screen viewer.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * True only after a place pick returned both a latitude and a longitude. buildPublishEntity
     * writes coordinates and the address label only when this is set; the delete-address icon
     * clears it.
     */
    private boolean hasAddress = false;
    /**
     * Created in onBaseSettingSucceed, so it is null until settings have loaded. Delayed keyboard
     * tasks, the delayed compression start and the compression-finished message all go through it.
     */
    private PublishHandler handler;
    private boolean fromWebViewPublish = false;//是否从网页发布
    /**
     * When true, text can be published with no image or video, and the keyboard opens 200 ms after
     * setup instead of waiting for media.
     */
    private boolean longClickPublish = false;
    private ForumApi3<TopicEntity> hotTopicLoader;
    /**
     * Hot topics from the last successful fetch. Their order matches the positions that
     * topicView.setTopicSelected receives.
     */
    private List<TopicEntity.DataEntity> hotTopics;
    /**
     * Compared with the topics matched in the text by syncTopicSelection, which removes entries
     * that no longer appear in the input.
     */
    private List<TopicEntity.DataEntity> selectedTopics; //当前被已选择的话题
    /**
     * Set when a failed publish row is being re-edited, either from the launching extra or from a
     * draft whose pid is above 0. It makes buildPublishEntity update that row and makes saveDraft
     * first check for changes.
     */
    private boolean editFailed = false;
    /**
     * When true, PhotoActivity opens automatically 300 ms after settings load. Shared images force
     * it to false so the shared selection is kept.
     */
    private boolean needPhotoSelect = true;
    private boolean editDraft = false;
    /**
     * Set just before a programmatic setText. The next watcher pass, or the next hot-topic pass,
     * sees it, skips syncTopicSelection once and clears it.
     */
    private boolean suppressTopicCallback = false; //是否在callback中更新选中的话题状态
    private boolean fromShare = false; // 从分享页面来
    /**
     * Target dimensions handed to the compressor, stored on the video entity and passed to the
     * player. They come from extras, calculateVideoSize, setVideoSize or, for drafts, the cover
     * image bounds.
     */
    private int videoWidth = 0, videoHeight = 0;
    /**
     * Strings returned by the place picker. They are sent only when hasAddress is true.
     */
    private String latitude = "", longitude = "";
    private String content = "";
    private String videoPath = ""; //压缩过的视频路径
    private String coverPath = "";
    private String originVideoPath = ""; //原格式视频路径
    private String shareVideoKey = ""; //分享视频七牛key
    /**
     * Id of the publish row being re-edited, kept as a string for the select queries.
     */
    public String mEditItemDbId = "";
    /**
     * Row loaded for re-editing a failed publish. It stays null for a new post, which makes
     * buildPublishEntity create a fresh row.
     */
    private Pai_PublishEntity publishEntity;
    /**
     * Replaced by DraftService.getDraft when a draft is opened, so it can become null if no draft
     * matches the id.
     */
    private MyDraftEntity draftEntity = new MyDraftEntity();
    /**
     * Filled by the location callback and passed to UpLoadService as-is. They stay null when no
     * fix arrived before publishing.
     */
    private Double locationLatitude, locationLongitude; // 定位的经纬度
    private LocationHelper locationHelper;
    private LocationClient locationClient;
    private List<String> shareImages; // 从分享来的图片
    private String shareText; // 分享的文字
    private List<TopicEntity.DataEntity> currentTopics = new ArrayList<>(); // 当前在输入框中话题
    /**
     * Topic list from the previous watcher pass. The watcher compares against it so it only
     * re-applies spans when the set of topics changed.
     */
    private List<TopicEntity.DataEntity> previousTopics;
    /**
     * Number of topics matched in the text on the last watcher pass. It is read by the
     * topic-chooser result and by resolveTopicId.
     */
    private int currentTopicCount = 0;
    /**
     * Unbounded until the hot-topic response supplies a positive limit, so the limit checks can't
     * trigger before that.
     */
    private int maxTopicCount = Integer.MAX_VALUE;
    /**
     * Chooses how exitPage leaves: backToMainTab when true, a plain finish otherwise.
     */
    private boolean goToMain = false;
    /**
     * Taken from the extras, default 1. calculateVideoSize uses it to decide which side of the
     * target is fixed at 900.
     */
    private int orientation = 1;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binds the layout and registers for bus events. A logged-out user is sent to
        // LoginActivity and the screen finishes before any extra is read; otherwise the extras are
        // read and the settings request starts.
        setContentView(R.layout.activity_paipublish);
        ButterKnife.bind(this);
        // Registration happens before the login check, so the unconditional unregister in
        // onDestroy always has a matching register, even on the early-finish path.
        MyApplication.getBus().register(this);
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        initExtras();
        loadData();
    }

    private void initExtras() {
        // Copies every launch extra into a field. String extras that are absent come back null,
        // which is why later code checks them with null or isEmpty tests instead of assuming "".
        if (getIntent() != null) {
            content = getIntent().getStringExtra("content");
            fromWebViewPublish = getIntent().getBooleanExtra("webview_publish_pai", false);
            shareVideoKey = getIntent().getStringExtra("share_video_key");
            longClickPublish = getIntent().getBooleanExtra("long_click_publish_text", false);
            videoPath = getIntent().getStringExtra("path");
            videoWidth = getIntent().getIntExtra("width", 0);
            videoHeight = getIntent().getIntExtra("height", 0);
            orientation = getIntent().getIntExtra("orientation", 1);
            originVideoPath = getIntent().getStringExtra("origin_path");
            shareImages = getIntent().getStringArrayListExtra("share_img_list");
            editDraft = getIntent().getBooleanExtra("edit_draft_pai", false);
            needPhotoSelect = getIntent().getBooleanExtra("need_start_photo_select_activity", true);
            shareText = getIntent().getStringExtra("share_text");
            coverPath = getIntent().getStringExtra("path_cover");
            fromShare = getIntent().getBooleanExtra("share_from", false);
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            //根据Intent的Action来判断是否需要跳转到主页
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                // For ACTION_VIEW launches the isGoToMain extra is overridden. If this screen is
                // the task root, exiting goes to the main tab, because finishing alone would leave
                // nothing behind it.
                boolean isTaskRoot = isTaskRoot();
                if (isTaskRoot) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
            }
        }
    }

    private void loadData() {
        // Shared images replace the global selection and turn off the automatic picker, so
        // initViews later shows them in the grid.
        if (shareImages != null) {
            fromShare = true;
            MyApplication.removemSeletedImg();
            MyApplication.setmSeletedImg(shareImages);
            needPhotoSelect = false;
        }
        if (shareText != null && !TextUtils.isEmpty(shareText)) {
            paiPublishEtInput.setText(shareText);
        }

        // If the user is logged out at this point, the failure view offers login and settings are
        // never requested. Otherwise the result of loadSettings arrives in onBaseSettingSucceed.
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);
            if (!UserSession.getInstance().isLoggedIn()) {
                mLoadingView.showFailed(1122);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }
        SettingsManager.getInstance().loadSettings(this);
    }

    private void initLocation() {
        // Creates the helper and client once. The callback stores coordinates only for error codes
        // 61 or 161; any other result, or an exception while reading it, leaves the previous
        // values in place, which start as null.
        if (locationHelper == null)
            locationHelper = new LocationHelper();
        if (locationClient == null)
            locationClient = new LocationClient(this);
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                //定位是61和161才成功返回
                try {
                    if (baiduEntity.getErrorCode() == 61 || baiduEntity.getErrorCode() == 161) {
                        locationLatitude = baiduEntity.getLatitude();
                        locationLongitude = baiduEntity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void resetUploadingState() {
        // Runs only while no UpLoadService instance is running. Each of this user's rows left in
        // state 1 or 2 is moved to state 4 and saved, so no row keeps those values with nothing
        // left to advance it.
        boolean uploadServiceRunning = ScreenUtil.isServiceRunning(this, UpLoadService.class.getName());
        if (!uploadServiceRunning) {
            List<Pai_PublishEntity> pais = new Select()
                    .from(Pai_PublishEntity.class)
                    .where(" uid = ? ", UserSession.getInstance().getUid())
                    .orderBy(" id desc")
                    .execute();
            for (Pai_PublishEntity pai : pais) {
                if (pai.getState() == 1 || pai.getState() == 2) {
                    pai.setState(4);
                    pai.save();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a result delivered back to this instance. A video path shows the preview, a
        // positive video_id builds a thumbnail in the background, and non-zero size extras reset
        // the target size. Without a path, the grid is rebuilt from the shared image selection.
        super.onNewIntent(intent);
        // Replaced unconditionally, so an intent without "path" clears any video chosen earlier
        // and falls through to the photo grid.
        videoPath = intent.getStringExtra("path");
        int pw = intent.getIntExtra("width", 0);
        int ph = intent.getIntExtra("height", 0);
        long videoId = intent.getLongExtra("video_id", 0);
        if (!StringUtils.isEmpty(videoPath)) {
            showVideoPreview();
            if (videoId > 0) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.setPath(videoPath);
                fileEntity.setVideoId(videoId);
                new CoverLoadTask(sdvCover).execute(new FileEntity[]{fileEntity});
            }
            // Both sides must be non-zero. Example: width 1080 and height 1920 give setVideoSize a
            // height of 900 and a width of (1080/1920)*900 = 506.
            if (pw != 0 && ph != 0) {
                setVideoSize(pw, ph);
                rlVideo.setVisibility(View.VISIBLE);
            }
        } else {
            refreshPhotoGrid();
        }
    }

    private void showVideoCover() {
        // Switches the video block from the compression spinner to the cover with a play icon.
        imvPlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        sdvCover.setVisibility(View.VISIBLE);
    }

    private void initEmojiPager() {
        // Fragment pages of emoji; the indicator follows the pager's current page.
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(getSupportFragmentManager());
        emojiViewPager.setAdapter(emojiPagerAdapter);
        circleIndicator.setViewPager(emojiViewPager);
    }

    private void initViews() {
        // Prepares the toolbar, the grid with its "add" tile and the address reset. It then
        // restores edit state and shows any preset text, and finally either starts compressing a
        // newly picked video or previews one that already exists.
        toolbar.setContentInsetsAbsolute(0, 0);
        tvTitle.setText(ScreenUtil.getString(R.string.pai_name));
        // Seeds the grid with only the "add" tile; refreshPhotoGrid replaces this when images are
        // already selected.
        photoPaths.add("add");
        tvHotTopic.setText("热门" + ScreenUtil.getString(R.string.topic_name));
        tvTopic.setText("更多" + ScreenUtil.getString(R.string.topic_name));
        imvDelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the address row to its unselected look and empties the coordinates, so
                // buildPublishEntity stores no location.
                imvDelAddress.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(PaiPublishActivity.this, R.mipmap.icon_address_unpress);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAddress.setCompoundDrawables(drawable, null, null, null);
                tvAddress.setText("显示位置");
                hasAddress = false;
                latitude = ""; // 清空经纬度
                longitude = ""; // 清空经纬度
            }
        });
        photoAdapter = new NinePhotoAdapter(this, photoPaths);
        photoAdapter.setEmptyListener(new NinePhotoAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {

            }
        });
        photoGrid.setAdapter(photoAdapter);
        //如果是从分享界面来的，需要初始化图片
        if (fromShare) {
            // Shared images were copied into the global selection by loadData, so the grid is
            // rebuilt from it here.
            refreshPhotoGrid();
        }
        if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
            refreshPhotoGrid();
        }
        // Must run after photoAdapter exists, because it adds photos to it. It also runs before
        // the content check below, since a failed-row edit sets content, which the next lines then
        // display with topic spans.
        restoreEditState();
        if (!StringUtils.isEmpty(content)) {
            paiPublishEtInput.setText(TextUtil.matchTopics(this, paiPublishEtInput, content).getSpannableString());
            paiPublishEtInput.setSelection(paiPublishEtInput.getText().length());
        }
        // Compression takes priority. When an original video path exists, the preview waits for
        // compressVideo. Otherwise an existing videoPath is previewed, using the sibling .jpg as
        // the cover if it exists on disk and coverPath if not.
        try {
            boolean compressing = compressPendingVideo();
            if (!compressing) {
                boolean showVideo = showVideoPreview();
                if (showVideo) {
                    //本地封面存在时加载本地封面，否则加载传入的封面路径
                    String cover = videoPath.replace(".mp4", ".jpg");
                    // Cover naming rule used throughout: /dir/clip.mp4 pairs with /dir/clip.jpg.
                    File file = new File(cover);
                    if (file.exists()) {
                        ImageUtils2.loadResizedImage(sdvCover, "file://" + videoPath.replace(".mp4", ".jpg"), 200, 200);
                    } else {
                        ImageUtils2.loadResizedImage(sdvCover, "" + coverPath, 200, 200);
                    }
                    if (editDraft) {
                        // Drafts carry no width or height extras, so the target size is read from
                        // the bounds of the saved cover image.
                        BitmapFactory.Options options = UriUtils.decodeBounds(videoPath.replace(".mp4", ".jpg"));
                        videoWidth = options.outWidth;
                        videoHeight = options.outHeight;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paiPublishEtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, the enclosing scroll view is told not to steal the
                // gesture, so the input can scroll its own text. ACTION_UP gives interception
                // back, and returning false leaves normal EditText handling in place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * 是否正在处理压缩视频
     */
    private boolean compressPendingVideo() {
        // Returns true only when compression was scheduled. Any exception while setting up returns
        // false, which makes initViews fall back to previewing videoPath. It posts through
        // handler, so it relies on onBaseSettingSucceed having created it.
        try {
            // calculateVideoSize runs before the delayed compressVideo call, because the
            // compressor reads videoWidth and videoHeight as its output size. Meanwhile the
            // original's frame is shown under a progress bar and the photo grid is hidden.
            if (!StringUtils.isEmpty(originVideoPath)) {
                LogUtils.logObject("开始压缩");
                //有原路径
                calculateVideoSize();
                rlVideo.setVisibility(View.VISIBLE);
                //有些Android系统需要在路径前加入file，才能定位到文件
                ImageUtils2.loadResizedImage(sdvCover, "file://" + originVideoPath, 200, 200);
                progressBar.setVisibility(View.VISIBLE);
                photoGrid.setVisibility(View.GONE);
                //延迟
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starts 200 ms after the UI change above. It runs on its own thread and
                        // later reports back with message 1011.
                        compressVideo(originVideoPath);
                    }
                }, 200);
                return true;
            } else {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean showVideoPreview() {
        // Switches between the video block and the photo grid and returns which one is shown.
        // Clicks on the cover go to onClick, which opens the player.
        if (!StringUtils.isEmpty(videoPath)) {
            showVideoCover();
            sdvCover.setOnClickListener(this);
            rlVideo.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);
            return true;
        } else {
            rlVideo.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * 计算最终压缩完的视频大小
     */
    private void calculateVideoSize() {
        // RealMetrics includes navigator bar and deco view
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics exists only from API 17, so older devices read getMetrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The side selected by orientation is fixed at 900 and the other side is scaled from the
        // source. For orientation 1 the width is source height/width*900; for example, a source of
        // 1920x1080 gives 506x900. For any other orientation the height is height/width*900, so
        // the same source gives 900x506.
        if (orientation == 1) {
            int videoHeight = VideoUtil.getVideoHeight(originVideoPath);
            int videoWidth = VideoUtil.getVideoWidth(originVideoPath);

            this.videoHeight = 900;
            this.videoWidth = (int) (((float) videoHeight / (float) videoWidth) * 900);

        } else {
            int videoWidth = VideoUtil.getVideoWidth(originVideoPath);
            int videoHeight = VideoUtil.getVideoHeight(originVideoPath);

            this.videoWidth = 900;
            this.videoHeight = (int) (((float) videoHeight / (float) videoWidth) * 900);
        }
    }

    /**
     * 设置视频封面预览大小
     */
    private void setVideoSize(int width, int height) {
        // The height is fixed at 900 and the width keeps the given ratio. For example, 720x1280
        // gives (720/1280)*900 = 506.
        this.videoHeight = 900;
        this.videoWidth = (int) (((float) width / (float) height) * 900);
    }

    private void restoreEditState() {
        // Two restore paths. A failed publish row is found by its id extra and supplies content,
        // mentions and images. A draft is found by its draft id and supplies text, images, the
        // share flag and mentions; if it links to a publish row, that row is loaded too.
        editFailed = getIntent().getBooleanExtra("edit_publish_failed_pai", false);
        if (editFailed) {
            if (!StringUtils.isEmpty(videoPath)) {
                // The extra dimensions override the current size only when both are non-zero.
                int pw = getIntent().getIntExtra("width", 0);
                int ph = getIntent().getIntExtra("height", 0);
                if (pw != 0 && ph != 0) {
                    videoWidth = pw;
                    videoHeight = ph;
                }
            }
            mEditItemDbId = getIntent().getStringExtra("edit_item_database_id");
            // The lines after this dereference publishEntity directly, so the id extra is expected
            // to name an existing row.
            publishEntity = new Select().
                    from(Pai_PublishEntity.class)
                    .where(" id = ? ", mEditItemDbId)
                    .executeSingle();
            content = publishEntity.getAtContent();

            // the mentions live only on the row object saved in this run (no column holds them); a row read in a later run has none
            for (MentionTag tag : publishEntity.getAtUsersArray() == null ? new ArrayList<MentionTag>() : publishEntity.getAtUsersArray()) {
                // A null mention list counts as empty, so a row without mentions restores none.
                paiPublishEtInput.setObject(tag);
            }

            // The shared selection is rebuilt from the row's image paths. The + "" turns a null
            // path into the text "null" rather than skipping it.
            MyApplication.removemSeletedImg();
            for (Pai_PublishEntity.ImagePathEntity entity : publishEntity.imagePaths()) {
                MyApplication.getmSeletedImg().add(entity.getPath() + "");
            }
            photoAdapter.addPhotos(MyApplication.getmSeletedImg());
        }

        if (editDraft) {
            long pid = getIntent().getLongExtra("edit_draft_database_id", 0);
            // getDraft can return null, in which case nothing below runs and the screen starts
            // empty.
            draftEntity = DraftService.getDraft(pid);
            if (draftEntity != null) {
                content = draftEntity.getAtContent();
                paiPublishEtInput.setText(TextUtil.matchTopics(this, paiPublishEtInput, content).getSpannableString());
                paiPublishEtInput.setSelection(paiPublishEtInput.getText().length());
                // The draft's images replace whatever the shared selection held before.
                MyApplication.getmSeletedImg().clear();
                List<MyDraftEntity.ImageEntity> images = DraftService.getDraftImages(draftEntity.getId());
                for (MyDraftEntity.ImageEntity img : images) {
                    MyApplication.getmSeletedImg().add(img.getImageUrl());
                }
                photoAdapter.addPhotos(MyApplication.getmSeletedImg());
                //如果编辑的草稿是编辑发布失败的草稿，那么相应的将发布失败的数据作为publishEntity
                if (draftEntity.getPid() > 0) {
                    // Loading the linked row and setting editFailed makes publishing update that
                    // row instead of creating a second one.
                    mEditItemDbId = String.valueOf(draftEntity.getPid());
                    publishEntity = new Select().
                            from(Pai_PublishEntity.class)
                            .where(" id = ? ", mEditItemDbId)
                            .executeSingle();
                    editFailed = true;
                }

                // Restored from the draft so that setFromEdit and the service's is_from_info_edit
                // extra match what the original post used.
                fromShare = draftEntity.isJoinMeet();
                for (MentionTag tag : draftEntity.getAtUsersList()) {
                    paiPublishEtInput.setObject(tag);
                }
            }
        }
    }

    @Override
    public void onBaseSettingSucceed(boolean auth) {
        // Second stage of startup. The order matters: handler and selectedTopics must exist before
        // initViews, which posts compression through handler, and before any topic callback
        // touches the list.
        if (auth) {
            SettingsManager.getInstance().loadSettings((SettingsManager.SettingsListener) null);
            // Reset stale upload rows before this screen can create new ones.
            resetUploadingState();
            initLocation();
            handler = new PublishHandler();
            selectedTopics = new ArrayList<>();
            initViews();
            initEmojiPager();
            bindListeners();
            loadHotTopics();
            // Text-only launches get the keyboard 200 ms after setup instead of the picker.
            if (longClickPublish) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoftKeyboard();
                    }
                }, 200);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both flags are checked again when the delayed task fires. Video is offered
                    // only when nothing is selected and NetworkUtil.isVideoEnabled(0) allows it,
                    // so one post never mixes photos and video. The 520 result is handled in
                    // onActivityResult.
                    if (UserSession.getInstance().isLoggedIn() && needPhotoSelect) {
                        Intent intent = new Intent(PaiPublishActivity.this, PhotoActivity.class);
                        intent.putExtra("show_take_photo", false);
                        if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                            intent.putExtra("SHOW_VIDEO", false);
                        } else {
                            if (NetworkUtil.isVideoEnabled(0))
                                intent.putExtra("SHOW_VIDEO", true);
                            else
                                intent.putExtra("SHOW_VIDEO", false);
                        }
                        startActivityForResult(intent, 520);
                    }
                }
            }, 300);
            // The loading view is dismissed only after a successful settings load. The failure
            // branch leaves it showing with a retry action.
            if (mLoadingView != null)
                mLoadingView.dismissLoadingView();
        } else {
            if (mLoadingView != null) {
                // Clicking the failure view reloads settings, which brings control back to this
                // callback.
                mLoadingView.showFailed(9998);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsManager.getInstance().reloadSettings();
                    }
                });
            }
        }
    }

    private void loadHotTopics() {
        if (hotTopicLoader == null) {
            hotTopicLoader = new ForumApi3<>();
        }
        // Fetches hot topics. On ret 0 the list and its limit are applied, and the current text is
        // re-matched so tags that were already typed pick up spans and selection. Errors are only
        // logged.
        hotTopicLoader.fetchSideList(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleTopics((TopicEntity) response);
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
            public void onError(Request call, Exception e, int id) {
                if (e != null) {
                    LogUtils.logObject("get hot topic error:" + e.getMessage());
                }
            }

            // Called from onSuccess with the parsed entity. It still invokes the base onSuccess
            // before doing its own work.
            public void handleTopics(TopicEntity entity) {
                super.onSuccess(entity);
                // Starts the list as empty so that resolveTopicId and syncTopicSelection can use
                // it even when ret is not 0.
                if (hotTopics == null)
                    hotTopics = new ArrayList<>();
                if (entity.getRet() == 0) {
                    // A non-positive count leaves maxTopicCount unbounded and the topic view at
                    // its default size.
                    int hotTopicNum = SettingsManager.getInstance().getHotTopicCount();
                    hotTopics = entity.getData();
                    topicView.setTopic(hotTopics);
                    if (hotTopicNum > 0) {
                        topicView.setMaxSize(hotTopicNum);
                        maxTopicCount = hotTopicNum;
                    }
                    // The watcher is detached around this programmatic setText so onTextChanged
                    // doesn't run on its own output. It is re-added right after.
                    paiPublishEtInput.removeTextChangedListener(textWatcher);
                    PublishMatchTopicEntity matchTopicEntity =
                            TextUtil.matchTopics(mContext, paiPublishEtInput, paiPublishEtInput.getText() + "");
                    paiPublishEtInput.setText(matchTopicEntity.getSpannableString());
                    paiPublishEtInput.setSelection(matchTopicEntity.getSpannableString().length());
                    paiPublishEtInput.addTextChangedListener(textWatcher);
                    List<TopicEntity.DataEntity> allTopics = matchTopicEntity.getTopics();
                    // The suppress flag is consumed once here, the same way the watcher consumes
                    // it.
                    if (!suppressTopicCallback) {
                        syncTopicSelection(allTopics);
                    } else {
                        suppressTopicCallback = false;
                    }
                }
            }
        });
    }

    private void bindListeners() {
        // Must run after initViews, since the listeners use the adapter, the handler and the views
        // it prepared.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftInput();
                // Unsaved content means non-blank text, at least one selected image, or a video
                // path. Only when all three are absent does back leave without asking.
                boolean editing = !StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                        || (MyApplication.getmSeletedImg() != null
                        && MyApplication.getmSeletedImg().size() != 0)
                        || !TextUtils.isEmpty(videoPath);
                if (!editing) {
                    exitPage();
                } else {
                    // OK saves a draft and exits. Cancel removes the draft or failed row being
                    // edited and, for compressed video, its files, then exits.
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(mContext);
                    confirmDialog.showInfo(mContext.getString(R.string.publish_finish_remind_draft),
                            mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            saveDraft();
                            exitPage();
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除草稿
                            discardOldDraft();

                            //删除压缩视频时同时删除其封面和所在文件夹
                            if (!StringUtils.isEmpty(videoPath)
                                    && videoPath.endsWith("comp.mp4")) {
                                // Only compressor output, whose name ends in comp.mp4, is deleted,
                                // together with its cover .jpg and the edit-compress folder.
                                FileUtil.deleteFile(videoPath);//删除压缩视频文件

                                FileUtil.deleteDir(AppConstants.editCompressVideosDir);
                                FileUtil.deleteFile(videoPath.replace(".mp4", ".jpg"));
                                File videoFile = new File(videoPath);
                                // The parent folder is deleted only when the file name contains
                                // that folder's name. For example, /v/abc/abccomp.mp4 sits in
                                // folder abc, so /v/abc is removed.
                                String slicesDirName = videoFile.getParentFile().getName();
                                //删除视频文件所在文件夹
                                if (videoFile.getName().contains(slicesDirName)) {
                                    FileUtil.deleteFile(videoFile.getParentFile().getPath());
                                }
                            }
                            //退出页面
                            confirmDialog.dismiss();
                            exitPage();
                        }
                    });

                }
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            // Checks run in this order: login, compression still running, topic limit, empty post,
            // more than 699 characters, and a required image. Then the row, its draft record and
            // its image rows are saved, UpLoadService is started with type 3, the square screen
            // opens unless the post came from a web page, and the screen finishes.
            @Override
            public void onClick(View v) {
                //保存到数据库,并启动service进行发送
                try {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Toast.makeText(mContext, "请先登录！", Toast.LENGTH_SHORT).show();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    // An original path with no videoPath means the compression thread hasn't set
                    // its result yet.
                    if (!StringUtils.isEmpty(originVideoPath)
                            && StringUtils.isEmpty(videoPath)) {
                        Toast.makeText(PaiPublishActivity.this, "视频生成中", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (isOverTopicLimit()) {
                        Toast.makeText(mContext, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                            && MyApplication.getmSeletedImg() != null
                            && MyApplication.getmSeletedImg().isEmpty()
                            && TextUtils.isEmpty(videoPath)) {
                        Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (paiPublishEtInput.getTextLength() > 699) {
                        Toast.makeText(mContext, "字太多啦，不能超过699个字哦", Toast.LENGTH_SHORT).show();
                    } else {
                        // Outside long-click text posts, a post without video needs at least one
                        // selected image.
                        if (!longClickPublish && StringUtils.isEmpty(videoPath)) {
                            LogUtils.logError("PaiPublishActivity", "Publish_Operate_longClickPublishText: " + longClickPublish);
                            if (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0) {
                                Toast.makeText(PaiPublishActivity.this, "请选择需要上传的图片", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        hideSoftInput();
                        // Creates a new row, or reuses the failed row being edited, and saves it
                        // so it has an id.
                        Pai_PublishEntity pai_PublishEntity = buildPublishEntity();
                        // Writes the draft record keyed to the new row's id, with 1 as the source
                        // flag.
                        saveDraftToDb(pai_PublishEntity.getId(), 1);
                        for (String path : MyApplication.getInstance().getmSeletedImg()) {
                            Pai_PublishEntity.ImagePathEntity entity
                                    = new Pai_PublishEntity.ImagePathEntity();
                            if (path.startsWith("file://")) {
                                path = path.replace("file://", "");
                            }
                            entity.setPath(path);
                            entity.setPaiPublish(pai_PublishEntity);
                            entity.save();
                        }
                        long currentEntityId = pai_PublishEntity.getId();
                        //记录本次修改的条目在发送中的位置
                        List<Pai_PublishEntity> entities = new Select()
                                .from(Pai_PublishEntity.class)
                                .where(" uid = ? ", UserSession.getInstance().getUid())
                                .orderBy(" id desc")
                                .execute();
                        // Index of this row among the user's rows, newest first. For example, with
                        // ids 9, 7 and 4 and the current row at 7, the index is 1. A
                        // publish_item_sending_index extra overrides it.
                        int currentSendingPosition = 0;
                        for (int i = 0; i < entities.size(); i++) {
                            if (entities.get(i).getId().equals(pai_PublishEntity.getId())) {
                                currentSendingPosition = i;
                                break;
                            }
                        }
                        LogUtils.logObject("currentSendingPosition====>" + currentSendingPosition);
                        int itemIndex = getIntent().getIntExtra("publish_item_sending_index", currentSendingPosition);
                        Intent publishIntent = new Intent(PaiPublishActivity.this, UpLoadService.class);
                        publishIntent.putExtra("type", 3);
                        publishIntent.putExtra("upload_entity_id", currentEntityId);
                        publishIntent.putExtra("publish_item_sending_index", itemIndex);
                        publishIntent.putExtra("upload_video_path", videoPath);
                        publishIntent.putExtra("is_from_info_edit", fromShare);
                        //获取当前经纬度
                        publishIntent.putExtra("latitude", locationLatitude);
                        publishIntent.putExtra("longitude", locationLongitude);
                        // Uses the same test as buildPublishEntity's state choice: a video path
                        // without "comp" in it.
                        if (!StringUtils.isEmpty(videoPath) && !videoPath.contains("comp")) {
                            publishIntent.putExtra("upload_after_comp", true);
                        } else {
                            publishIntent.putExtra("upload_after_comp", false);
                        }
                        // Hands the saved row id to the service; uploading happens there, not in
                        // this activity.
                        startService(publishIntent);

                        //跳转到发泡首页
                        if (!fromWebViewPublish) {
                            // The square screen gets the same entity id and index, so both refer
                            // to the same queued row.
                            Intent intent = new Intent(PaiPublishActivity.this, Pai_NewForumSquareActivity.class);
                            intent.putExtra("has_address", hasAddress);
                            intent.putExtra("enter_after_pai_publish", true);
                            intent.putExtra("upload_entity_id", currentEntityId);
                            intent.putExtra("publish_item_sending_index", itemIndex);
                            intent.putExtra("isGoToMain", goToMain);
                            startActivity(intent);
                        }

                        //发送事件通知
                        MyApplication.getBus().post(new ChatOptions());
                        // The ChatOptions event is posted just before finishing, whether or not
                        // the square screen was opened.
                        finish();
                    }
                } catch (Exception e) {
                    // Any failure while saving or starting the service is only printed, and the
                    // screen stays open.
                    e.printStackTrace();
                }

            }
        });
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideSoftInput();
                try {

                    // The position indexes photoPaths, the list the grid shows. The "add" tile
                    // opens a chooser; any other tile opens the viewer at that position.
                    if (photoPaths.get(i) != null && photoPaths.get(i).equals("add")) {
                        final ChooseMediaDialog chooseMediaDialog = new ChooseMediaDialog(PaiPublishActivity.this.mContext);
                        chooseMediaDialog.setItemTexts("拍照", "从手机相册选择");
                        chooseMediaDialog.setItemClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "Take photo" opens RecordVideoActivity with is_record_video
                                // false. "From album" opens PhotoActivity with the same video rule
                                // used at startup.
                                Intent intent = new Intent(PaiPublishActivity.this, RecordVideoActivity.class);
                                intent.putExtra("is_record_video", false);
                                IntentLauncher.requestRecordVideoWithIntent(PaiPublishActivity.this, intent, false);
                                chooseMediaDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PaiPublishActivity.this, PhotoActivity.class);
                                intent.putExtra("show_take_photo", false);
                                if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                                    intent.putExtra("SHOW_VIDEO", false);
                                } else {
                                    if (NetworkUtil.isVideoEnabled(0))
                                        intent.putExtra("SHOW_VIDEO", true);
                                    else
                                        intent.putExtra("SHOW_VIDEO", false);
                                }
                                startActivityForResult(intent, 520);
                                chooseMediaDialog.dismiss();
                            }
                        });
                        chooseMediaDialog.show();
                    } else {
                        // The viewer also returns with request code 520, so any removal made there
                        // is reflected when the grid refreshes.
                        Intent intent = new Intent(PaiPublishActivity.this, SeeSelectedPhotoActivity.class);
                        intent.putExtra("position", i);
                        startActivityForResult(intent, 520);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // The chosen topic name comes back under request code 1314.
                Intent intent = new Intent(PaiPublishActivity.this, Pai_Publish_ChooseTopicActivity.class);
                startActivityForResult(intent, 1314);
            }
        });
        llFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji button toggles between the panel and the keyboard. When opening the
                // panel, the keyboard is hidden first and the panel appears 100 ms later through
                // handler.
                if (emojiViewPager.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                    showSoftKeyboard();
                } else {
                    hideSoftInput();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmojiPanel();
                        }
                    }, 100);
                }
            }
        });

        paiPublishEtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.logObject("selection position===>" + paiPublishEtInput.getSelectionStart());
                int start = paiPublishEtInput.getSelectionStart();
                for (TopicEntity.DataEntity entity : currentTopics) {
                    if (start > entity.getStartPosition()
                            && start < entity.getEndPosition()) {
                        break;
                    }
                }
                // Tapping the text always closes the emoji panel and brings back the keyboard.
                hideEmojiPanel();
                showSoftKeyboard();
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaiPublishActivity.this, PaiPublishChoosePoiActivity.class);
                // The picked place comes back under request code 521 with a name and coordinates.
                startActivityForResult(intent, 521);
            }
        });
        // Added only here, after the views are set up, so text set earlier in initViews doesn't
        // pass through the watcher.
        paiPublishEtInput.addTextChangedListener(textWatcher);

        llHideKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel();
                hideSoftInput();
            }
        });

        // The scroll view's bottom moving up, for example from 1800 to 1100, shows the
        // hide-keyboard bar. Moving down hides it, but only while the emoji panel is closed.
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtils.logObject("oldBottom----->" + oldBottom + "bottom------->" + bottom);
                if (oldBottom < bottom && emojiViewPager.getVisibility() == View.GONE) {
                    llHideKeyBoard.setVisibility(View.GONE);
                } else if (oldBottom > bottom) {
                    llHideKeyBoard.setVisibility(View.VISIBLE);
                }
            }
        });

        llAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is tagged with this class name; onEvent(ProfileContact) accepts only
                // contacts whose tag matches it.
                IntentLauncher.startSelectContacts(PaiPublishActivity.this, PaiPublishActivity.this.getClass().getName());
            }
        });
    }

    /**
     * 创建要发布的实体
     */
    private Pai_PublishEntity buildPublishEntity() {
        // A failed row being edited is reused: its state is set to 1 and its old image rows are
        // deleted, so the publish click can write the current selection. Any other post gets a new
        // row.
        Pai_PublishEntity pai_PublishEntity = new Pai_PublishEntity();
        if (editFailed && publishEntity != null) {
            pai_PublishEntity = publishEntity;//在此基础上编辑
            DraftService.updatePublishState(1, pai_PublishEntity.getId());
            //删除原有的图片路径
            new Delete()
                    .from(Pai_PublishEntity.ImagePathEntity.class)
                    .where(" PaiPublish = ? ", pai_PublishEntity.getId())
                    .execute();
        }
        // Stores both the abbreviated content and the raw text with mentions, plus the mention
        // objects, so the text can be restored exactly later.
        pai_PublishEntity.setContent(paiPublishEtInput.getAbbContent() + "");
        pai_PublishEntity.setAtContent(paiPublishEtInput.getText().toString() + "");
        pai_PublishEntity.setAtUsersArray(paiPublishEtInput.getObjects());
        pai_PublishEntity.setUid(UserSession.getInstance().getUid() + "");
        // Location is written only when a place was picked; otherwise the three fields are stored
        // as empty strings.
        if (hasAddress) {
            pai_PublishEntity.setLatitude(latitude + "");
            pai_PublishEntity.setLongitude(longitude + "");
            pai_PublishEntity.setAddress(tvAddress.getText().toString() + "");
        } else {
            pai_PublishEntity.setLatitude("");
            pai_PublishEntity.setLongitude("");
            pai_PublishEntity.setAddress("");
        }
        PublishVideoEntity videoEntity = new PublishVideoEntity();
        // The video entity is saved before the row, so the row refers to a stored video. A share
        // key is attached when one was passed in.
        if (!TextUtils.isEmpty(videoPath)) {
            videoEntity.setUrl(videoPath);
            videoEntity.setW(videoWidth);
            videoEntity.setH(videoHeight);
            if (!StringUtils.isEmpty(shareVideoKey))
                videoEntity.setQiNiukey(shareVideoKey);
            // Duration is read only for local files; paths starting with http are skipped.
            if (!videoPath.startsWith("http")) {
                videoEntity.setTime_length(VideoUtil.getVideoDuration(videoPath));
            }
            videoEntity.save();
            pai_PublishEntity.setVideo(videoEntity);
        }
        // fromShare is stored as 1 or 0 in fromEdit.
        if (fromShare) {
            pai_PublishEntity.setFromEdit(1);
        } else {
            pai_PublishEntity.setFromEdit(0);
        }
        // State 1 when a video path lacks "comp", and 3 otherwise, including posts with no video.
        // The upload_after_comp extra follows the same rule.
        if (!StringUtils.isEmpty(videoPath) && !videoPath.contains("comp")) {
            pai_PublishEntity.setState(1);
        } else {
            pai_PublishEntity.setState(3);
        }
        pai_PublishEntity.save();
        return pai_PublishEntity;
    }

    private void hideEmojiPanel() {
        // Each toggle also swaps the face button icon between the expression icon and the text
        // icon.
        emojiViewPager.setVisibility(View.GONE);
        imvFace.setImageResource(R.mipmap.ic_posting_expression);
        circleIndicator.setVisibility(View.GONE);
    }

    private void showEmojiPanel() {
        emojiViewPager.setVisibility(View.VISIBLE);
        imvFace.setImageResource(R.mipmap.ic_text_on);
        circleIndicator.setVisibility(View.VISIBLE);
    }


    /**
     * 根据当前输入的文本内容判断话题数量是否已经超过限制
     */
    private boolean isOverTopicLimit() {
        // Counts the tags matched in the current text against maxTopicCount. For example, with a
        // limit of 3, four tags return true; while the limit is unbounded it is never true.
        PublishMatchTopicEntity matchTopicEntity =
                TextUtil.matchTopics(mContext, paiPublishEtInput, paiPublishEtInput.getText() + "");
        return matchTopicEntity.getTopics().size() > maxTopicCount;

    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        //判断数据，如果编辑失败的数据没有改变，则不保存
        if (editFailed && publishEntity != null) {
            // For a failed row being edited, a draft is written only if the text or images
            // changed. In that case the old draft record and the publish row are removed, and a
            // DownloadProgress carrying the row id is posted. If nothing changed, nothing is saved
            // and no toast is shown.
            if (hasEditChanged()) {
                //可能编辑的是草稿或者是编辑失败的数据，先删除，再保存
                DraftService.deleteDraft(publishEntity.getId());
                saveDraftToDb(publishEntity.getId(), 0);

                //从发布中删除
                new Delete()
                        .from(Pai_PublishEntity.class)
                        .where(" Id = ? ", publishEntity.getId())
                        .execute();
                //在草稿箱发送通知
                DownloadProgress downloadProgress = new DownloadProgress();
                // The row id is narrowed to an int through its decimal text to fit the progress
                // field.
                downloadProgress.setProgress(Integer.parseInt(String.valueOf(publishEntity.getId())));
                MyApplication.getBus().post(downloadProgress);
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
            }

        } else {//否则就需要把草稿作为新的草稿存本地，便于再次编辑
            // An id of -1 marks a draft that is not tied to a publish row; saveDraftToDb checks
            // pid against -1 when such a draft is reopened.
            saveDraftToDb(Long.parseLong("-1"), 0);
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 放弃编辑时删除原来的草稿或者发布失败的数据
     */
    private void discardOldDraft() {
        // Cancel removes the draft being edited. For a failed row it also removes that row's draft
        // record and the row itself, and notifies listeners with the row id as the progress.
        if (editDraft && draftEntity != null && draftEntity.getId() != null) {
            DraftService.deleteDraft(draftEntity.getId());
        }
        if (editFailed && publishEntity != null && publishEntity.getId() != null) {
            DraftService.deleteDraft(publishEntity.getId());
            new Delete()
                    .from(Pai_PublishEntity.class)
                    .where(" Id = ? ", publishEntity.getId())
                    .execute();
            //在草稿箱发送通知
            DownloadProgress downloadProgress = new DownloadProgress();
            downloadProgress.setProgress(Integer.parseInt(String.valueOf(publishEntity.getId())));
            MyApplication.getBus().post(downloadProgress);
        }
    }

    /**
     * 比较是否发生改变
     */
    private boolean hasEditChanged() {
        // Compares only the raw text and the image set; mentions and location are not part of the
        // check.
        if (publishEntity == null) {
            return true;
        }
        if (!publishEntity.getAtContent().equals(paiPublishEtInput.getText().toString())) {
            return true;
        }
        return imagesChanged();
    }

    /**
     * 比较图片是否发生改变
     */
    private boolean imagesChanged() {
        // Compares paths as sets in both directions, ignoring order. For example, old [a, b]
        // against new [b, a] is unchanged, and against new [a] it is changed.
        List<Pai_PublishEntity.ImagePathEntity> oldImageEntities = publishEntity.imagePaths();
        List<String> newImagesPath = MyApplication.getInstance().getmSeletedImg();
        for (Pai_PublishEntity.ImagePathEntity entity : oldImageEntities) {
            if (!newImagesPath.contains(entity.getPath())) {
                return true;
            }
        }
        for (String newPath : newImagesPath) {
            boolean existed = false;
            for (Pai_PublishEntity.ImagePathEntity entity : oldImageEntities) {
                if (entity.getPath().equals(newPath)) {
                    existed = true;
                }
            }
            if (!existed) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; anything else is just logged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择照片
                case 520:
                    LogUtils.logError("PaiPublishActivity", "requestCode==520");
                    // After the photo picker or viewer returns, the grid is rebuilt from the
                    // shared selection and the keyboard reopens 200 ms later.
                    refreshPhotoGrid();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSoftKeyboard();
                        }
                    }, 200);
                    break;
                case 521:
                    // The key "lontitude" is read as spelled. Missing coordinate keys default to
                    // "".
                    String name = data.getExtras().getString("poi_name");
                    latitude = data.getExtras().getString("latitude", "");
                    longitude = data.getExtras().getString("lontitude", "");
                    // The place name "显示位置" means no specific place was chosen, so the delete icon
                    // stays hidden while the same label is shown.
                    if (name.equals("显示位置")) {
                        imvDelAddress.setVisibility(View.GONE);
                        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_address);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvAddress.setCompoundDrawables(drawable, null, null, null);
                        tvAddress.setText("" + name);
                    } else {
                        imvDelAddress.setVisibility(View.VISIBLE);
                        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_address);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvAddress.setCompoundDrawables(drawable, null, null, null);
                        tvAddress.setText("" + name);
                    }
                    // hasAddress needs both coordinates, so a name without coordinates is shown
                    // but not stored.
                    if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                        hasAddress = true;
                    } else {
                        hasAddress = false;
                    }
                    break;
                case 1314:
                    LogUtils.logError("PaiPublishActivity", "requestCode==1314");
                    try {
                        // The returned name is stripped of # to build the comparison entity, while
                        // the unstripped name is what gets appended to the text.
                        String topicName = data.getExtras().getString("pai_name");
                        TopicEntity.DataEntity dataEntity = new TopicEntity.DataEntity();
                        dataEntity.setName(topicName.replace("#", ""));
                        // Uses the count from the last watcher pass and a strict >. At count 3
                        // with a limit of 3, the topic is still appended; the watcher then sees 4
                        // and shows the limit toast.
                        if (currentTopicCount > maxTopicCount) {
                            Toast.makeText(mContext, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
                        } else if (selectedTopics.contains(dataEntity)) {
                            Toast.makeText(mContext, "已添加", Toast.LENGTH_SHORT).show();
                        } else {
                            // The appended text is re-matched so the new tag gets its span; the
                            // setText also runs the watcher, which syncs selection.
                            paiPublishEtInput.setText(TextUtil.matchTopics(this, paiPublishEtInput, paiPublishEtInput.getText().toString() + topicName).getSpannableString());
                            paiPublishEtInput.setSelection(paiPublishEtInput.getText().toString().length());
                            paiPublishEtInput.requestFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        } else {
            LogUtils.logError("PaiPublishActivity", "resultCode!=RESULT_OK");
        }
    }

    private void refreshPhotoGrid() {
        // Rebuilds the grid list: the shared selection first, then an "add" tile unless exactly
        // nine images are selected. For example, three images give [p1, p2, p3, "add"].
        photoPaths.clear();
        photoAdapter.clear();
        if (MyApplication.getInstance().getmSeletedImg().size() == 9) {
            photoPaths.addAll(0, MyApplication.getInstance().getmSeletedImg());
        } else {
            photoPaths.add("add");
            photoPaths.addAll(0, MyApplication.getInstance().getmSeletedImg());
        }
    }

    private void showSoftKeyboard() {
        // Focuses the input before asking InputMethodManager with SHOW_FORCED, so the keyboard
        // targets this field.
        paiPublishEtInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(paiPublishEtInput, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onBackPressed() {
        // Same unsaved-content rule and dialog as the toolbar back button, but Cancel here does
        // not delete compressed video files.
        boolean editing = !StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                || (MyApplication.getmSeletedImg() != null
                && MyApplication.getmSeletedImg().size() != 0)
                || !TextUtils.isEmpty(videoPath);
        if (!editing) {
            exitPage();
        } else {
            final ConfirmDialog2 confirmDialog = new ConfirmDialog2(PaiPublishActivity.this);
            confirmDialog.showInfo(mContext.getString(R.string.publish_finish_remind_draft),
                    mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
            confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    saveDraft();
                    exitPage();
                }
            });
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    discardOldDraft();
                    confirmDialog.dismiss();
                    exitPage();
                }
            });
        }
    }

    private void exitPage() {
        // Leaves through backToMainTab when the screen started a task by itself or was asked to;
        // otherwise it simply finishes.
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(paiPublishEtInput.getText().toString())
                && MyApplication.getmSeletedImg() != null
                && MyApplication.getmSeletedImg().isEmpty()
                && videoPath != null) {
            StringUtils.isEmpty(videoPath);
        }

        //加载失败页显示时重新请求设置
        if (mLoadingView != null && mLoadingView.isFailedShowing()) {
            // Retried only for a logged-in user; the result comes back through
            // onBaseSettingSucceed, just like the first load.
            if (UserSession.getInstance().isLoggedIn()) {
                mLoadingView.showLoading(false);
                SettingsManager.getInstance().loadSettings(this);
            }

        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden whenever the screen pauses or stops, so it doesn't remain over
        // the next screen.
        hideSoftInput();
        super.onPause();
    }

    @Override
    protected void onStop() {
        hideSoftInput();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared image selection so the next screen that uses it starts empty,
        // unregisters from the bus, and stops location updates.
        MyApplication.removemSeletedImg();
        MyApplication.getBus().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }

    class PublishHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1011 is sent by compressVideo once videoPath holds the final file. The cover
                // appears at once, and a frame is written to the sibling .jpg on a background
                // thread, so later draft saves and edits find a local cover.
                case 1011:
                    showVideoCover();
                    final String videoFrame = videoPath.replace(".mp4", ".jpg");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtil.saveBitmap(VideoUtil.getVideoFrame(videoPath), videoFrame);
                        }
                    }).start();
                    // The cover click is enabled only now, after videoPath is final.
                    sdvCover.setOnClickListener(PaiPublishActivity.this);
                    break;
                // 1012 shows the saved toast and closes the screen.
                case 1012:
                    Toast.makeText(PaiPublishActivity.this.mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存草稿
     *
     * @param id            发泡的ID
     * @param isFromPublish ：0表示在草稿箱发表，1表示在发泡界面发表
     */
    private void saveDraftToDb(Long id, int isFromPublish) {
        try {

            // When editing a draft, its record is deleted first. Its pid replaces the given id
            // unless that pid is -1, so a draft tied to a publish row stays tied to it.
            if (editDraft && draftEntity.getId() != null) { //如果当前的数据来源于草稿箱
                DraftService.deleteDraft(draftEntity.getId());
                if (draftEntity.getPid() == Long.parseLong("-1")) { //如果原来的草稿的PID是-1，则用当前Id作为这个数据的Id
                    id = id;
                } else {
                    id = draftEntity.getPid();
                }
            }
            String url = "";
            if (MyApplication.getInstance().getmSeletedImg().size() > 0) {
                url = MyApplication.getInstance().getmSeletedImg().get(0);
                if (url.startsWith("file://")) {
                    url = url.replace("file://", "");
                }
            }
            int vidStatue = 0;
            // For a video post the cover is the video path with "mp4" replaced by "jpg", and
            // vidStatue becomes 1. If that file is missing, a frame is written to it on a
            // background thread, so it may not exist yet when the draft is saved.
            if (!TextUtils.isEmpty(videoPath)) {//保存草稿，需要把封面也缓存到本地，所以如果有本地视频，则需要保存视频封面
                vidStatue = 1;
                url = videoPath.replace("mp4", "jpg");
                File file = new File(url);
                if (!file.exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtil.saveBitmap(VideoUtil.getVideoFrame(videoPath), videoPath.replace("mp4", "jpg"));
                        }
                    }).start();
                }


            }
            // Saves the draft with the current text, the source flag, the linked id, the address,
            // the coordinates, the flags and the mentions, and gets back the draft id that image
            // rows use.
            Long pid = DraftService.saveDraft(String.valueOf(UserSession.getInstance().getUid()),
                    "",
                    paiPublishEtInput.getAbbContent(),
                    paiPublishEtInput.getText().toString(),
                    1, "",
                    ScreenUtil.getString(R.string.pai_name), url, vidStatue, isFromPublish,
                    id, 0, tvAddress.getText().toString(), longitude, latitude, longClickPublish, fromShare, paiPublishEtInput.getObjects());
            for (String path : MyApplication.getmSeletedImg()) {
                if (path.startsWith("file://")) {
                    path = path.replace("file://", "");
                }
                DraftService.saveDraftImage(path, pid);
            }
            // The ProfileEmpty event is posted after each successful save; any exception is only
            // printed.
            MyApplication.getBus().post(new ProfileEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every edit: re-matches topic tags, updates counts and the topic view, re-applies
     * spans when the topic set changed, syncs selection, restores the cursor, and opens the
     * contact picker for a typed @.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            LogUtils.logError("onTextChanged", "start=>" + i
                    + "==before==>" + i1 + "==count==>" + i2);
            // Detached for the whole pass, because setText below would otherwise call this method
            // again. It is re-added at the end.
            paiPublishEtInput.removeTextChangedListener(textWatcher);
            final PublishMatchTopicEntity matchTopicEntity = TextUtil.matchTopics(mContext, paiPublishEtInput, charSequence.toString() + "");
            List<TopicEntity.DataEntity> topics = matchTopicEntity.getTopics();
            // These fields are what the topic-chooser result and resolveTopicId read.
            currentTopicCount = topics.size();
            currentTopics = topics;
            topicView.setmCurrentTopicSize(currentTopicCount);
            if (previousTopics == null) {
                previousTopics = topics;
            } else {
                // Spans are re-applied only when the topic set differs from the last pass. For
                // example, going from [a] to [a, b] triggers it, while typing plain text does not.
                if (!previousTopics.containsAll(topics) || previousTopics.size() != topics.size()) {
                    paiPublishEtInput.setText(matchTopicEntity.getSpannableString());
                    if (topics.size() > maxTopicCount) {
                        Toast.makeText(mContext, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
                    }
                }
                previousTopics = topics;
            }

            if (!suppressTopicCallback) {
                syncTopicSelection(topics);
            } else {
                suppressTopicCallback = false;
            }

            // Restores the cursor after the edit, clamped to the length. For example, inserting 2
            // characters at position 5 puts it at 7, which matters after the setText above.
            int expectCursor = i + i2;
            LogUtils.logObject("start+count:" + expectCursor);
            LogUtils.logObject("length:" + paiPublishEtInput.getText().length());
            if (expectCursor > paiPublishEtInput.getText().length()) {
                paiPublishEtInput.setSelection(paiPublishEtInput.length());
            } else {
                paiPublishEtInput.setSelection(expectCursor);
            }

            //输入@时打开联系人选择
            String typed = charSequence.toString();
            if (!StringUtils.isEmpty(typed)) {
                // The start index is checked against the input's current length before the typed
                // character is read.
                if (i >= 0 && i < paiPublishEtInput.getText().length()) {
                    char c = typed.charAt(i);
                    // Only a single inserted '@' opens the picker, so pasting text that contains @
                    // does not.
                    if (c == '@' && i2 == 1) {
                        IntentLauncher.startSelectContacts(mContext, PaiPublishActivity.this.getClass().getName());
                    }
                }
            }

            paiPublishEtInput.addTextChangedListener(textWatcher);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Shows a placeholder, builds a thumbnail from the media store video id in the background, and
     * then loads the cover file into the given view.
     */
    class CoverLoadTask extends AsyncTask {
        private SimpleDraweeView coverView;

        public CoverLoadTask(SimpleDraweeView coverView) {
            this.coverView = coverView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The placeholder is a res: URI built from the drawable id.
            coverView.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.pictures_no))
                    .build());
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The generation step runs on the AsyncTask worker thread; onPostExecute loads the
            // result on the UI thread.
            return generateCover((FileEntity[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            displayCover((String) o);
        }

        protected String generateCover(FileEntity... file) {
            // When the cover already exists, its path is returned without decoding anything.
            final String coverPath = FileUtil.getVideoCoverPath(file[0].getPath());
            if (!FileUtil.isFileExists(coverPath)) {
                Context context = MyApplication.getInstance();
                ContentResolver contentResolver = context.getContentResolver();
                final Bitmap bitmap = VideoUtil.getVideoThumbnail(contentResolver, file[0].getVideoId());
                // The thumbnail is also written next to the activity's current video as .jpg, the
                // file that initViews and saveDraftToDb look for.
                final String finalCoverPath = PaiPublishActivity.this.videoPath.replace(".mp4", ".jpg");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.saveBitmap(bitmap, finalCoverPath);
                    }
                }).start();
                // The cover is saved on this worker thread before returning, so displayCover can
                // load the file.
                FileUtil.saveBitmap(bitmap, coverPath);
            }
            return coverPath;
        }

        protected void displayCover(String coverPath) {
            // An empty path leaves the placeholder in place.
            if (!StringUtils.isEmpty(coverPath)) {
                ImageUtils2.loadResizedImage(coverView, "file://" + coverPath, 200, 200);
            }
        }
    }

    /**
     * 当来自@某人时触发
     *
     * @param contact
     */
    public void onEvent(ProfileContact contact) {
        // Accepts only contacts tagged with this class name. If the character before the cursor is
        // '@', the one that opened the picker, it is deleted, because the mention tag adds its own
        // "@" prefix.
        if (getClass().getName().endsWith(contact.getName())
                && contact.getContact() != null) {
            int start = paiPublishEtInput.getSelectionStart() - 1;
            String editable = paiPublishEtInput.getText().toString();
            if (start >= 0
                    && start < editable.length()) {
                char replaceChar = editable.charAt(start);
                if (replaceChar == '@') {
                    paiPublishEtInput.getText().delete(start, start + 1);
                }
            }
            MentionTag mentionTag = new MentionTag();
            mentionTag.setPrefix("@");
            mentionTag.setText(contact.getContact().getNickname());
            // The user id is stored as the tag's position.
            mentionTag.setPosition(contact.getContact().getUser_id());
            paiPublishEtInput.setObject(mentionTag);
        }
        // Runs for every ProfileContact event, including ones meant for other screens: the emoji
        // panel closes and the keyboard opens after 300 ms.
        hideEmojiPanel();
        handler.postDelayed(showKeyboardTask, 300);
    }

    public void onEvent(ShowKeyboardEvent showKeyboardEvent) {
        hideEmojiPanel();
        handler.postDelayed(showKeyboardTask, 300);
    }

    /**
     * One shared task, so the contact and keyboard events post the same runnable.
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            showSoftKeyboard();
        }
    };

    public void onEvent(TopicSelection selection) {
        // Toggles from the hot-topic view either add the topic to the text or strip it out.
        if (selection.getSelected()) {
            addSelectedTopic(selection.getTopic());
        } else {
            removeSelectedTopic(selection.getTopic());
        }
    }

    private void addSelectedTopic(TopicEntity.DataEntity entity) {
        // A topic already selected is ignored. Otherwise "#name#" is appended unless the text
        // already contains it. For example, "hi" with topic cat becomes "hi#cat#". Suppressing the
        // callback keeps the next pass from running syncTopicSelection on the new text.
        String editable = paiPublishEtInput.getText().toString();
        if (!selectedTopics.contains(entity)) {
            selectedTopics.add(entity);
            if (!paiPublishEtInput.getText().toString().contains("#" + entity.getName() + "#")) {
                suppressTopicCallback = true;
                paiPublishEtInput.setText(editable + "#" + entity.getName() + "#");
            }
        }
    }

    private void removeSelectedTopic(TopicEntity.DataEntity topic) {
        String input = paiPublishEtInput.getText().toString();
        String deleteWay = "#" + topic.getName() + "#";
        // Removes every occurrence of "#name#". For example, "a#cat#b#cat#" becomes "ab".
        while (input.contains(deleteWay)) {
            int start = input.indexOf(deleteWay);
            LogUtils.logObject("start position:" + start);
            input = input.substring(0, start) + input.substring(start + deleteWay.length(), input.length());
        }
        selectedTopics.remove(topic);
        // Re-matches spans on the stripped text; this setText runs the watcher, which syncs the
        // remaining selection.
        paiPublishEtInput.setText(TextUtil.matchTopics(this, paiPublishEtInput, input).getSpannableString());
    }

    /**
     * 同步话题状态
     *
     * @param allTopics 包含了所有标记好的话题
     */
    private void syncTopicSelection(List<TopicEntity.DataEntity> allTopics) {

        //先设置选中和不选中的话题
        //设置可以选中的
        for (int i = 0; i < allTopics.size(); i++) {
            // First pass: each matched topic not yet selected gets its hot-topic id, and
            // resolveTopicId marks it in the view. Topics that are not hot get id 0.
            TopicEntity.DataEntity topic = allTopics.get(i);
            if (!selectedTopics.contains(topic)) {
                int id = resolveTopicId(topic);
                topic.setId(id);
            }
        }

        //再取消选中
        List<TopicEntity.DataEntity> outOfSelectRange = new ArrayList<>();
        // Second pass: selected topics no longer in the text are deselected in the view. They are
        // collected first and removed afterwards, so the list isn't changed while it is being
        // iterated.
        for (int i = 0; i < selectedTopics.size(); i++) {
            TopicEntity.DataEntity topic = selectedTopics.get(i);
            if (!allTopics.contains(topic)) {
                outOfSelectRange.add(topic);
                //需要从topic中移除选中这个标签
                int position = hotTopics.indexOf(topic);
                topicView.setTopicSelected(position, false);
            }
        }
        selectedTopics.removeAll(outOfSelectRange);
    }


    /**
     * Returns the matching hot topic's id, or 0 when the topic is not hot. Past the limit it goes
     * through addSelectedTopic instead of marking the view.
     */
    private int resolveTopicId(TopicEntity.DataEntity unSelect) {
        if (hotTopics == null)
            hotTopics = new ArrayList<>();
        if (hotTopics.contains(unSelect)) {
            int position = hotTopics.indexOf(unSelect);
            if (currentTopicCount > maxTopicCount) {
                addSelectedTopic(unSelect);
            } else {
                topicView.setTopicSelected(position, true);
            }
            return hotTopics.get(position).getId();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only the video cover is registered with this listener; it opens the player with the
        // current path and target size.
        if (v.getId() == R.id.sdv_video_cover) {
            //播放器预览
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("video_path", videoPath);
            intent.putExtra("width", videoWidth);
            intent.putExtra("height", videoHeight);
            intent.putExtra("show_long_click_dialog", false);
            startActivity(intent);
        }
    }


    /**
     * Runs on its own thread. A missing original clears originVideoPath and switches back to the
     * preview on the UI thread. Otherwise ffmpeg writes a "comp" copy at videoWidth×videoHeight,
     * and videoPath ends up as either the compressed file or the original. Both paths end with
     * message 1011.
     */
    private void compressVideo(final String originPath) {
        new Thread() {
            @Override
            public void run() {
                compress();
            }

            /** 开启压缩 */
            private void compress() {
                final File originFile = new File(originPath);
                if (!originFile.exists()) {
                    LogUtils.logObject("没有找到原视频文件");
                    // Clearing the origin path also lets the publish click go ahead, since it
                    // waits only while an origin path exists without a videoPath.
                    originVideoPath = "";
                    llRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            showVideoPreview();
                        }
                    });
                    return;
                }
                // For example, /a/b.mp4 becomes /a/bcomp.mp4. The "comp" marker is what
                // buildPublishEntity, the publish click and the discard branch test.
                final File compFile = new File(originFile.getPath().replace(".mp4", "comp.mp4"));
                // The duration Integer.MAX_VALUE keeps the snackbar up until one of the explicit
                // dismiss calls below.
                final Snackbar snackbar = Snackbar.make(llRoot, "视频正在处理...", Integer.MAX_VALUE);
                try {
                    // ffmpeg works from the app's data directory.
                    File file = new File(PaiPublishActivity.this.getApplicationInfo().dataDir);
                    org.ffmpeg.android.FfmpegController mFFMpeg = new org.ffmpeg.android.FfmpegController(PaiPublishActivity.this, file);
                    PaiPublishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            snackbar.show();
                        }
                    });
                    mFFMpeg.compressVideo(originFile.getCanonicalPath(), compFile.getCanonicalPath(), PaiPublishActivity.this.videoWidth,
                            PaiPublishActivity.this.videoHeight, new org.ffmpeg.android.ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellout) {
                            LogUtils.logError("shellout", "shellout:" + shellout);
                        }

                        @Override
                        public void processComplete(int ret) {
                            // The original is deleted only after a zero exit code. Any other code
                            // keeps it and uses it as the video.
                            if (ret == 0) {
                                //删除原视频
                                originFile.delete();
                            }
                            // Written from the callback thread. Setting videoPath is what the
                            // publish click treats as compression finished.
                            videoPath = ret == 0 ? compFile.getPath() : originFile.getPath();
                            llRoot.post(new Runnable() {
                                @Override
                                public void run() {
                                    snackbar.dismiss();
                                }
                            });
                            handler.sendEmptyMessage(1011);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the compressor throws, the original file is used as the video and the
                    // same finish steps run.
                    videoPath = originFile.getPath();
                    llRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            snackbar.dismiss();
                        }
                    });
                    handler.sendEmptyMessage(1011);
                }
            }
        }.start();
    }

}
