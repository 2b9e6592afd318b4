/*
 * A screen for composing a forum reply made of up to nine rows of text, each row able to hold
 * images or videos. The rows live in contentItems and are shown by ContentItemAdapter. Picked
 * media fills a row through handleSelectedImages. Videos are compressed on a worker thread, and
 * the results return through messageHandler. publish() counts the media, starts UpLoadService and
 * waits for upload keys to arrive as ForumFilter bus events, then submitPublish sends the reply
 * and posts success events. The bus is registered in initData and unregistered in onDestroy, and
 * media state is shared through MyApplication's global lists.
 */
package com.pelmevex.app89845.activity.Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.activity.Forum.adapter.ForumPagerAdapter;
import com.pelmevex.app89845.activity.Forum.adapter.ContentItemAdapter;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.pelmevex.app89845.emoji.util.EmojiHelper;
import com.pelmevex.app89845.event.ShowKeyboardEvent;
import com.pelmevex.app89845.event.bus.ProfileContact;
import com.pelmevex.app89845.event.forum.ForumFilter;
import com.pelmevex.app89845.event.forum.ForumPage;
import com.pelmevex.app89845.event.forum.ForumReplySuccessEvent;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.entity.forum.ResultPublishForumEntity;
import com.pelmevex.app89845.model.request.ForumPublishEvent;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.DeviceUtils;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;
import com.pelmevex.app89845.wedgit.MyScrollView;
import com.pelmevex.app89845.wedgit.PasteEditText;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.KeyboardHelper;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发贴界面
 */
public class PostPublicActivity extends BaseActivity implements KeyboardHelper.KeyboardListener {
    @BindView(R.id.rl_finish)
    Button rl_finish;
    @BindView(R.id.tv_forum_publish)
    TextView tv_forum_publish;
    @BindView(R.id.rv_add_content)
    CustomRecyclerView rv_add_content;
    @BindView(R.id.tv_add_image_text)
    TextView tv_add_image_text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The outer scroll container: it scrolls to the bottom when a row is added and scrolls further
     * when the keyboard covers the focused row.
     */
    @BindView(R.id.sv_root)
    MyScrollView sv_root;
    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.img_at)
    ImageView img_at;
    @BindView(R.id.imgFace)
    ImageView imgFace;
    @BindView(R.id.emoji_viewpager)
    ViewPager emoji_viewpager;
    /**
     * Root layout that anchors processingSnackbar.
     */
    @BindView(R.id.activity_publish)
    LinearLayout activity_publish;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.linFace)
    LinearLayout linFace;

    private ForumPagerAdapter emojiAdapter;

    // 发帖点击确定按钮请求接口
    private ForumApi2<ResultPublishForumEntity> publishApi = new ForumApi2<>();
    private ProgressDialog progressDialog;
    /**
     * Total number of images and videos across all rows still to be uploaded. publish() resets it
     * and then adds each row's count.
     */
    private int pendingUploadCount;
    /**
     * Upload keys received through onEvent(ForumFilter). Each key's position names the row it
     * belongs to, and submitPublish runs once the list size equals pendingUploadCount. publish()
     * clears it before each attempt.
     */
    private List<ForumQiNiuKeyEntity> uploadedImages = new ArrayList<>();

    //被回复的Id ; 回复的name
    private String threadId = "";
    private String postId = "";
    private String replyId = "";
    private String replyToId = "", replyToName = "";
    private String forumJson;
    private String extraText = "";
    /**
     * Read with getStringExtra in initData, so it is null when the caller did not supply F_ID.
     */
    private String forumId;
    private String threadTitle = "";
    private String replyHintName;


    private ContentItemAdapter contentAdapter;
    /**
     * The rows being edited. The adapter is built over this same list, so rows added through
     * addItem and image lists replaced on a row are seen by both. initContentList seeds it with
     * one row, and row 0 is the only row checked for empty text.
     */
    private ArrayList<AddImgTextEntity> contentItems;
    private LinearLayoutManager layoutManager;              // 管理内容RecycleView
    /**
     * Intent extra keys read in initData; a caller opening this screen must put its ids and names
     * under these keys.
     */
    public static final String F_TITLE = "threadtitle";
    public static final String TOUCH_ID = "replyId";
    public static final String R_ID = "r_Id";
    public static final String P_ID = "p_id";
    public static final String T_ID = "t_id";
    public static final String F_ID = "fid";
    public static final String R_NAME = "r_Name";
    public static final String R_HINT_NAME = "r_hint_Name";      // 提示
    private boolean publishRequested = false;               // 发表按钮是否被点击
    private Snackbar processingSnackbar;

    private int focusedPosition;            // 聚焦的view 的Position
    /**
     * Null until a type_focus or TYPE_FIRST_ITEM event arrives, so each use in this class checks
     * it for null first.
     */
    private PasteEditText currentEditText;    // 当前聚焦的EditText
    private ConfirmDialog2 confirmDialog;

    /**
     * Target video size, set by computeVideoSize or setVideoSize. handleSelectedImages and the
     * compression result write it onto video entries. computeVideoSize treats orientation 1 as
     * portrait and any other value as landscape.
     */
    private int imageWidth = 0, imageHeight = 0, orientation = 1; // 默认为竖屏
    private int addPosition = -1;            // 被添加的Item Position
    /**
     * REQUEST_CODE_PHOTO, REQUEST_CODE_ADD_PHOTO and REQUEST_CODE_TAKE_PHOTO are handled by the
     * same branch in onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO = 520;  // 发起调用图片选择器

    public static final int REQUEST_CODE_ADD_PHOTO = 522;  // 发起调用图片选择器

    public static final int REQUEST_CODE_TAKE_PHOTO = 523;  // 发起照相

    public static final int MSG_COMPRESS_ING = 100;    // 压缩中
    public static final int MSG_COMPRESS_SUCCESS = 101;  // 压缩成功
    public static final int MSG_HIDE_KEYBROAD = 102;   // 延后隐藏键盘
    public static final int MSG_REFRESH_IMAG = 103;  // 添加多张图片，刷新指定Item
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    /**
     * Both stay null until initLocation's callback accepts a fix. publish and submitPublish pass
     * them on as they stand.
     */
    private Double longitude, latitude;
    private String compressSuffix;                           // 压缩后的文件名后缀
    private boolean deleteSourceVideo = false;          // 是否删除掉原始视频文件
    private KeyboardHelper keyboardHelper;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_public);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);
        // A duration of Integer.MAX_VALUE keeps the snackbar up until MSG_COMPRESS_SUCCESS
        // dismisses it.
        processingSnackbar = Snackbar.make(activity_publish, "视频正在处理...", Integer.MAX_VALUE);
        try {
            // When the intent has no extras, getExtras() returns null and the call throws, so each
            // catch supplies the default. With extras present but a key absent, getString's own
            // default applies instead.
            threadId = getIntent().getExtras().getString(T_ID, "");
        } catch (Exception ignored) {
            threadId = "";
        }
        try {
            postId = getIntent().getExtras().getString(P_ID, "");
        } catch (Exception ignored) {
            postId = "";
        }
        try {
            replyToId = getIntent().getExtras().getString(R_ID, "");
        } catch (Exception ignored) {
            replyToId = "";
        }
        try {
            replyToName = getIntent().getExtras().getString(R_NAME, "");
        } catch (Exception ignored) {
            replyToName = "";
        }
        try {
            replyId = getIntent().getExtras().getString(TOUCH_ID, "");
        } catch (Exception ignored) {
            replyId = "";
        }
        try {
            threadTitle = getIntent().getExtras().getString(F_TITLE, "");
        } catch (Exception ignored) {
            threadTitle = "";
        }
        try {
            replyHintName = getIntent().getExtras().getString(R_HINT_NAME, "");
        } catch (Exception ignored) {
            // Only the no-extras case reaches this fallback; a missing key alone yields an empty
            // hint.
            replyHintName = "回复";
        }
        // Replying to the same id you tapped is sent as target "0"; for example, replyToId "57"
        // with replyId "57" becomes "0".
        if (replyToId.equals(replyId)) {
            replyToId = "0";
        }

        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("评论发布中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        forumId = getIntent().getStringExtra(F_ID);
        emojiAdapter = new ForumPagerAdapter(getSupportFragmentManager());
        try {
            sv_root.smoothScrollTo(0, 0);
        } catch (Exception e) {

        }
        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.setKeyboardListener(this);
        // initView builds the content list, which reads replyHintName, so the extras above must be
        // read first.
        initView();
        initLocation();
    }

    /**
     * Sets up the screen's widgets. The local LinearLayoutManager is
     * created but never attached to a view.
     */
    private void initView() {
        confirmDialog = new ConfirmDialog2(mContext);
        initEmoji();
        initContentList();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        emoji_viewpager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(emoji_viewpager);

    }


    /**
     * 表情面板的显示与隐藏
     */
    private void initEmoji() {

        // The panel starts hidden; the tint on imgFace follows its visibility, grey when hidden
        // and the highlight colour when shown.
        linFace.setVisibility(View.GONE);
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linFace.getVisibility() == View.VISIBLE) {
                    imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                    linFace.setVisibility(View.GONE);
                } else {
                    imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_pai_zan_tint));
                    linFace.setVisibility(View.VISIBLE);
                }
                // The soft keyboard is hidden on both toggles, so the panel and the keyboard never
                // compete for the space below the rows.
                hideKeyboard();
            }
        });


    }

    /**
     * 定位当前的位置信息
     */
    private void initLocation() {
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                try {
                    // Coordinates are kept only for these two result codes; any other response
                    // leaves latitude and longitude as they were.
                    if (baiduEntity.getErrorCode() == 61 || baiduEntity.getErrorCode() == 161) {
                        latitude = baiduEntity.getLatitude();
                        longitude = baiduEntity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 添加以后得内容
    private void initContentList() {
        contentItems = new ArrayList<>();
        AddImgTextEntity addEntity = new AddImgTextEntity();
        addEntity.setHintName(replyHintName);
        contentItems.add(addEntity);
        layoutManager = new LinearLayoutManager(this);
        rv_add_content.setLayoutManager(layoutManager);
        // messageHandler is handed to the adapter, which can then post compression and refresh
        // messages back into this activity.
        contentAdapter = new ContentItemAdapter(this, contentItems, 2, messageHandler);
        rv_add_content.setAdapter(contentAdapter);
        contentAdapter.setEditable(true);
    }


    @OnClick({R.id.rl_finish, R.id.tv_forum_publish, R.id.tv_add_image_text, R.id.img_photo, R.id.img_at})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_forum_publish:
                hideKeyboard();
                publish();
                break;
            case R.id.img_at:          // @ 按钮
                // The row index and cursor offset sent here come back in a ProfileContact event,
                // whose handler inserts the chosen contact at that spot.
                if (currentEditText != null)
                    IntentLauncher.startSelectContactsWithIndex(mContext, String.valueOf(focusedPosition), currentEditText.getSelectionStart());
                break;
            case R.id.img_photo:
            case R.id.tv_add_image_text:


                // Adding a row closes an open emoji panel and restores the grey tint.
                if (linFace.getVisibility() == View.VISIBLE) {

                    linFace.setVisibility(View.GONE);
                    imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                }

                // The limit counts rows, not pictures: with nine rows already present only the
                // toast appears.
                if (contentItems.size() >= 9) {
                    Toast.makeText(this, "最多只能添加9个图文", Toast.LENGTH_LONG).show();
                } else {
                    AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
                    contentAdapter.addItem(addImgTextEntity);
                    // The scroll is posted so that it runs after the new row has been laid out;
                    // scrolling at once would stop short of the added row.
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sv_root.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                hideKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
            case REQUEST_CODE_ADD_PHOTO:
            case REQUEST_CODE_TAKE_PHOTO:
                if (data != null) {
                    // BACK_POSITION names the row the media was picked for. -1, the default, makes
                    // handleSelectedImages do nothing.
                    int backPosition = data.getIntExtra("BACK_POSITION", -1);
                    orientation = data.getIntExtra("orientation", 1);
                    handleSelectedImages(backPosition);
                }
                break;
        }
    }


    /**
     * Replaces one row's image list with the global selection in MyApplication.getmSeletedImg().
     * Entries ending in .mp4 become type 1 and take the current imageWidth and imageHeight; all
     * others become type 0. It then asks messageHandler to refresh that row and rebuilds the
     * global all-image list from every row, skipping "add" placeholders.
     */
    private void handleSelectedImages(int backPosition) {
        if (backPosition != -1) {
            // When the selection has reached the configured maximum, the row's trailing "add"
            // placeholder is removed from its current list.
            if (MyApplication.getmSeletedImg().size() == SettingsManager.getInstance().getMaxSelectImages()) {
                List<ForumQiNiuKeyEntity> oldImgList = contentItems.get(backPosition).getImagePath();
                ForumQiNiuKeyEntity imageKeyEntity = oldImgList.get(oldImgList.size() - 1);
                if ((imageKeyEntity.getUrl()).equals("add")) {
                    oldImgList.remove(imageKeyEntity);
                }
            }
            List<ForumQiNiuKeyEntity> forumQiNiuKeyList = new ArrayList<>();
            for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                ForumQiNiuKeyEntity forumQiNiuKeyEntity = new ForumQiNiuKeyEntity();
                String selectedUrl = MyApplication.getmSeletedImg().get(i);

                if (selectedUrl.endsWith(".mp4")) {
                    forumQiNiuKeyEntity.setWidth(imageWidth);
                    forumQiNiuKeyEntity.setHeight(imageHeight);
                    forumQiNiuKeyEntity.setType(1);
                } else {
                    forumQiNiuKeyEntity.setType(0);
                }

                forumQiNiuKeyEntity.setUrl(selectedUrl);
                forumQiNiuKeyList.add(forumQiNiuKeyEntity);
            }
            // The row gets a new list, so nothing still referencing the old list sees the change.
            contentItems.get(backPosition).setImagePath(forumQiNiuKeyList);
            Message msg = new Message();
            msg.what = MSG_REFRESH_IMAG;
            msg.arg1 = backPosition;
            // The refresh goes through the handler, so notifyItemChanged runs on the main thread
            // after this method returns.
            messageHandler.sendMessage(msg);
            MyApplication.getAllImageList().clear();
            for (int k = 0; k < contentItems.size(); k++) {
                List<ForumQiNiuKeyEntity> itemImages = contentItems.get(k).getImagePath();
                for (int j = 0; j < itemImages.size(); j++) {
                    if (!itemImages.get(j).getUrl().equals("add")) {
                        MyApplication.getAllImageList().add(itemImages.get(j).getUrl());
                    }
                }
            }

        }
    }

    /**
     * 接收上传图片的key
     *
     * @param forumFilter
     */
    public void onEvent(ForumFilter forumFilter) {
        // getImageUrl() carries a tag that picks the branch. For upload keys, submission fires
        // exactly when the count matches. For example, with three media items, the third key
        // triggers submitPublish.
        if ("qiniu_image_key".equals(forumFilter.getImageUrl())) {        // 接收七牛的key，全部接收到后发布
            ForumQiNiuKeyEntity quiNiuEntity = forumFilter.getQiniuKey();
            uploadedImages.add(quiNiuEntity);
            if (uploadedImages.size() == pendingUploadCount) {
                submitPublish();
            }

        } else if ("type_hide_emoji".equals(forumFilter.getImageUrl())) {
            linFace.setVisibility(View.GONE);
            imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));

        } else if ("type_emoji".equals(forumFilter.getImageUrl())) {
            if (currentEditText != null) {
                // The last cell on a paged emoji page is delete; any other position, and every
                // cell of an all-emoji page, inserts the emoji at that position.
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || forumFilter.getPosition() + 1 != forumFilter.getSortItems().size()) {
                    EmojiHelper.insertEmoji(currentEditText, (EmojiItem) forumFilter.getAdapterView().getAdapter().getItem(forumFilter.getPosition()));
                } else {
                    // For example, on a paged set whose page has 21 sort items, position 20
                    // reaches this branch and removes the emoji before the cursor.
                    EmojiHelper.deleteEmojiBeforeCursor(currentEditText);
                }
            }
        } else if ("type_focus".equals(forumFilter.getImageUrl())) {        //点击获取焦点
            // isLoading marks a focus caused by a tap; only then is an open emoji panel closed.
            if (forumFilter.isLoading()) {
                if (linFace.getVisibility() == View.VISIBLE) {
                    linFace.setVisibility(View.GONE);
                    imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                }
            }
            // These two values feed the @ button, emoji insertion, showKeyboard and
            // onKeyboardShown.
            focusedPosition = forumFilter.getPosition();
            currentEditText = (PasteEditText) forumFilter.getRootView();
        } else if ("comment_image_fail".equals(forumFilter.getImageUrl())) {        // 上传七牛失败了，不再跳转
            // The progress dialog closes but publishRequested stays true, so a later finish()
            // exits without asking.
            Toast.makeText(getApplicationContext(), "帖子回复失败", Toast.LENGTH_LONG).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if ("TYPE_FIRST_ITEM".equals(forumFilter.getImageUrl())) {
            currentEditText = (PasteEditText) forumFilter.getRootView();
            focusedPosition = 0;
        }
    }


    /**
     * 发布按钮，开启图片上传
     */
    private void publish() {

        // Without a login the user is sent to LoginActivity and nothing is uploaded.
        if (!UserSession.getInstance().isLoggedIn()) {
            Toast.makeText(this, "请先登录...", Toast.LENGTH_SHORT).show();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        // 判断评论内容是否是空
        if (StringUtils.isEmpty(contentItems.get(0).getInputContent())) {
            Toast.makeText(this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // From here on finish() skips the unsaved-content dialog.
        publishRequested = true;
        MyApplication.getForumPTList().clear();
        pendingUploadCount = 0;
        uploadedImages.clear();
        try {
            // Each row's trailing "add" placeholder is removed from the row's own list before
            // counting. For example, rows [a, b, add] and [c] give pendingUploadCount 3.
            for (int i = 0; i < contentItems.size(); i++) {
                //发布评论
                List<ForumQiNiuKeyEntity> forumQiNiuKeyEntityList = contentItems.get(i).getImagePath();
                if (forumQiNiuKeyEntityList.size() >= 1) {
                    ForumQiNiuKeyEntity forumQiNiuKeyEntity = forumQiNiuKeyEntityList.get(forumQiNiuKeyEntityList.size() - 1);
                    if ((forumQiNiuKeyEntity.getUrl()).equals("add")) {
                        forumQiNiuKeyEntityList.remove(forumQiNiuKeyEntity);
                    }
                }
                pendingUploadCount += forumQiNiuKeyEntityList.size();
            }
            // The global forum list is cleared above and refilled with the same row objects, so it
            // reflects the rows after placeholder removal.
            MyApplication.getForumPTList().addAll(contentItems);
            forumJson = JSON.toJSONString(MyApplication.getForumPTList());
            progressDialog.show();
            // With media present, submission waits for onEvent(ForumFilter) to collect
            // pendingUploadCount keys; with none, the reply is sent at once.
            if (pendingUploadCount > 0) {    // 确定发送回复
                Intent intent = new Intent(mContext, UpLoadService.class);
                intent.putExtra("type", 11);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startService(intent);
            } else {
                submitPublish();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds fresh rows carrying only text and @ content, attaches each uploaded key to the row
     * whose index equals the key's position, and sends the reply. The success callback posts bus
     * events and closes the screen.
     */
    private void submitPublish() {
        List<AddImgTextEntity> afterItemList = new ArrayList<>();
        for (int i = 0; i < contentItems.size(); i++) {
            AddImgTextEntity addEntity = new AddImgTextEntity();
            addEntity.setInputContent(contentItems.get(i).getInputContent());
            addEntity.setAtContent(contentItems.get(i).getAtContent());
            afterItemList.add(addEntity);
        }
        for (int j = 0; j < uploadedImages.size(); j++) {
            ForumQiNiuKeyEntity quiNiuEntity = uploadedImages.get(j);
            for (int k = 0; k < afterItemList.size(); k++) {
                AddImgTextEntity addItemEntity = afterItemList.get(k);
                // Every row's position is set to its index here, so the JSON sent to the server is
                // numbered 0, 1, 2 in row order.
                addItemEntity.setPosition(k);
                if (quiNiuEntity.getPosition() == k) {
                    addItemEntity.addImage(quiNiuEntity);
                }
            }
        }

        List<String> contextList = new ArrayList<>();
        for (int i = 0; i < afterItemList.size(); i++) {
            String atContent = afterItemList.get(i).getAtContent();
            // A row with @ content sends that text in place of its plain input.
            if (!StringUtils.isEmpty(atContent)) {
                afterItemList.get(i).setInputContent(atContent);
            }
            // The ids come from the original rows in contentItems, read by the same index as
            // afterItemList.
            contextList.addAll(TextUtil.extractAtIds(contentItems.get(i).getAtUids()));    // 去掉@ 后的Ids
        }

        int[] atcontentIds = new int[contextList.size()];
        if (contextList.size() > 0) {
            for (int j = 0; j < contextList.size(); j++) {
                // Each id is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException here.
                atcontentIds[j] = Integer.valueOf(contextList.get(j));
            }
        }
        final String afterItemJson = JSON.toJSONString(afterItemList);

        // String.valueOf turns a null latitude or longitude into the text "null".
        publishApi.publishReply(forumId, threadId, threadTitle, postId, replyId, afterItemJson, replyToId, null, 3, String.valueOf(latitude),
                String.valueOf(longitude), DeviceUtils.getDeviceId(), DeviceUtils.getUserAgent(), MyApplication.getNetworkName(), "331", atcontentIds, new BaseResultCallback() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((ResultPublishForumEntity) response);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // onAfter clears the global selection on every outcome, so a later attempt
                        // starts with no picked media.
                        if (null != MyApplication.getmSeletedImg()) {
                            MyApplication.getmSeletedImg().clear();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        super.onError(request, e, errorCode);
                        Toast.makeText(getApplicationContext(), "帖子回复失败", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                    public void handleSuccess(ResultPublishForumEntity responsePublishForum) {
                        super.onSuccess(responsePublishForum);
                        progressDialog.dismiss();
                        // Only ret 0 counts as success; any other value just closes the dialog and
                        // leaves the screen open for another try.
                        if (responsePublishForum.getRet() == 0) {
                            MyApplication.getAllImageList().clear();
                            int hasaffair = MyApplication.getInstance().getHasaffair();
                            ForumPublishEvent forumPublishEvent = new ForumPublishEvent(null, afterItemJson, hasaffair, postId);
                            forumPublishEvent.setThreadId(threadId);
                            MyApplication.getBus().post(forumPublishEvent);
                            MyApplication.getBus().post(new ForumReplySuccessEvent(threadId, afterItemJson, 0));  // the thread's page adds the reply and counts it
                            if (responsePublishForum.getData() != null && !StringUtils.isEmpty(responsePublishForum.getData().getTips())) {
                                Toast.makeText(getApplicationContext(), responsePublishForum.getData().getTips(), Toast.LENGTH_LONG).show();
                            }
                            // publishRequested is already true, so finish() goes straight to
                            // exitActivity without the confirm dialog.
                            finish();
                        }
                    }

                });
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        try {
            if (currentEditText != null) {
                currentEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) PostPublicActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard even when no touch requested it. This is needed
                // because the call arrives from a delayed task, not from a tap.
                imm.showSoftInput(currentEditText, InputMethodManager.SHOW_FORCED);
                imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                linFace.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token in this activity's window works; the toolbar's is used because
        // it is always bound.
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }


    public void onEvent(ProfileContact profile) {
        try {
            // position is the cursor offset and name is the row index as text, as sent by the @
            // button. For example, name "2" with position 5 inserts at offset 5 of row 2; an empty
            // name means row 0.
            int position = profile.getPosition();
            String name = profile.getName();
            ContactsDetailEntity contactsDetailEntity = profile.getContact();
            int idex = 0;
            if (!StringUtils.isEmpty(name)) {
                idex = Integer.valueOf(name);
            }
            AddImgTextEntity addImgTextEntity = contentItems.get(idex);
            // A row holding only "@" is emptied and the mention goes to offset 0, so the typed @
            // is replaced rather than kept.
            if ("@".equals(addImgTextEntity.getInputContent())) {
                addImgTextEntity.setInputContent("");
                position = 0;
            }
            contentAdapter.insertMention(contactsDetailEntity.getNickname(), contactsDetailEntity.getUser_id(), position);
            contentAdapter.focusItem(idex);
            // The keyboard is reopened after 300 ms, once the contact picker has returned and the
            // row has focus again.
            messageHandler.postDelayed(showKeyboardTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(ForumPage forumPage) {
        // The event's page number and page size are passed as the original width and height. They
        // set the target size and orientation before the row's media is rebuilt.
        setVideoSize(forumPage.getPageNumber(), forumPage.getPageSize());
        handleSelectedImages(forumPage.getCurrentPage());
    }


    /**
     * 退出，未发表时先确认
     */
    @Override
    public void finish() {
        // After a publish attempt the screen closes without asking; before one, confirmExit
        // decides whether to ask.
        if (publishRequested) {
            exitActivity();
        } else {
            confirmExit();
        }
        hideKeyboard();
    }

    private void confirmExit() {
        // The screen closes at once only when row 0 has no text and the global selection is empty;
        // anything else brings up the dialog.
        if (StringUtils.isEmpty(contentItems.get(0).getInputContent())
                && (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0)) {
            exitActivity();
        } else {
            // setContent fills the dialog's text and shows it; the buttons are then set.
            confirmDialog.setContent(mContext.getString(R.string.forum_publish_finish_remind), mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            });
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
    }

    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * messages are handled on the main thread. This also lets the compression worker post its
     * results here safely.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String name, compressedVideoPath, compressedVideoName;
            switch (msg.what) {
                case MSG_COMPRESS_ING:
                    processingSnackbar.show();
                    String childVideoPath = msg.getData().getString("VIDEO_PATH");
                    // addPosition and deleteSourceVideo are single fields, so a second compression
                    // started before the first ends overwrites them.
                    addPosition = msg.getData().getInt("ADD_POSITION");
                    deleteSourceVideo = msg.getData().getBoolean("IS_DELETE");
                    compressVideo(childVideoPath);
                    break;
                case MSG_COMPRESS_SUCCESS:
                    try {
                        processingSnackbar.dismiss();
                        MyApplication.getInstance().setComressing(false);
                        if (addPosition != -1) {
                            // A failed compression sends this message without data. The name is
                            // then null and matches no entry, so only the snackbar and the
                            // compressing flag are reset.
                            compressedVideoPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                            compressedVideoName = msg.getData().getString("COMPRESS_VIDEO_NAME");
                            List<ForumQiNiuKeyEntity> forumQiNiuKeyEntities = contentItems.get(addPosition)
                                    .getImagePath();
                            for (int i = 0; i < forumQiNiuKeyEntities.size(); i++) {
                                ForumQiNiuKeyEntity forumQiNiuKeyEntity = forumQiNiuKeyEntities.get(i);
                                name = forumQiNiuKeyEntity.getUrl();
                                if (!"add".equals(name)) {
                                    int startIndex = name.lastIndexOf("/") + 1;
                                    name = name.substring(startIndex).replace(".mp4", compressSuffix);
                                    if (name.equals(compressedVideoName)) {
                                        forumQiNiuKeyEntity.setUrl(compressedVideoPath);
                                        forumQiNiuKeyEntity.setWidth(imageWidth);
                                        forumQiNiuKeyEntity.setHeight(imageHeight);
                                        forumQiNiuKeyEntity.setType(1);
                                    }
                                }
                            }
                            contentAdapter.refreshItem(addPosition, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_REFRESH_IMAG:
                    contentAdapter.notifyItemChanged(msg.arg1);
                    break;
            }
        }
    };

    /**
     * 延迟弹出键盘
     */
    public void onEvent(ShowKeyboardEvent showKeyboardEvent) {
        // The 300 ms delay lets the focused row finish its own focus change before the keyboard is
        // forced open.
        messageHandler.postDelayed(showKeyboardTask, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Unregistering here stops bus events from reaching a destroyed activity; the global
        // selection and image lists are cleared with it.
        MyApplication.getBus().unregister(this);
        MyApplication.removemSeletedImg();
        MyApplication.getAllImageList().clear();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        // Compressed copies are removed even when the screen is destroyed without exitActivity.
        deleteTempVideos();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard();
    }

    /**
     * 压缩视频
     *
     * @param childVideoPath 原始视频路径
     */
    private void compressVideo(final String childVideoPath) {
        // The target size is computed first, from the current orientation, so the worker reads
        // final imageWidth and imageHeight. The worker then starts 200 ms later from the main
        // thread.
        computeVideoSize();
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCompressVideo(childVideoPath);
            }
        }, 200);
    }

    /**
     * 计算出视频压缩的大小值
     */
    private void computeVideoSize() {
        // getRealMetrics includes system bars and exists from API 17; older devices fall back to
        // getMetrics.
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int widthPixels = dm.widthPixels;                         // 宽度
        int heightPixels = dm.heightPixels;                       // 高度
        // The long side is fixed at 900 and the other side is scaled by the screen ratio. For
        // example, on a 1080x1920 portrait screen 1080/1920 × 900 gives 506, so the target is
        // 506x900.
        if (orientation == 1) {
            imageHeight = 900;
            imageWidth = (int) (((float) widthPixels / heightPixels) * 900.0F);
        } else {    // 横屏
            imageWidth = 900;
            imageHeight = (int) (((float) widthPixels / heightPixels) * 900.0F);
        }
    }

    /**
     * 根据视频原始宽高计算压缩尺寸和方向
     *
     * @param originalWidth  原始宽
     * @param originalHeight 原始高
     */
    private void setVideoSize(int originalWidth, int originalHeight) {
        // The height is fixed at 900 and the width is scaled by the source ratio. A 1920x1080
        // source gives width 1600, which exceeds 900, so orientation is 2. A 720x1280 source gives
        // 506 and orientation 1. A square source gives 900, and since 900 is not greater than 900
        // it also gets orientation 2.
        imageHeight = 900;
        imageWidth = (int) (((float) originalWidth / originalHeight) * 900.0F);
        if (imageHeight > imageWidth) {
            orientation = 1;
        } else {    // 横屏
            orientation = 2;
        }
    }


    /**
     * Runs the compression on a new thread and reports only through messageHandler. It writes
     * compressSuffix, which the handler later reads to match the output name.
     */
    private void startCompressVideo(final String boySourcePath) {
        new Thread() {
            public void run() {
                compress();
            }

            private void compress() {
                String sourcePath = "";
                if (boySourcePath.startsWith("file://")) {
                    sourcePath = boySourcePath.replace("file://", "");
                }
                final File file = new File(sourcePath);
                if (!file.exists()) {
                    LogUtils.logObject("没有找到原视频文件");
                    return;
                }
                String videoFileName = file.getName();
                // The timestamp makes each output name distinct. For example, "clip.mp4" becomes
                // "clip<millis>comp.mp4" in the compressed-videos directory.
                compressSuffix = System.currentTimeMillis() + "comp" + ".mp4";
                videoFileName = videoFileName.replace(".mp4", compressSuffix);
                String newVideoPath = AppConstants.forumCompressVideosDir + videoFileName;
                final String compressVideoName = videoFileName;
                // 创建存放压缩视频的文件夹
                File videoFile = new File(AppConstants.forumCompressVideosDir);
                if (!videoFile.exists()) {
                    try {
                        videoFile.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ScreenUtil.ensureDirectory(AppConstants.forumCompressVideosDir);
                try {
                    final File f = new File(newVideoPath);
                    File dataFile = new File(getApplicationInfo().dataDir);
                    org.ffmpeg.android.FfmpegController ffmpeg = new org.ffmpeg.android.FfmpegController(mContext, dataFile);
                    ffmpeg.compressVideo(file.getCanonicalPath(), f.getCanonicalPath(), imageWidth, imageHeight, new org.ffmpeg.android.ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String message) {
                            LogUtils.logError("shellout", "shellout:" + message);
                        }

                        @Override
                        public void processComplete(int exitValue) {
                            // A non-zero exit still sends MSG_COMPRESS_SUCCESS, without data, so
                            // the snackbar is dismissed and no entry is changed.
                            if (exitValue != 0) {
                                messageHandler.sendEmptyMessage(MSG_COMPRESS_SUCCESS);
                                return;
                            }
                            // 压缩之后，删除掉原始的文件
                            if (deleteSourceVideo) {
                                file.delete();
                            }
                            Message msg = new Message();
                            msg.what = MSG_COMPRESS_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putString("COMPRESS_VIDEO_PATH", "file://" + f.getPath());
                            bundle.putString("COMPRESS_VIDEO_NAME", compressVideoName);
                            msg.setData(bundle);
                            messageHandler.sendMessage(msg);
                            LogUtils.logFormatted("压缩成功的地址:" + f.getPath());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(MSG_COMPRESS_SUCCESS);
                }
            }
        }.start();
    }

    /**
     * 退出当前Activity
     */
    private void exitActivity() {
        hideKeyboard();
        deleteTempVideos();
        confirmDialog.dismiss();
        // super.finish() bypasses the overridden finish(), which would otherwise decide again
        // whether to ask.
        super.finish();
    }

    /**
     * 删除掉压缩的临时视频文件
     */
    private void deleteTempVideos() {
        try {
            // The whole compressed-videos directory is removed, not just this screen's files.
            FileUtil.deleteDirectory(new File(AppConstants.forumCompressVideosDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /* 键盘返回 */

    @Override
    public void onBackPressed() {
        // Same test as confirmExit. In the empty case, finish() leads to confirmExit, which exits
        // at once.
        if (StringUtils.isEmpty(contentItems.get(0).getInputContent())
                && (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0)) {
            finish();
        } else {
            confirmDialog.setContent(mContext.getString(R.string.forum_publish_finish_remind), mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitActivity();
                }
            });
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
    }

    /**
     * 键盘显示
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
        try {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // With a single row nothing scrolls. Otherwise the view scrolls by the keyboard height
            // when the focused row is the last visible one. It scrolls a further 180 px when the
            // focused row sits exactly in the middle; for example, with rows 0 to 2 visible the
            // middle is row 1, while 0 to 3 has no exact middle.
            if (contentItems.size() != 1) {
                if (layoutManager.findLastVisibleItemPosition() == focusedPosition) {
                    sv_root.smoothScrollBy(0, keyboardHeight);
                }
                if (((firstPosition + lastPosition) % 2 == 0) && focusedPosition == ((firstPosition + lastPosition) / 2)) {
                    sv_root.smoothScrollBy(0, 180);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 键盘消失
     */
    @Override
    public void onKeyboardClosed() {

    }

}
