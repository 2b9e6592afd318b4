/*
 * Screen for writing and publishing a forum post: an optional title, a list of text rows that can
 * each carry pictures or videos, optional theme tags, and extra form fields built at runtime from
 * a server sort definition. initData sets the views up in a fixed order: initAddContent creates
 * the rows and their adapter, loadEditData refills them from a failed post or a draft, and
 * initClassifyInfo builds the theme tags and form fields. Child screens and adapters report back
 * through onActivityResult and the onEvent methods of the app bus, while mainHandler carries video
 * compression progress back to the main thread. publishForum checks the input, writes the post, a
 * linked draft and its image rows to the local database, and starts UpLoadService. finish() then
 * either leaves at once or asks whether to keep a draft.
 */
package com.pelmevex.app89845.activity.Forum;

import android.app.DatePickerDialog;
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.activity.Forum.adapter.ContentItemAdapter;
import com.pelmevex.app89845.activity.Forum.adapter.ForumPagerAdapter;
import com.pelmevex.app89845.activity.Forum.adapter.ImageSelectAdapter;
import com.pelmevex.app89845.activity.Forum.adapter.ThemeTypeAdapter;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.pelmevex.app89845.emoji.util.EmojiHelper;
import com.pelmevex.app89845.event.RefreshSearchEvent;
import com.pelmevex.app89845.event.ShowKeyboardEvent;
import com.pelmevex.app89845.event.bus.ProfileContact;
import com.pelmevex.app89845.event.forum.ForumCount;
import com.pelmevex.app89845.event.forum.ForumFilter;
import com.pelmevex.app89845.event.forum.ForumInit;
import com.pelmevex.app89845.event.forum.ForumPage;
import com.pelmevex.app89845.model.misc.ShareTarget;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.entity.forum.ClassifyInfoEntity;
import com.pelmevex.app89845.entity.forum.ForumInitEntity;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.forum.ResultPublishForumEntity;
import com.pelmevex.app89845.entity.forum.SortInfoEntity;
import com.pelmevex.app89845.entity.forum.SortTypeEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.home.BaseSettingEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.ActivityStack2;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;
import com.pelmevex.app89845.wedgit.KeyboardHelper;
import com.pelmevex.app89845.wedgit.ListDividerDecoration;
import com.pelmevex.app89845.wedgit.MyScrollView;
import com.pelmevex.app89845.wedgit.PasteEditText;
import com.pelmevex.app89845.wedgit.labelLayout.SingleLabelTextView;
import com.baidu.location.LocationClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the settings listener, so it can receive the default forum when none was passed in. Acts
 * as the keyboard listener, so it can scroll the focused row clear of the soft keyboard.
 */
public class ForumPublishActivity extends BaseActivity implements SettingsManager.SettingsListener, KeyboardHelper.KeyboardListener {

    /**
     * Message codes handled by mainHandler: 100 starts a video compression, 101 ends one whether
     * it succeeded or not, 102 hides the keyboard and 103 redraws one content row.
     */
    public static final int MSG_COMPRESS_SUCCESS = 101;
    public static final int MSG_COMPRESS_ING = 100;
    public static final int MSG_HIDE_KEYBROAD = 102;
    public static final int MSG_REFRESH_IMAG = 103;
    /**
     * Intent extra keys that pass a field's DataBean to the select screens; SELECTED carries the
     * shared selectedOptions list to the multi-select screen.
     */
    public static final String MU_SELECT = "MU_SELECT";
    public static final String SELECTED = "SELECTED";
    public static final String SINGLE_SELECT = "SINGLE_SELECT";
    /**
     * The URL of the trailing placeholder entry in a row's image list; the code compares against
     * the literal "add" and drops that entry before saving, publishing or collecting image URLs.
     */
    public static final String ADD = "add";
    public static final String MU_LEV_SELECT = "";
    /**
     * ButterKnife fills these views in initData, right after setContentView, so every method that
     * touches them must run after that point.
     */
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.img_at)
    ImageView img_at;
    @BindView(R.id.img_face)
    ImageView imgFace;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.rv_add_content)
    CustomRecyclerView rv_add_content;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.publish_forum_title)
    TextView publish_forum_title;
    @BindView(R.id.tv_forum_publish)
    TextView tv_forum_publish;
    @BindView(R.id.sv_root)
    MyScrollView sv_root;
    @BindView(R.id.sv_input_content)
    MyScrollView sv_input_content;
    @BindView(R.id.rv_themes)
    RecyclerView rv_themes;
    @BindView(R.id.edit_forumPublishTitle)
    EditText edit_forumPublishTitle;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.emoji_viewpager)
    ViewPager emojiViewpager;
    @BindView(R.id.ll_classify_info)
    LinearLayout ll_classify_info;
    @BindView(R.id.lin_face)
    LinearLayout linFace;
    @BindView(R.id.v_divider)
    View v_divider;
    @BindView(R.id.iv_fun_splash)
    ImageView iv_fun_splash;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.tv_select_theme)
    TextView tv_select_theme;
    @BindView(R.id.ll_select_theme)
    LinearLayout ll_select_theme;
    @BindView(R.id.v_classify_divider)
    View v_classify_divider;
    @BindView(R.id.activity_publish)
    FrameLayout activity_publish;


    /**
     * Adapter over addImgTextList; it is given mainHandler in initAddContent, so it can post the
     * MSG_ codes back to this screen.
     */
    private ContentItemAdapter imgTextAdapter;
    /**
     * Created in initView; confirmExitOrDraft fills it and exitPublish dismisses it if it is still
     * showing.
     */
    private ConfirmDialog2 confirmDialog; //确认对话框
    private LinearLayoutManager linearLayoutManager;

    /**
     * Result extra keys read in onActivityResult: BACK_POSITION holds a content row index, and
     * BACK_OPTIONID holds the kindid of a classify image field.
     */
    public static final String BACK_POSITION = "BACK_POSITION";
    public static final String BACK_OPTIONID = "BACK_OPTIONID";

    /**
     * Request codes for picture results; 520, 522 and 523 share one path in onActivityResult,
     * while 521 goes to a classify image field.
     */
    public static final int REQUEST_CODE_PHOTO = 520;
    public static final int REQUEST_CODE_CLASSIFY_PHOTO = 521;
    public static final int REQUEST_CODE_ADD_PHOTO = 522;
    public static final int REQUEST_CODE_TAKE_PHOTO = 523;

    /**
     * Filled from the intent extras, the settings defaults, an edited record, onBaseSettingSucceed
     * or a ForumInit event; publishForum parses it with Integer.valueOf, so it must hold digits by
     * then.
     */
    private String forumId = "";
    private String forumName = "";
    private String forumTitle = "";
    /**
     * Sort id taken from forumInitData at typePosition, or from the failed record being edited; it
     * is stored on the publish record.
     */
    private int sortId;
    /**
     * Database id of the Forum_PublishEntity that publishForum saves; it is also written as failId
     * on every row saved by a type 1 draft save.
     */
    private Long postId;
    /**
     * When true, publishForum does not open the forum plate screen, and exitPublish posts a
     * ShareTarget if the screen closes without publishing.
     */
    private boolean webviewPublish = false; // 是否在web页面打开的发帖页面
    private String tagName = "";
    private String functionName = "";
    /**
     * Set to true only in publishForum, just before finish(), so that finish() skips the draft
     * prompt and closes at once.
     */
    private boolean publishFinished = false; // 是否点击了发送按钮
    /**
     * Editor and row index last reported through the bus by the row adapter; the index is reset to
     * -1 whenever the title or a classify input gains focus.
     */
    private PasteEditText focusedEditText;
    private int focusedItemPosition = -1;
    private LayoutInflater inflater;
    /**
     * A single list shared by every multi-select field; each mu_commite event replaces its
     * contents, and it is handed back to MultipleSelectActivity as the preselection.
     */
    private ArrayList<String> selectedOptions = new ArrayList<String>();
    /**
     * Keyed by field kindid: select and date fields store their content TextView and image fields
     * store their RecyclerView, and the readers cast to the type they expect.
     */
    private SparseArray<View> classifyViewMap;
    /**
     * One ClassifyInfoEntity per built field, holding the typed or picked value in select;
     * checkClassifyInfo validates it and publishForum saves it as JSON.
     */
    private List<ClassifyInfoEntity> classifyInfoList;
    /**
     * The cid of the failed record being edited; the confirm button of the exit dialog parses it
     * with Long.valueOf and uses it as a draft id.
     */
    private String classifyCid;
    /**
     * The form definition that addClassifyViews builds fields from; null means there is no
     * classify section. It is saved to and restored from AppConfig as JSON.
     */
    private SortTypeEntity sortType;

    FeedApi<BaseSettingEntity> baseSettingLoader;

    private ThemeTypeAdapter themeAdapter;
    private List<ThemeTypeEntity.TypesBean> themeTypeList;
    private ForumPagerAdapter emojiPagerAdapter;
    private KeyboardHelper keyboardWatcher;
    private ForumApi2<ResultPublishForumEntity> publishResultHolder = new ForumApi2<>();
    /**
     * Rows of the post body. It is the same list object the adapter holds, so after initAddContent
     * it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<AddImgTextEntity> addImgTextList;
    /**
     * Separate copies of the rows loaded for a failed post; hasUnsavedChanges compares the current
     * rows against them. The list stays empty in every other mode.
     */
    private ArrayList<AddImgTextEntity> originalImgTextList;
    /**
     * 0 means no theme is selected; publishForum refuses 0 when themeRequired is 1.
     */
    private int selectedThemeId = 0;
    private boolean isEditingDraft = false;
    private Long forumPublishId;
    /**
     * The draft being edited. When no draft is being edited it stays a fresh MyDraftEntity, and
     * deleteEditingDraft checks its id before deleting anything.
     */
    private MyDraftEntity draftEntity = new MyDraftEntity();
    /**
     * Stays -1 until initClassifyInfo reads it from themeType; only the value 1 blocks publishing
     * without a selected theme.
     */
    private int themeRequired = -1;
    private ThemeTypeEntity themeType;
    /**
     * Copies of the theme selection flags taken when a failed post is loaded; hasUnsavedChanges
     * compares against them.
     */
    private ThemeTypeEntity originalThemeType;
    private boolean isEditingFailedForum = false;
    public String editItemDB_id = "";  // 重新编辑发送失败的帖子时，其在表里的id
    /**
     * Read from the intent and passed on unchanged to UpLoadService.
     */
    private int publishSendingIndex = 0;
    /**
     * Index into the sort types list, taken from the type_position extra or from a ForumInit
     * event's flag.
     */
    private int typePosition;
    private ProgressDialog progressDialog;
    /**
     * Comes from the PUBLISH_DATA extra or a ForumInit event; when it is non-null,
     * initClassifyInfo takes its first branch.
     */
    private ForumInitEntity.DataEntity forumInitData;
    /**
     * Put into the ForumCount event posted after a failed post is saved as a draft.
     */
    private int tagTab;
    private LocationHelper locationHelper;
    private LocationClient locationClient;
    /**
     * Both stay null until the location callback accepts a fix, and they are passed to
     * UpLoadService as they are.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The row whose video is being compressed, set from the MSG_COMPRESS_ING data; -1 makes
     * MSG_COMPRESS_SUCCESS skip rewriting any URL.
     */
    private int addImagePosition = -1;
    /**
     * Built in initData with a duration of Integer.MAX_VALUE, so it stays up until
     * MSG_COMPRESS_SUCCESS dismisses it.
     */
    private Snackbar compressSnackbar;
    /**
     * The draft id returned by the type 1 save in publishForum; the qiniu_image_fail event sets
     * that draft's type back to 0.
     */
    private Long lastSavedId;
    /**
     * Set from the orientation extra of a picture result or by updateImageOrientation;
     * computeImageSize reads it to choose which side gets 900 pixels.
     */
    private int imageOrientation = 1; // 1 : 竖版 2 ： 横版
    private int imageWidth = 0; //压缩配置 宽
    private int imageHeight = 0; // 压缩配置 高
    /**
     * Written by the compression thread and read on the main thread when MSG_COMPRESS_SUCCESS
     * arrives; it always ends in comp.mp4, the suffix deleteCompressedVideos looks for.
     */
    private String compressedVideoName;

    /**
     * A single instance that is posted with a 300 ms delay after a contact pick and after each
     * ShowKeyboardEvent.
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboardOnEditor();
        }
    };
    /**
     * Taken from the IS_DELETE flag; when true, the source video file is deleted once compression
     * succeeds.
     */
    private boolean deleteVideoAfterCompress = false;
    /**
     * Read from an intent extra in initData; exitPublish uses it to decide whether to start
     * MainTabActivity.
     */
    private boolean returnToMainTab = false; //发帖结束后是否回到tabbar
    /**
     * Set by a ForumPage event so that computeImageSize keeps the size that updateImageOrientation
     * worked out; every picture result from onActivityResult clears it again.
     */
    private boolean skipImageSizeCompute = false; // 宽高已由返回的图片算出时不再按屏幕重新计算

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; the compression thread's messages therefore run their UI work here.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_KEYBROAD:
                    hideKeyboard();
                    break;
                case MSG_COMPRESS_ING:

                    compressSnackbar.show();
                    Bundle bundle = msg.getData();
                    String videoPath = bundle.getString("VIDEO_PATH");
                    addImagePosition = bundle.getInt("ADD_POSITION");
                    deleteVideoAfterCompress = bundle.getBoolean("IS_DELETE");
                    startVideoCompress(videoPath);

                    break;
                // Also sent with no data when compression fails or throws. COMPRESS_VIDEO_NAME is
                // then null, no entry matches, and only the snackbar and the compressing flag are
                // reset.
                case MSG_COMPRESS_SUCCESS:
                    try {
                        compressSnackbar.dismiss();
                        // Clears the app-wide compressing flag that the publish button checks,
                        // which allows publishing again.
                        MyApplication.getInstance().setComressing(false);

                        if (addImagePosition != -1) {
                            String compPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                            String compName = msg.getData().getString("COMPRESS_VIDEO_NAME");

                            AddImgTextEntity addImgTextEntity = addImgTextList.get(addImagePosition);
                            List<ForumQiNiuKeyEntity> imgPaths = addImgTextEntity.getImagePath();
                            // Walks the row's images and rewrites the entry whose derived file
                            // name equals the compressed file's name; the placeholder entry is
                            // skipped.
                            for (int i = 0; i < imgPaths.size(); i++) {
                                ForumQiNiuKeyEntity imgPath = imgPaths.get(i);
                                String imageName = imgPath.getUrl();
                                if (!"add".equals(imageName)) {
                                    String fileNameCompare = imageName.substring(imageName.lastIndexOf("/") + 1).replace("", compressedVideoName);
                                    if (fileNameCompare.equals(compName)) {
                                        // The entry now points at the compressed file, with the
                                        // target size from computeImageSize or
                                        // updateImageOrientation, and type 1 marks it as a video.
                                        imgPath.setUrl(compPath);
                                        imgPath.setWidth(imageWidth);
                                        imgPath.setHeight(imageHeight);
                                        imgPath.setType(1); // 0图片，1视频

                                    }
                                }
                            }
                            // The payload argument asks the adapter for a partial rebind of just
                            // that row.
                            imgTextAdapter.notifyItemChanged(addImagePosition, 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case MSG_REFRESH_IMAG:
                    // arg1 holds the row index that applyImageSelection put there.
                    int position = msg.arg1;
                    imgTextAdapter.notifyItemChanged(position);
                    break;
            }
        }
    };

    /**
     * initData registers this listener only when the forum id or name is empty, and disables
     * publishing until then. The button is enabled again whatever the outcome, and a failure
     * leaves the forum fields untouched.
     */
    @Override
    public void onBaseSettingSucceed(boolean succeed) {
        if (succeed) {
            // The listener is dropped on success, so no further settings callback reaches this
            // screen.
            SettingsManager.getInstance().setListener(null);

            final BaseSettingDataEntity data = SettingsManager.getInstance().getBaseSetting();
            if (!StringUtils.isEmpty(data.getSearch_url())) {
                // With a search URL, the search flag is set to 1 and RefreshSearchEvent is posted
                // after 2.5 seconds; without one, the flag is set to 0 at once.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getBus().post(new RefreshSearchEvent());
                        MyApplication.getInstance().setIsHasSearch(1);
                    }
                }, 2500);
            } else {
                MyApplication.getInstance().setIsHasSearch(0);
            }

            // The default fid is turned into a string by concatenation, so fid 12 becomes "12",
            // the form publishForum parses back.
            forumId = data.getDefault_fid() + "";
            forumName = data.getDefault_fname();
            publish_forum_title.setText(forumName);
        }

        tv_forum_publish.setEnabled(true);
    }

    // 定位，记录经纬度
    private void initLocation() {
        // Only error codes 61 and 161 update the coordinates; any other code leaves the previous
        // values, or null if none were set. Exceptions inside the callback are printed.
        LocationHelper.LocationCallback locationCallback = new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity entity) {
                try {
                    if (entity.getErrorCode() == 61 || entity.getErrorCode() == 161) {
                        latitude = entity.getLatitude();
                        longitude = entity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Uses the client created in initData; onDestroy stops it and drops the reference.
        locationHelper.startLocation(locationClient, locationCallback);
    }


    /**
     * When the emoji panel is showing, the keyboard is hidden through a queued message, so the
     * hide runs after the resume work in progress has finished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (linFace.getVisibility() == View.VISIBLE) {
            mainHandler.sendEmptyMessage(MSG_HIDE_KEYBROAD);
        }
    }

    // 编辑发送失败的帖子或草稿
    private void loadEditData() {
        // Depends on initAddContent having created addImgTextList, originalImgTextList and
        // imgTextAdapter. Any exception is swallowed, which keeps whatever was set before the
        // throw.
        try {
            Intent intent = getIntent();
            // The failed-post flag and the draft flag are read separately, so both branches run if
            // both extras are set.
            isEditingFailedForum = intent.getBooleanExtra("editPublishFailedForum", false);
            if (isEditingFailedForum) {
                editItemDB_id = getIntent().getStringExtra("edit_item_database_id");
                Forum_PublishEntity publishEntity = new Select().from(Forum_PublishEntity.class).where("", editItemDB_id).executeSingle();

                // These values are later shown by initView and used by initClassifyInfo and
                // publishForum.
                forumTitle = publishEntity.getForumTitle();
                forumId = String.valueOf(publishEntity.getFid());
                forumName = String.valueOf(publishEntity.getFname());
                forumPublishId = publishEntity.getId();
                classifyCid = publishEntity.getCid();
                sortId = publishEntity.getSortid();


                if (StringUtils.isEmpty(classifyCid)) {
                    classifyCid = "";
                }
                // Takes the required flag from the first stored type, since every code path here
                // that stores types gives all of them the group's same flag.
                List<ThemeTypeEntity.TypesBean> themeTypesBeanList = DraftService.getThemeTypes(classifyCid, forumId);
                if (themeTypesBeanList != null && themeTypesBeanList.size() > 0) {
                    if (themeType == null) {
                        themeType = new ThemeTypeEntity();
                    }
                    themeType.setRequired(themeTypesBeanList.get(0).getRequired());
                    themeType.setTypes(themeTypesBeanList);

                    // Built from new TypesBean objects, so taps that flip select on themeType's
                    // beans leave these flags unchanged for hasUnsavedChanges.
                    originalThemeType = new ThemeTypeEntity();
                    if (themeType.getTypes() != null && themeType.getTypes().size() > 0) {
                        int size = themeType.getTypes().size();
                        List<ThemeTypeEntity.TypesBean> originalTypesBeanList = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            ThemeTypeEntity.TypesBean typesBean = themeType.getTypes().get(i);
                            ThemeTypeEntity.TypesBean originalTypesBean = new ThemeTypeEntity.TypesBean();
                            originalTypesBean.setRequired(typesBean.getRequired());
                            originalTypesBean.setSelect(typesBean.isSelect());
                            originalTypesBean.setTypeid(typesBean.getTypeid());
                            originalTypesBean.setFid(typesBean.getFid());
                            originalTypesBean.setUid(typesBean.getUid());
                            originalTypesBean.setPid(typesBean.getPid());
                            originalTypesBean.setTypename(typesBean.getTypename());
                            originalTypesBeanList.add(originalTypesBean);
                        }
                        originalThemeType.setTypes(originalTypesBeanList);
                        originalThemeType.setRequired(themeType.getRequired());
                    }

                }

                // Each stored row becomes two separate entities: one in addImgTextList, which the
                // adapter edits, and one in originalImgTextList, which hasUnsavedChanges compares
                // against.
                List<AddImgTextEntity> histories = DraftService.getFailedItems(publishEntity.getId());
                if (histories != null && histories.size() > 0) {
                    addImgTextList.clear();
                    for (int i = 0; i < histories.size(); i++) {
                        AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
                        AddImgTextEntity originalAddImgTextEntity = new AddImgTextEntity();
                        AddImgTextEntity imgTextEntity = histories.get(i);
                        // Image paths are stored separately, keyed by row id, so they are attached
                        // to the row before its fields are copied.
                        List<ForumQiNiuKeyEntity> imagePath = DraftService.getImagePaths(imgTextEntity.getId());
                        imgTextEntity.setImagePath(imagePath);

                        addImgTextEntity.setPosition(imgTextEntity.getPosition());
                        addImgTextEntity.setDraftId(imgTextEntity.getDraftId());
                        addImgTextEntity.setImagePath(imgTextEntity.getImagePath());
                        addImgTextEntity.setInputContent(imgTextEntity.getInputContent());
                        addImgTextEntity.setHintName(imgTextEntity.getHintName());
                        addImgTextEntity.setUid(imgTextEntity.getUid());
                        addImgTextEntity.setFailId(imgTextEntity.getFailId());
                        addImgTextEntity.setAtUids(imgTextEntity.getAtUids());
                        addImgTextEntity.setAtUidsInt(imgTextEntity.getAtUidsInt());
                        addImgTextEntity.setAtContent(imgTextEntity.getAtContent());
                        addImgTextList.add(addImgTextEntity);

                        originalAddImgTextEntity.setPosition(imgTextEntity.getPosition());
                        originalAddImgTextEntity.setDraftId(imgTextEntity.getDraftId());
                        originalAddImgTextEntity.setImagePath(imgTextEntity.getImagePath());
                        originalAddImgTextEntity.setInputContent(imgTextEntity.getInputContent());
                        originalAddImgTextEntity.setHintName(imgTextEntity.getHintName());
                        originalAddImgTextEntity.setUid(imgTextEntity.getUid());
                        originalAddImgTextEntity.setFailId(imgTextEntity.getFailId());
                        originalAddImgTextEntity.setAtUids(imgTextEntity.getAtUids());
                        originalAddImgTextEntity.setAtUidsInt(imgTextEntity.getAtUidsInt());
                        originalAddImgTextEntity.setAtContent(imgTextEntity.getAtContent());
                        originalImgTextList.add(originalAddImgTextEntity);
                    }
                    // The adapter is redrawn once, after every row has been added.
                    imgTextAdapter.notifyDataSetChanged();

                }

                // Restores the sort definition saved as JSON by the exit dialog or publishForum;
                // initClassifyInfo rebuilds the classify fields from it when forumInitData is
                // null.
                String sortJson = AppConfig.getInstance().getSortTypeJson();
                if (!StringUtils.isEmpty(sortJson)) {
                    sortType = JSONObject.parseObject(sortJson, SortTypeEntity.class);
                }
            }

            isEditingDraft = getIntent().getBooleanExtra("edit_draft_forum", false);

            if (isEditingDraft) {
                // The id defaults to 0 when the extra is missing; getDraft may then give null,
                // which the following checks handle.
                Long id = getIntent().getLongExtra("edit_draft_database_id", 0);
                draftEntity = DraftService.getDraft(id);

                if (draftEntity != null) {
                    forumTitle = draftEntity.getTitle();
                    forumId = draftEntity.getTypeId();
                    forumName = draftEntity.getTypeString();

                    // Theme types for a draft are looked up by the draft id as a string, while the
                    // failed-post branch looks them up by cid.
                    List<ThemeTypeEntity.TypesBean> themeTypesBeanList = DraftService.getThemeTypes(String.valueOf(id), forumId);
                    if (themeTypesBeanList != null && themeTypesBeanList.size() > 0) {
                        if (themeType == null) {
                            themeType = new ThemeTypeEntity();
                        }
                        themeType.setRequired(themeTypesBeanList.get(0).getRequired());
                        themeType.setTypes(themeTypesBeanList);
                    }
                }

                if (draftEntity != null) {
                    // The row entities loaded for the draft go into the list directly, without
                    // copies, and originalImgTextList stays empty in this branch.
                    List<AddImgTextEntity> imgTextEntityList = DraftService.getDraftItems(draftEntity.getId());
                    if (imgTextEntityList != null && imgTextEntityList.size() > 0) {
                        for (int i = 0; i < imgTextEntityList.size(); i++) {
                            AddImgTextEntity addImgTextEntity = imgTextEntityList.get(i);
                            List<ForumQiNiuKeyEntity> imagePath = DraftService.getImagePaths(addImgTextEntity.getId());
                            addImgTextEntity.setImagePath(imagePath);
                        }
                        addImgTextList.clear();
                        addImgTextList.addAll(imgTextEntityList);
                        imgTextAdapter.notifyDataSetChanged();
                    }
                }

                String sortJson = AppConfig.getInstance().getSortTypeJson();
                if (!StringUtils.isEmpty(sortJson)) {
                    sortType = JSONObject.parseObject(sortJson, SortTypeEntity.class);
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * Must run before loadEditData and initClassifyInfo, which both use the list and the adapter
     * it creates; the body starts with one empty row.
     */
    private void initAddContent() {
        //默认添加第一条
        addImgTextList = new ArrayList<>();
        originalImgTextList = new ArrayList<>();
        AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
        addImgTextList.add(addImgTextEntity);
        // Kept in a field because onKeyboardShown reads the first and last visible row positions
        // from it.
        linearLayoutManager = new LinearLayoutManager(this);
        rv_add_content.setLayoutManager(linearLayoutManager);
        // The adapter holds this same list object, so later in-place changes to addImgTextList
        // reach it once a notify call is made.
        imgTextAdapter = new ContentItemAdapter(this, addImgTextList, 1, mainHandler);
        imgTextAdapter.setPublishMode(true);
        rv_add_content.setAdapter(imgTextAdapter);
        rv_add_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 拖动时即清除焦点
                if (1 == newState) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Sets up the theme tags and the classify fields. The first branch uses fresh forumInitData;
     * the second uses the themeType and sortType already set from the intent or the edit data. It
     * appends to themeTypeList and ll_classify_info, so a second run needs both cleared first.
     */
    private void initClassifyInfo() {
        if (forumInitData != null) {
            SortInfoEntity sort = forumInitData.getSort();
            if (sort != null) {
                // typePosition picks the entry; an index outside the list throws, and both callers
                // catch and print it.
                if (sort.getTypes().size() > 0) {
                    sortId = sort.getTypes().get(typePosition).getSortid();
                }
            }

            if (forumInitData.getType() != null) {
                if (forumInitData.getType().getTypes() != null && forumInitData.getType().getTypes().size() > 0) {
                    tv_select_theme.setVisibility(View.VISIBLE);
                    ll_select_theme.setVisibility(View.VISIBLE);
                    v_divider.setVisibility(View.VISIBLE);
                    // The theme group from the init data replaces any group that came in with the
                    // intent.
                    themeType = forumInitData.getType();

                    themeRequired = themeType.getRequired();

                    List<ThemeTypeEntity.TypesBean> typesBeanList = themeType.getTypes();
                    if (typesBeanList != null && typesBeanList.size() > 0) {
                        // The required flag and the forum id are copied onto each type, because
                        // saveDraftAndPublish stores them per type and loadEditData reads the
                        // required flag back from the first one.
                        for (int i = 0; i < typesBeanList.size(); i++) {
                            typesBeanList.get(i).setRequired(themeRequired);
                            typesBeanList.get(i).setFid(forumId);
                        }

                        // Example: with exactly one type and required 1, that type is preselected
                        // and selectedThemeId takes its typeid, so publishing passes without a
                        // tap.
                        if (typesBeanList.size() == 1 && themeRequired == 1) {
                            typesBeanList.get(0).setSelect(true);
                            selectedThemeId = typesBeanList.get(0).getTypeid();
                        }

                        themeTypeList.addAll(typesBeanList);
                        themeAdapter.notifyDataSetChanged();
                    } else {
                        tv_select_theme.setVisibility(View.GONE);
                        ll_select_theme.setVisibility(View.GONE);
                        v_divider.setVisibility(View.GONE);
                    }
                } else {
                    if (themeType != null) {
                        themeRequired = themeType.getRequired();
                    }
                    tv_select_theme.setVisibility(View.GONE);
                    ll_select_theme.setVisibility(View.GONE);
                    v_divider.setVisibility(View.GONE);
                }
            } else {
                if (themeType != null) {
                    themeRequired = themeType.getRequired();
                }
                tv_select_theme.setVisibility(View.GONE);
                ll_select_theme.setVisibility(View.GONE);
                v_divider.setVisibility(View.GONE);
            }


            // The classify section is shown and the keyboard is kept hidden on start, before it is
            // known whether any fields will be built.
            ll_classify_info.setVisibility(View.VISIBLE);
            v_classify_divider.setVisibility(View.VISIBLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            classifyInfoList = new ArrayList<>();

            List<SortTypeEntity> types = null;
            if (sort != null) {
                types = sort.getTypes();

            }
            // When the forum has sort types, the entry at typePosition becomes sortType and its
            // fields are built. Otherwise focus is set up according to the forum mode.
            if (types != null && types.size() > 0) {
                sortType = types.get(typePosition);
                addClassifyViews();
            } else {
                // 没有分类时按无分类处理
                if (SettingsManager.getInstance().getForumMode() == 1) {
                    // In mode 1 the title can take focus, the first row is not focused and the
                    // bottom bar is hidden; in other modes the first row is focused and the bar is
                    // shown.
                    edit_forumPublishTitle.setFocusable(true);
                    imgTextAdapter.setFirstItemFocus(false);
                    setBottomBarVisible(false);
                } else {
                    imgTextAdapter.setFirstItemFocus(true);
                    setBottomBarVisible(true);
                }
            }
        } else {
            // Second branch: there is no init data, so themeType comes from the ftheme extra or
            // from loadEditData.
            if (themeType != null) {

                tv_select_theme.setVisibility(View.VISIBLE);
                ll_select_theme.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                themeRequired = themeType.getRequired();

                List<ThemeTypeEntity.TypesBean> typesBeanList = themeType.getTypes();
                if (typesBeanList != null && typesBeanList.size() > 0) {
                    for (int i = 0; i < typesBeanList.size(); i++) {
                        typesBeanList.get(i).setRequired(themeRequired);
                        typesBeanList.get(i).setFid(forumId);
                    }
                    if (typesBeanList.size() == 1 && themeRequired == 1) {
                        typesBeanList.get(0).setSelect(true);
                        selectedThemeId = typesBeanList.get(0).getTypeid();
                    }

                    themeTypeList.addAll(typesBeanList);
                    themeAdapter.notifyDataSetChanged();
                } else {
                    tv_select_theme.setVisibility(View.GONE);
                    ll_select_theme.setVisibility(View.GONE);
                    v_divider.setVisibility(View.GONE);
                }
            } else {
                tv_select_theme.setVisibility(View.GONE);
                ll_select_theme.setVisibility(View.GONE);
                v_divider.setVisibility(View.GONE);
            }

            // Only the two edit modes keep a sortType restored from JSON; a fresh post clears any
            // sortType and hides the section.
            if (isEditingDraft || isEditingFailedForum) {
                if (sortType != null) {
                    v_classify_divider.setVisibility(View.VISIBLE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    classifyInfoList = new ArrayList<>();
                    addClassifyViews();
                } else {
                    sortType = null;

                    ll_classify_info.setVisibility(View.GONE);
                    v_classify_divider.setVisibility(View.GONE);
                    // With no classify section, SOFT_INPUT_STATE_VISIBLE lets the keyboard open on
                    // start.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    if (SettingsManager.getInstance().getForumMode() == 1) {
                        edit_forumPublishTitle.setFocusable(true);
                        imgTextAdapter.setFirstItemFocus(false);
                        setBottomBarVisible(false);
                    } else {
                        imgTextAdapter.setFirstItemFocus(true);
                        setBottomBarVisible(true);
                    }
                }
            } else {
                sortType = null;

                ll_classify_info.setVisibility(View.GONE);
                v_classify_divider.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                if (SettingsManager.getInstance().getForumMode() == 1) {
                    edit_forumPublishTitle.setFocusable(true);
                    imgTextAdapter.setFirstItemFocus(false);
                    setBottomBarVisible(false);
                } else {
                    imgTextAdapter.setFirstItemFocus(true);
                    setBottomBarVisible(true);
                }
            }


        }
        // A new listener is set on every run; it keeps at most one theme selected.
        themeAdapter.setOnItemClickListener(new ThemeTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SingleLabelTextView singleLabelTextView = (SingleLabelTextView) view;
                for (int i = 0; i < themeTypeList.size(); i++) {
                    ThemeTypeEntity.TypesBean typesBean = themeTypeList.get(i);
                    // Example: with A selected, tapping C clears A, selects C and sets
                    // selectedThemeId to C's typeid; tapping C again clears it and sets the id to
                    // 0.
                    if (i == position) {
                        if (!typesBean.isSelect()) {
                            singleLabelTextView.setTextColor(ContextCompat.getColor(ForumPublishActivity.this, R.color.color_vice));
                            singleLabelTextView.setBackgroundResource(R.drawable.label_selected_themecolor);
                            typesBean.setSelect(true);
                            selectedThemeId = typesBean.getTypeid();
                        } else {
                            singleLabelTextView.setTextColor(ContextCompat.getColor(ForumPublishActivity.this, R.color.label_unselected));
                            singleLabelTextView.setBackgroundResource(R.drawable.label_unselected);
                            typesBean.setSelect(false);
                            selectedThemeId = 0;
                        }

                    } else {
                        // Other entries are cleared in the data only; notifyDataSetChanged below
                        // redraws them.
                        typesBean.setSelect(false);
                    }

                }
                themeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Maps each field's type string to a local code and calls the matching builder, which appends
     * a view to ll_classify_info and an entry to classifyInfoList. Requires sortType,
     * classifyInfoList and classifyViewMap to exist; any exception is printed, and the fields
     * added before it stay.
     */
    private void addClassifyViews() {
        try {
            List<SortTypeEntity.DataBean> dataList = sortType.getData();
            inflater = LayoutInflater.from(this);
            int size = dataList.size();
            if (size > 0) {
                // Holds the kindid of the first text, email, number, range, textarea or url field,
                // and stays -1 if there is none. Example: fields date, number with kindid 7 and
                // text with kindid 9 give 7, so the number field takes focus.
                int kindid = -1; // 第一个输入控件的kindid
                for (int i = 0; i < size; i++) {
                    SortTypeEntity.DataBean dataBean = dataList.get(i);
                    String type = dataBean.getType();
                    int typeInt = -1;
                    // An unknown type string keeps -1 and builds nothing; a null type makes the
                    // switch throw, which the outer catch prints.
                    switch (type) {
                        case "text": // 输入框
                            typeInt = 8;
                            break;
                        case "calendar": // 时间
                            typeInt = 0;
                            break;
                        case "select": // 下拉选择
                            typeInt = 7;
                            break;
                        case "radio": // 单选
                            typeInt = 5;
                            break;
                        case "range": // 数字范围
                            typeInt = 6;
                            break;
                        case "checkbox": // 多选
                            typeInt = 1;
                            break;
                        case "email": // 邮箱
                            typeInt = 2;
                            break;
                        case "image": // 图片
                            typeInt = 3;
                            break;
                        case "number": // 数字
                            typeInt = 4;
                            break;
                        case "textarea": // 多行文本
                            typeInt = 9;
                            break;
                        case "url": // 链接
                            typeInt = 10;
                            break;
                        default:
                            break;
                    }

                    // These codes are local to this method and do not match the codes used in
                    // checkClassifyInfo.
                    switch (typeInt) {
                        case 0:
                            addDateField(dataBean);
                            break;
                        case 1:
                            addMultiSelectField(dataBean);
                            break;
                        case 2:
                            if (kindid == -1) {
                                kindid = dataBean.getKindid();
                            }
                            addEmailField(dataBean, kindid, dataBean.getKindid());
                            break;
                        case 3:
                            addImageField(dataBean);
                            break;
                        case 4:
                            if (kindid == -1) {
                                kindid = dataBean.getKindid();
                            }
                            addNumberField(dataBean, kindid, dataBean.getKindid());
                            break;
                        case 5:
                            addSingleSelectField(dataBean);
                            break;
                        case 6:
                            if (kindid == -1) {
                                kindid = dataBean.getKindid();
                            }
                            addRangeField(dataBean, kindid, dataBean.getKindid());
                            break;
                        case 7:
                            addLevelSelectField(dataBean);
                            break;
                        case 8:
                            if (kindid == -1) {
                                kindid = dataBean.getKindid();
                            }
                            addTextField(dataBean, kindid, dataBean.getKindid());
                            break;
                        case 9:
                            if (kindid == -1) {
                                kindid = dataBean.getKindid();
                            }
                            addTextAreaField(dataBean, kindid, dataBean.getKindid());
                            break;
                        case 10:
                            if (kindid == -1) {
                                kindid = dataBean.getKindid();
                            }
                            addUrlField(dataBean, kindid, dataBean.getKindid());
                            break;
                        default:
                            break;
                    }
                }

                // With no input field, focus follows the forum mode as in initClassifyInfo. With
                // one, the title and first row give up focus and the bottom bar is hidden, leaving
                // focus on that field.
                if (kindid == -1) {
                    if (SettingsManager.getInstance().getForumMode() == 1) {
                        edit_forumPublishTitle.setFocusable(true);
                        edit_forumPublishTitle.setFocusableInTouchMode(true);
                        edit_forumPublishTitle.requestFocus();
                        edit_forumPublishTitle.findFocus();

                        imgTextAdapter.setFirstItemFocus(false);
                        setBottomBarVisible(false);
                    } else {
                        edit_forumPublishTitle.setFocusable(false);
                        imgTextAdapter.setFirstItemFocus(true);
                        setBottomBarVisible(true);
                    }
                } else {
                    edit_forumPublishTitle.setFocusable(false);
                    imgTextAdapter.setFirstItemFocus(false);
                    setBottomBarVisible(false);
                }
                // Redraws the rows so that the first row picks up the changed focus setting.
                imgTextAdapter.notifyDataSetChanged();

                // The section has no children when every type was unknown; the divider is then
                // hidden and the keyboard may open.
                if (ll_classify_info.getChildCount() == 0) {
                    v_classify_divider.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                } else {
                    v_classify_divider.setVisibility(View.VISIBLE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after initData has set forumName, forumTitle and emojiPagerAdapter, which it puts on
     * screen.
     */
    private void initView() {
        confirmDialog = new ConfirmDialog2(mContext);

        initEmoji();

        publish_forum_title.setText(forumName);
        edit_forumPublishTitle.setText(forumTitle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The indicator follows the emoji pager, so it is attached after the adapter is set.
        emojiViewpager.setAdapter(emojiPagerAdapter);
        circleIndicator.setViewPager(emojiViewpager);
    }

    /**
     * Publishing is refused while the app-wide compressing flag is set, because a row keeps
     * pointing at the uncompressed video until MSG_COMPRESS_SUCCESS rewrites its URL.
     */
    private void initPublishButton() {
        tv_forum_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MyApplication.getInstance().isComressing()) {
                    Toast.makeText(mContext, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }

                // The keyboard is hidden before the validation toasts or the screen change that
                // publishForum may cause.
                hideKeyboard();

                publishForum();
            }
        });

    }

    private void initEmoji() {
        // The panel starts hidden. The face button toggles it, tinting the icon color_vice while
        // it is open and 999999 while it is closed, and hides the keyboard in both cases.
        linFace.setVisibility(View.GONE);
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linFace.getVisibility() == View.VISIBLE) {
                    imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                    linFace.setVisibility(View.GONE);
                } else {
                    imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_vice));
                    linFace.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
            }
        });
        // initData later sets its own focus listener on the title, which takes the place of the
        // one set here; the click listener set here stays.
        bindEditTextFocus(edit_forumPublishTitle);
    }

    /**
     * ButterKnife routes clicks on these five views to this method.
     */
    @OnClick({R.id.rl_finish, R.id.publish_forum_title,
            R.id.ll_add_imgtxt, R.id.img_at, R.id.img_photo
    })
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_finish:
                // finish() is overridden here, so this either closes the screen or shows the draft
                // prompt.
                finish();
                break;
            case R.id.img_at:
                hideKeyboard();
                // The contact picker gets the row index as a string plus the cursor position, and
                // onEvent(ProfileContact) handles the result. focusedEditText is set by the
                // type_focus and TYPE_FIRST_ITEM events.
                IntentLauncher.startSelectContactsWithIndex(mContext, String.valueOf(focusedItemPosition), focusedEditText.getSelectionStart());
                break;
            case R.id.img_photo:
            case R.id.ll_add_imgtxt:
                if (linFace.getVisibility() == View.VISIBLE) {
                    linFace.setVisibility(View.GONE);
                    imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                }
                // At most 9 rows are allowed: with 9 rows present, a tap only shows the limit
                // toast.
                if (addImgTextList.size() >= 9) {
                    Toast.makeText(this, getResources().getString(R.string.forum_image_max), Toast.LENGTH_LONG).show();
                } else {
                    AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
                    imgTextAdapter.addItem(addImgTextEntity);
                    // Posted so the scroll runs after the new row has been laid out; any exception
                    // from the scroll is ignored.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sv_root.fullScroll(View.FOCUS_DOWN);
                            } catch (Exception e) {
                            }

                        }
                    });

                }
                hideKeyboard();
                break;

            case R.id.publish_forum_title: // 版块选择

                // Opens forum selection; has_classify is 1 only when sortType is present with a
                // nonzero sortid.
                intent = new Intent(mContext, ForumPublishSelectActivity.class);
                intent.putExtra("", forumId);
                intent.putExtra("has_classify", sortType == null || sortType.getSortid() == 0 ? 0 : 1);
                startActivity(intent);
                break;
        }
    }

    // 校验自定义分类输入
    private boolean checkClassifyInfo() {
        // Returns true when there are no fields. An empty required field that is not an image
        // returns false at once. Format and range failures set pass to false but the loop goes on,
        // so several toasts can appear. Any exception shows the publish-failed toast and returns
        // false.
        try {
            boolean pass = true;

            if (classifyInfoList != null && classifyInfoList.size() > 0) {
                int size = classifyInfoList.size();
                for (int i = 0; i < size; i++) {
                    ClassifyInfoEntity infoEntity = classifyInfoList.get(i);
                    int required = infoEntity.getRequired();
                    String select = infoEntity.getSelect();
                    // 是否是必填项
                    if (required == 1) {
                        if (StringUtils.isEmpty(select) && !"image".equals(infoEntity.getType())) {
                            Toast.makeText(this, infoEntity.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                    String type = infoEntity.getType();
                    int typeInt = -1;
                    // Select, radio, checkbox and calendar values keep -1 and only get the
                    // required check above.
                    switch (type) {
                        case "text":
                            typeInt = 3;
                            break;

                        case "range":
                        case "number":
                            typeInt = 2;
                            break;
                        case "email":
                            typeInt = 0;
                            break;
                        case "image":
                            typeInt = 6;
                            break;
                        case "url":
                            typeInt = 5;
                            break;
                        case "textarea":
                            typeInt = 4;
                            break;
                        default:
                            break;
                    }

                    switch (typeInt) {

                        case 0:
                            if (!StringUtils.isEmpty(select) && !StringUtils.isEmail(select)) {
                                Toast.makeText(this, getResources().getString(R.string.forum_message_email), Toast.LENGTH_LONG).show();
                                pass = false;
                            }
                            break;
                        case 1:
                        case 2:
                            try {

                                // maxlength holds "min,max". Example: "0,100" sets only an upper
                                // bound, "10,0" only a lower bound, and "10,100" both, with values
                                // compared by StringUtils.isGreater. A value with no comma throws
                                // on vals[1]; this is printed and minVal keeps vals[0].
                                String maxlength = infoEntity.getMaxlength();
                                String minVal = "", maxVal = "";
                                if (!StringUtils.isEmpty(maxlength)) {
                                    try {
                                        String[] vals = maxlength.split(",");
                                        minVal = vals[0];
                                        maxVal = vals[1];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (StringUtils.isEmpty(minVal)) {
                                    minVal = "";
                                }
                                if (StringUtils.isEmpty(maxVal)) {
                                    maxVal = "";
                                }

                                if (!StringUtils.isEmpty(select)) {
                                    // A value of "0" for one side means that side has no bound.
                                    if ("0".equals(minVal) && !"0".equals(maxVal)) {  // 只有上限
                                        if (StringUtils.isGreater(select, maxVal)) {
                                            Toast.makeText(this, infoEntity.getName() + getResources().getString(R.string.forum_message_range_max) + maxVal, Toast.LENGTH_SHORT).show();
                                            pass = false;
                                        }
                                    } else if (!"0".equals(minVal) && "0".equals(maxVal)) { // 只有下限
                                        if (!StringUtils.isGreater(select, minVal)) {
                                            Toast.makeText(this, infoEntity.getName() + getResources().getString(R.string.forum_message_range_min) + minVal, Toast.LENGTH_SHORT).show();
                                            pass = false;
                                        }
                                    } else if (!"0".equals(minVal)) { // 有上限又有下限
                                        if (!StringUtils.isGreater(select, minVal) || StringUtils.isGreater(select, maxVal)) {
                                            Toast.makeText(this, infoEntity.getName() + "必须在最小值" + minVal + "" + maxVal + "", Toast.LENGTH_SHORT).show();
                                            pass = false;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            // The text length is compared with maxlength as an integer: with "20",
                            // a 25-character value fails. A non-numeric maxlength throws, which
                            // the outer catch turns into the publish-failed toast and false.
                            if (!StringUtils.isEmpty(infoEntity.getSelect())) {
                                int secondLength = infoEntity.getSelect().length();
                                if (!StringUtils.isEmpty(infoEntity.getMaxlength())) {
                                    int secondMax = Integer.valueOf(infoEntity.getMaxlength());
                                    if (secondLength > secondMax) {
                                        pass = false;
                                        Toast.makeText(this, infoEntity.getName() + "最大不能超过" + secondMax + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            break;
                        case 4:
                            // Textarea fields get the same length rule as text fields.
                            if (!StringUtils.isEmpty(infoEntity.getSelect())) {
                                int thirdLength = infoEntity.getSelect().length();
                                if (!StringUtils.isEmpty(infoEntity.getMaxlength())) {
                                    int thirdMax = Integer.valueOf(infoEntity.getMaxlength());
                                    if (thirdLength > thirdMax) {
                                        pass = false;
                                        Toast.makeText(this, infoEntity.getName() + "最大不能超过" + thirdMax + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            break;
                        case 5:
                            // An empty optional url field passes; only a non-empty value must
                            // satisfy StringUtils.isUrl.
                            if (!StringUtils.isEmpty(select) && !StringUtils.isUrl(select)) {
                                pass = false;
                                Toast.makeText(this, getResources().getString(R.string.forum_message_url), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 6:
                            // For a required image field, getImage() is set only by the
                            // classify_qiniu_image_key event, so a picked picture that has no key
                            // yet still fails.
                            if (required == 1) {
                                if (infoEntity.getImage() == null) {
                                    Toast.makeText(this, getResources().getString(R.string.forum_message_image_not_null), Toast.LENGTH_SHORT).show();
                                    pass = false;
                                }
                            }
                            break;

                    }
                }
                return pass;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.forum_message_publish_fail), Toast.LENGTH_LONG).show();
            return false;
        }
        // Reached only when classifyInfoList is null or empty.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CLASSIFY_PHOTO:
                if (data != null) {
                    // The extra carries the field's kindid, the key into classifyViewMap; the view
                    // stored under it must be the RecyclerView that addImageField put there.
                    int position = data.getIntExtra(BACK_OPTIONID, -1);
                    if (position != -1) {
                        RecyclerView rvImageSelect = (RecyclerView) classifyViewMap.get(position);
                        if (rvImageSelect != null) {
                            ImageSelectAdapter imageAdapter = (ImageSelectAdapter) rvImageSelect.getAdapter();
                            if (imageAdapter != null) {
                                // The first selected path is read before the global list is
                                // cleared; only that first path goes to the upload service.
                                String imagePath = MyApplication.getmSeletedImg().get(0);
                                imageAdapter.setPaths(MyApplication.getmSeletedImg());
                                MyApplication.getmSeletedImg().clear();

                                // Type 10 with option_id set to the kindid; the
                                // classify_qiniu_image_key branch of onEvent(ForumFilter) matches
                                // a key's position against that same kindid.
                                Intent intent = new Intent(mContext, UpLoadService.class);
                                intent.putExtra("type", 10);
                                intent.putExtra("option_id", position);
                                intent.putExtra("classify_image", imagePath);
                                startService(intent);
                            }

                        }
                    }

                }
                break;
            case REQUEST_CODE_PHOTO:
            case REQUEST_CODE_ADD_PHOTO:
            case REQUEST_CODE_TAKE_PHOTO:
                if (data != null) {
                    // Cleared so that a later compression takes its size from the screen again
                    // rather than from an earlier ForumPage event.
                    skipImageSizeCompute = false;

                    int position = data.getIntExtra(BACK_POSITION, -1);
                    int cursorIndex = data.getIntExtra("CURSOR_INDEX", 0);
                    // Defaults to 1 (portrait) when the result carries no orientation.
                    imageOrientation = data.getIntExtra("orientation", 1); // 1 :竖版 ，2：横版

                    applyImageSelection(position, cursorIndex);
                }
                break;
        }
    }

    /**
     * Builds a new image list for the row from MyApplication's selected images, redraws the row
     * through the handler and rebuilds the app-wide list of all images. A position of -1 does
     * nothing.
     */
    private void applyImageSelection(int position, int cursorIndex) {
        if (position != -1) {
            // When the pick reached the maximum image count, the trailing add entry is removed
            // from the row's current list.
            if (MyApplication.getmSeletedImg().size() == SettingsManager.getInstance().getMaxImageCount()) {
                List<ForumQiNiuKeyEntity> imagePath = addImgTextList.get(position).getImagePath();
                ForumQiNiuKeyEntity keyEntity = imagePath.get(imagePath.size() - 1);
                String url = keyEntity.getUrl();
                if (url.equals("add")) {
                    imagePath.remove(keyEntity);
                }
            }
            List<ForumQiNiuKeyEntity> imgPaths = new ArrayList<>();
            for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                ForumQiNiuKeyEntity imgPath = new ForumQiNiuKeyEntity();
                String url = MyApplication.getmSeletedImg().get(i);
                if (url.endsWith("")) {
                    imgPath.setWidth(imageWidth);
                    imgPath.setHeight(imageHeight);
                    imgPath.setType(1); // 0图片，1视频
                } else {
                    imgPath.setType(0);
                }
                imgPath.setUrl(url);
                imgPaths.add(imgPath);
            }
            // The new list replaces the row's old one as a whole.
            addImgTextList.get(position).setImagePath(imgPaths);

            imgTextAdapter.insertContent("", 0, cursorIndex);

            // The redraw goes through the handler, so it runs after this method and the calling
            // onActivityResult or onEvent have returned.
            Message msg = new Message();
            msg.what = MSG_REFRESH_IMAG;
            msg.arg1 = position;

            mainHandler.sendMessage(msg);

            // Rebuilt from every row in order, without placeholder entries, so it lists every
            // picked URL in the post.
            MyApplication.getAllImageList().clear();
            for (int i = 0; i < addImgTextList.size(); i++) {
                List<ForumQiNiuKeyEntity> imagePath = addImgTextList.get(i).getImagePath();
                for (int j = 0; j < imagePath.size(); j++) {
                    if (!imagePath.get(j).getUrl().equals("add"))
                        MyApplication.getAllImageList().add(imagePath.get(j).getUrl());
                }
            }
        }
    }

    /**
     * Does nothing when no editor has been reported. Otherwise it focuses the editor, forces the
     * soft keyboard with SHOW_FORCED and closes the emoji panel; exceptions are printed.
     */
    private void showKeyboardOnEditor() {
        try {
            if (focusedEditText != null) {
                focusedEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(focusedEditText, InputMethodManager.SHOW_FORCED);

                imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                linFace.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The toolbar's window token is this activity's window, so the keyboard closes whichever
        // field in the window has focus.
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Releases the keyboard helper created at the end of initData.
        if (keyboardWatcher != null)
            keyboardWatcher.release();
        hideKeyboard();
        super.onDestroy();
        MyApplication.removemSeletedImg();
        // Matches the register call in initData, so no bus events reach a destroyed screen.
        MyApplication.getBus().unregister(this);
        MyApplication.getAllImageList().clear();

        // Stops the location client started by initLocation.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void finish() {
        // super.finish is reached only through exitPublish, or the catch in confirmExitOrDraft, so
        // calling finish() before publishing may just open the dialog and leave the screen open.
        if (publishFinished) { // 已经点了发送
            exitPublish();
        } else {
            confirmExitOrDraft();
        }

        // The compressing flag is cleared and the keyboard hidden whether or not the screen
        // actually closed.
        MyApplication.getInstance().setComressing(false);

        hideKeyboard();
    }

    /**
     * 确认退出或保存到草稿箱
     */
    private void confirmExitOrDraft() {
        // Ends as the first non-empty row text, or as the last row's text when every row is empty.
        String content = null;
        try {
            boolean noImage = false;
            if (addImgTextList != null && addImgTextList.size() > 0) {
                for (int i = 0; i < addImgTextList.size(); i++) {
                    content = addImgTextList.get(i).getInputContent();
                    if (!StringUtils.isEmpty(content)) { // 只要有一个不为空，就是不为空
                        break;
                    }
                }
                // With one row holding exactly one image entry, the app-wide selection list is
                // cleared.
                if (addImgTextList.size() == 1) {
                    List<ForumQiNiuKeyEntity> imagePath = addImgTextList.get(0).getImagePath();
                    if (imagePath.size() == 1) {
                        MyApplication.getmSeletedImg().clear();
                    }
                }
                // Becomes true as soon as a row has more than one image entry, such as one picture
                // plus the add entry; a row with only one entry leaves it false.
                int size = addImgTextList.size();
                for (int i = 0; i < size; i++) {
                    List<ForumQiNiuKeyEntity> imgTexts = addImgTextList.get(i).getImagePath();
                    if (imgTexts.size() > 1) {
                        noImage = true;
                        break;
                    }
                }
            }

            // The dialog appears only when there is text or pictures; an empty post closes without
            // asking.
            if (!StringUtils.isEmpty(content) || noImage) {
                confirmDialog.setContent(mContext.getString(R.string.publish_finish_remind_draft),
                        mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
                confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a failed post, the draft is replaced only when hasUnsavedChanges
                        // finds a difference; an unchanged post writes nothing and the failed
                        // record stays.
                        if (isEditingFailedForum) { // 编辑失败的帖子，有修改时才删除旧记录并重新保存草稿
                            boolean dataChanged = hasUnsavedChanges();
                            if (dataChanged) {

                                // The old publish record, the draft rows under classifyCid, any
                                // linked record, the draft content, the draft and its theme types
                                // are all removed before the new draft is saved, so only one copy
                                // remains.
                                DraftService.deleteForumPublish(forumPublishId);

                                List<AddImgTextEntity> addImgTextEntityList = DraftService.getDraftItems(Long.valueOf(classifyCid));
                                if (addImgTextEntityList != null && addImgTextEntityList.size() > 0) {
                                    for (AddImgTextEntity addImgTextEntity : addImgTextEntityList) {
                                        DraftService.deleteImgTextItem(addImgTextEntity.getId());
                                    }
                                }

                                MyDraftEntity oldDraftEntity = DraftService.getDraft(Long.valueOf(classifyCid));
                                // A pid of -1 means the draft has no linked publish record.
                                if (oldDraftEntity.getPid() != -1) {
                                    new Delete().from(Forum_PublishEntity.class).where(" uid = ? and id = ?", UserSession.getInstance().getUid(), oldDraftEntity.getPid()).execute();
                                }

                                DraftService.clearDraftContent(Long.valueOf(classifyCid));
                                DraftService.deleteDraft(Long.valueOf(classifyCid));

                                DraftService.deleteThemeTypes(forumId, String.valueOf(oldDraftEntity.getId()));
                                // -1 means no publish record to link, and type 0 stores a plain
                                // draft.
                                saveDraftAndPublish(Long.valueOf(-1), 0);
                            }
                        } else { // 不是编辑失败的，则保存草稿到数据库
                            saveDraftAndPublish(Long.valueOf(-1), 0);
                        }
                        // The sort definition is kept as JSON so that loadEditData can rebuild the
                        // classify fields when the draft is reopened.
                        if (sortType != null) {
                            String sortString = JSON.toJSONString(sortType);
                            AppConfig.getInstance().setSortTypeJson(sortString);
                        }

                        exitPublish();

                        Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();

                        if (isEditingFailedForum) {
                            // 更新失败的数量
                            ForumCount forumCount = new ForumCount();
                            // Lets listeners refresh the failed-post count for the tab that opened
                            // this screen.
                            forumCount.setTab(tagTab);
                            MyApplication.getBus().post(forumCount);
                        }
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Discards the work: the edited draft is deleted, compressed copies are
                        // removed from disk, and the sort JSON is cleared unless a failed post was
                        // being edited.
                        deleteEditingDraft();
                        if (!isEditingFailedForum) {
                            AppConfig.getInstance().setSortTypeJson("");
                        }
                        deleteCompressedVideos();
                        exitPublish();
                    }
                });
            } else {
                exitPublish();
            }
        } catch (Exception e) {
            // If anything throws, the screen closes directly, without saving and without the
            // exitPublish steps.
            super.finish();
        }
    }

    // 删除已经压缩的视频
    private void deleteCompressedVideos() {
        try {
            List<String> compressPaths = new ArrayList<>();
            for (int i = 0; i < addImgTextList.size(); i++) {
                AddImgTextEntity addImgTextEntity = addImgTextList.get(i);
                List<ForumQiNiuKeyEntity> forumQiNiuKeyEntityList = addImgTextEntity.getImagePath();
                for (int j = 0; j < forumQiNiuKeyEntityList.size(); j++) {
                    ForumQiNiuKeyEntity forumQiNiuKeyEntity = forumQiNiuKeyEntityList.get(j);
                    // Only type 1 entries ending in comp.mp4, the suffix given to compressed
                    // files, are picked, so original videos are never touched.
                    if (forumQiNiuKeyEntity.getType() == 1 && forumQiNiuKeyEntity.getUrl().endsWith("comp.mp4")) {
                        compressPaths.add(forumQiNiuKeyEntity.getUrl());
                    }
                }
            }
            for (int i = 0; i < compressPaths.size(); i++) {
                String path = compressPaths.get(i).replace("file://", "");
                FileUtil.deleteFile(path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitPublish() {
        // Apart from the catch in confirmExitOrDraft, this is the only place the screen really
        // closes.
        if (confirmDialog.isShowing())
            confirmDialog.dismiss();

        MyApplication.getInstance().setComressing(false);

        // When returnToMainTab is set and this is the only activity in the stack, MainTabActivity
        // is started with NEW_TASK, so closing leaves the main tabs on screen.
        if (returnToMainTab && ActivityStack2.getInstance().getActivityCount() == 1) {
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        super.finish();

        // Posted after super.finish, and only when the screen came from a web page and nothing was
        // published.
        if (webviewPublish && !publishFinished) {
            MyApplication.getBus().post(new ShareTarget(tagName + "", functionName));
        }
    }

    @Override
    public void onBackPressed() {
        // Skips finish(), so the keyboard is not hidden on this path, but exitPublish still clears
        // the compressing flag.
        confirmExitOrDraft();
    }

    /**
     * 保存草稿
     *
     * @param acticleId 发帖记录的id，-1表示没有
     * @param type 1表示发帖时保存
     * @return 草稿id
     */
    private Long saveDraftAndPublish(Long acticleId, int type) {

        // Field values are copied into fresh objects before deleteEditingDraft removes the edited
        // draft's database rows, which in draft mode are the same entities addImgTextList holds.
        List<AddImgTextEntity> tempAddImgTextList = new ArrayList<>();
        // 拷贝一份
        for (int i = 0; i < addImgTextList.size(); i++) {
            AddImgTextEntity tempAddImgTextEntity = new AddImgTextEntity();
            AddImgTextEntity addImgTextEntity = addImgTextList.get(i);
            tempAddImgTextEntity.setPosition(addImgTextEntity.getPosition());
            tempAddImgTextEntity.setDraftId(addImgTextEntity.getDraftId());
            tempAddImgTextEntity.setImagePath(addImgTextEntity.getImagePath());
            tempAddImgTextEntity.setInputContent(addImgTextEntity.getInputContent());
            tempAddImgTextEntity.setHintName(addImgTextEntity.getHintName());
            tempAddImgTextEntity.setUid(addImgTextEntity.getUid());
            tempAddImgTextEntity.setFailId(addImgTextEntity.getFailId());
            tempAddImgTextEntity.setAtUids(addImgTextEntity.getAtUids());
            tempAddImgTextEntity.setAtUidsInt(addImgTextEntity.getAtUidsInt());
            tempAddImgTextEntity.setAtContent(addImgTextEntity.getAtContent());
            tempAddImgTextList.add(tempAddImgTextEntity);
        }


        deleteEditingDraft(); //已编辑的先删除,然后保存一份新的
        String imagePath = "";
        String inputContent = "";
        String atContent = "";
        int isVideo = 0;
        // The draft summary uses the first row: its first image URL unless that is the
        // placeholder, plus its text and at-content.
        if (tempAddImgTextList.size() > 0) {
            if (tempAddImgTextList.get(0).getImagePath().size() > 0 && tempAddImgTextList.get(0).getImagePath().get(0) != null && !"add".equals(tempAddImgTextList.get(0).getImagePath().get(0).getUrl())) {
                imagePath = tempAddImgTextList.get(0).getImagePath().get(0).getUrl();
                if (imagePath.endsWith("")) {
                    isVideo = 1;
                }
            }
            inputContent = tempAddImgTextList.get(0).getInputContent();
            atContent = tempAddImgTextList.get(0).getAtContent();
        }
        String title = edit_forumPublishTitle.getText().toString().trim();
        // Saved outside the transaction below; the returned id becomes pid for the theme types and
        // draftId for the rows.
        Long tagId = DraftService.saveDraft(String.valueOf(UserSession.getInstance().getUid()), title, inputContent, atContent, 0,
                forumId, forumName, imagePath, isVideo, type, acticleId, 0, "", "", "", false, false);

        // When called from publishForum, links the publish record to the new draft.
        if (acticleId != -1) {
            new Update(Forum_PublishEntity.class).set("", tagId).where("", acticleId).execute();
        }

        // Theme types, rows and images are written in one transaction; endTransaction in finally
        // rolls everything back unless setTransactionSuccessful was reached.
        ActiveAndroid.beginTransaction();
        try {
            if (themeType != null) {
                List<ThemeTypeEntity.TypesBean> typesBeanList = themeType.getTypes();
                if (typesBeanList != null && typesBeanList.size() > 0) {
                    for (int i = 0; i < typesBeanList.size(); i++) {
                        ThemeTypeEntity.TypesBean typesBean = typesBeanList.get(i);
                        ThemeTypeEntity.TypesBean savedTypesBean = new ThemeTypeEntity.TypesBean();
                        savedTypesBean.setRequired(typesBean.getRequired());
                        savedTypesBean.setSelect(typesBean.isSelect());
                        savedTypesBean.setFid(typesBean.getFid());
                        // pid holds the draft id, so loadEditData's getThemeTypes by draft id
                        // finds these types again.
                        savedTypesBean.setPid(String.valueOf(tagId));
                        savedTypesBean.setTypeid(typesBean.getTypeid());
                        savedTypesBean.setTypename(typesBean.getTypename());
                        savedTypesBean.setUid(String.valueOf(UserSession.getInstance().getUid()));
                        savedTypesBean.save();
                    }
                }
            }


            int size = tempAddImgTextList.size();
            for (int i = 0; i < size; i++) {
                AddImgTextEntity draftEntity = tempAddImgTextList.get(i);
                AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
                addImgTextEntity.setDraftId(tagId);
                // Rows saved while publishing carry postId as failId; plain drafts carry -1.
                if (type == 1) {
                    addImgTextEntity.setFailId(postId);
                } else {
                    addImgTextEntity.setFailId(-1L);
                }
                addImgTextEntity.setUid(String.valueOf(UserSession.getInstance().getUid()));
                addImgTextEntity.setInputContent(draftEntity.getInputContent());
                addImgTextEntity.setAtContent(draftEntity.getAtContent());
                // The row is saved first so that getId returns its new id for the images' itemId.
                addImgTextEntity.save();
                List<ForumQiNiuKeyEntity> imagePaths = draftEntity.getImagePath();
                if (imagePaths != null && imagePaths.size() > 0) {
                    ForumQiNiuKeyEntity lastForumQiNiuKeyEntity = imagePaths.get(imagePaths.size() - 1);
                    // The trailing add placeholder is not stored as an image.
                    if ("add".equals(lastForumQiNiuKeyEntity.getUrl())) {
                        imagePaths.remove(lastForumQiNiuKeyEntity);
                    }

                    int imageCount = imagePaths.size();
                    for (int j = 0; j < imageCount; j++) {
                        ForumQiNiuKeyEntity forumQiNiuKeyEntity = imagePaths.get(j);
                        ForumQiNiuKeyEntity realQiNiuKeyEntity = new ForumQiNiuKeyEntity();
                        realQiNiuKeyEntity.setItemId(addImgTextEntity.getId());
                        realQiNiuKeyEntity.setPosition(forumQiNiuKeyEntity.getPosition());
                        realQiNiuKeyEntity.setUrl(forumQiNiuKeyEntity.getUrl());
                        realQiNiuKeyEntity.setHeight(forumQiNiuKeyEntity.getHeight());
                        realQiNiuKeyEntity.setWidth(forumQiNiuKeyEntity.getWidth());
                        realQiNiuKeyEntity.setType(forumQiNiuKeyEntity.getType());
                        realQiNiuKeyEntity.setUid(String.valueOf(UserSession.getInstance().getUid()));
                        realQiNiuKeyEntity.save();
                    }
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();

        }

        // publishForum keeps this draft id in lastSavedId.
        return tagId;
    }

    /**
     * Acts only in draft mode when the draft has an id. It deletes the draft's rows, its linked
     * publish record and theme types when pid is not -1, then its content and the draft itself;
     * theme types are removed only together with a linked record.
     */
    private void deleteEditingDraft() {
        if (isEditingDraft) {
            if (draftEntity.getId() != null) {
                List<AddImgTextEntity> addImgTextEntityList = DraftService.getDraftItems(draftEntity.getId());
                if (addImgTextEntityList != null && addImgTextEntityList.size() > 0) {
                    for (AddImgTextEntity addImgTextEntity : addImgTextEntityList) {
                        DraftService.deleteImgTextItem(addImgTextEntity.getId());
                    }
                }

                MyDraftEntity oldDraftEntity = DraftService.getDraft(draftEntity.getId());
                if (oldDraftEntity != null && oldDraftEntity.getPid() != -1) {
                    new Delete().from(Forum_PublishEntity.class).where(" uid = ? and id = ?", UserSession.getInstance().getUid(), oldDraftEntity.getPid()).execute();
                    DraftService.deleteThemeTypes(forumId, String.valueOf(oldDraftEntity.getId()));
                }

                DraftService.clearDraftContent(draftEntity.getId());
                DraftService.deleteDraft(draftEntity.getId());
            }
        }
    }


    /**
     * Called by the bus this activity registers with in initData. getImageUrl() serves as a tag
     * that picks the branch, and the other fields carry branch-specific data.
     */
    public void onEvent(ForumFilter filter) {
        ll_classify_info.setFocusable(true);

        // Example: selected tags a and b with full values x and y show "a,b" in the field and
        // store "x,y" as its value.
        if ("mu_commite".equals(filter.getImageUrl())) {
            List<String> tagsSelected = filter.getTagsSelected();
            List<String> tagsAll = filter.getTagsAll();
            selectedOptions.clear();
            // The shared list is replaced, so the next multi-select screen opens with these tags
            // preselected.
            selectedOptions.addAll(tagsSelected);
            int columns = filter.getColumns();
            // columns holds the field's kindid; the map entry for it must be a TextView.
            TextView labelTextView = (TextView) classifyViewMap.get(columns);
            StringBuilder selectedBuilder = new StringBuilder();
            StringBuilder selectedAllBuilder = new StringBuilder();
            for (int i = 0, size = tagsSelected.size(); i < size; i++) {
                if (i == tagsSelected.size() - 1) {
                    selectedBuilder.append(tagsSelected.get(i));
                    selectedAllBuilder.append(tagsAll.get(i));
                } else {
                    selectedBuilder.append(tagsSelected.get(i));
                    selectedBuilder.append(",");
                    selectedAllBuilder.append(tagsAll.get(i));
                    selectedAllBuilder.append(",");
                }

            }

            labelTextView.setText(selectedBuilder.toString());
            updateClassifyValue(selectedAllBuilder.toString(), filter.getSortData());

        } else if ("single_select".equals(filter.getImageUrl())) {
            // A single choice shows the header title and stores the subtitle as the field value.
            int columns = filter.getColumns();
            TextView labelTextView = (TextView) classifyViewMap.get(columns);
            labelTextView.setText(filter.getHeaderTitle());
            updateClassifyValue(filter.getSubtitle(), filter.getSortData());
        } else if ("".equals(filter.getImageUrl())) {
            int columns = filter.getColumns();
            TextView labelTextView = (TextView) classifyViewMap.get(columns);
            labelTextView.setText(filter.getHeaderTitle());
            updateClassifyValue(filter.getSubtitle(), filter.getSortData());
        } else if ("type_focus".equals(filter.getImageUrl())) {
            try {
                // With isLoading true, the bottom bar is shown and the emoji panel closed; with
                // false, the bar is hidden. The editor and row are kept for the at-picker, emoji
                // input and showing the keyboard.
                if (filter.isLoading()) {
                    setBottomBarVisible(true);

                    if (linFace.getVisibility() == View.VISIBLE) {
                        linFace.setVisibility(View.GONE);
                        imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
                    }
                } else {
                    setBottomBarVisible(false);
                }
                focusedEditText = (PasteEditText) filter.getRootView();
                focusedItemPosition = filter.getPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("".equals(filter.getImageUrl())) {
            if (focusedEditText != null) {
                if (filter.getPosition() + 1 != filter.getSortItems().size()) {
                    EmojiHelper.insertEmoji(focusedEditText, (EmojiItem) filter.getAdapterView().getAdapter().getItem(filter.getPosition()));
                } else {
                    EmojiHelper.deleteEmojiBeforeCursor(focusedEditText);
                }
            }
        } else if ("classify_qiniu_image_key".equals(filter.getImageUrl())) {
            // The key's position holds the field's kindid; every matching entry gets the uploaded
            // URL and size, which makes checkClassifyInfo accept a required image field.
            ForumQiNiuKeyEntity qiNiuKeyEntity = filter.getQiniuKey();
            int size = classifyInfoList.size();
            for (int i = 0; i < size; i++) {
                ClassifyInfoEntity classifyInfoEntity = classifyInfoList.get(i);
                if (classifyInfoEntity.getKindid() == qiNiuKeyEntity.getPosition()) {
                    ClassifyInfoEntity.ImageData imageData = new ClassifyInfoEntity.ImageData();
                    imageData.setUrl(qiNiuKeyEntity.getUrl());
                    imageData.setWidth(qiNiuKeyEntity.getWidth());
                    imageData.setHeight(qiNiuKeyEntity.getHeight());
                    classifyInfoEntity.setImage(imageData);

                }
            }

        } else if ("type_hide_emoji".equals(filter.getImageUrl())) {
            // Closes the emoji panel and resets the face icon tint.
            linFace.setVisibility(View.GONE);
            imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
        } else if ("qiniu_image_fail".equals(filter.getImageUrl())) {
            // The draft saved with type 1 at publish goes back to type 0, so it stays as a plain
            // draft; the failure toast is shown and the progress dialog dismissed.
            DraftService.updateDraftType(0, lastSavedId);
            Toast.makeText(getApplicationContext(), "发布帖子失败", Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if ("TYPE_FIRST_ITEM".equals(filter.getImageUrl())) {
            // Reports the first row's editor, so the at-picker works before any row has sent
            // type_focus.
            focusedEditText = (PasteEditText) filter.getRootView();
            focusedItemPosition = 0;
        }
    }

    /**
     * Builds a multi-level select field: a label, a required marker and a content TextView that is
     * stored under the kindid for onEvent(ForumFilter) to fill. Tapping the field opens
     * MultiLevelSelectActivity with the field's DataBean.
     */
    private void addLevelSelectField(final SortTypeEntity.DataBean dataBean) {
        // 多级分类
        View levelSelectField = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = (TextView) levelSelectField.findViewById(R.id.tv_select);
        TextView tvNotNull = (TextView) levelSelectField.findViewById(R.id.tv_not_null);
        tvSelect.setText(dataBean.getName());
        RelativeLayout ll_select = (RelativeLayout) levelSelectField.findViewById(R.id.ll_select);
        TextView tv_select_content = (TextView) levelSelectField.findViewById(R.id.tv_select_content);
        tv_select_content.setHint(dataBean.getDesc());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
        ll_classify_info.addView(levelSelectField);

        classifyViewMap.put(dataBean.getKindid(), tv_select_content);

        // The entry starts with no value; updateClassifyValue fills it when a choice arrives.
        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);


        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForumPublishActivity.this, MultiLevelSelectActivity.class);
                intent.putExtra("", dataBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a url input field. Every keystroke stores the value; losing focus runs the required
     * and url checks as toasts only; gaining focus resets the row index and hides the bottom bar.
     */
    private void addUrlField(final SortTypeEntity.DataBean dataBean, int maxKindId, int kindId) {
        // 链接
        View textField = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_classify_info = (TextView) textField.findViewById(R.id.tv_num);
        TextView tvNotNull = (TextView) textField.findViewById(R.id.tv_not_null);
        final EditText et_classify_info = (EditText) textField.findViewById(R.id.et_num_content);
        et_classify_info.setInputType(InputType.TYPE_CLASS_TEXT);
        et_classify_info.setHint(dataBean.getDesc());

        // maxKindId holds the first input field's kindid, so only that field asks for focus.
        if (kindId == maxKindId) {
            et_classify_info.setFocusable(true);
            et_classify_info.setFocusableInTouchMode(true);
            et_classify_info.requestFocus();
            et_classify_info.findFocus();
        }

        tv_classify_info.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
        // A view keeps one focus listener and one click listener, so the focus listener set below
        // and the one from focusOnClick take the place of the ones set here.
        bindEditTextFocus(et_classify_info);
        ll_classify_info.addView(textField);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        et_classify_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                updateClassifyValue(text, dataBean);
            }
        });

        et_classify_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (dataBean.getRequired() == 1) { // 1必填，0选填
                        int lengthString = et_classify_info.getText().length();
                        if (lengthString == 0) {
                            Toast.makeText(ForumPublishActivity.this, dataBean.getName() + ForumPublishActivity.this.getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                            // An empty required field shows only the required toast, skipping the
                            // url check.
                            return;
                        }
                    }
                    // Only a toast is shown; the value is kept, and publishForum checks it again
                    // through checkClassifyInfo.
                    boolean urlString = StringUtils.isUrl(et_classify_info.getText().toString());
                    if (!urlString) {
                        Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_url), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // -1 marks that no body row has focus, so body row actions no longer point at
                    // the last row.
                    focusedItemPosition = -1;
                    setBottomBarVisible(false);
                }
            }
        });


        focusOnClick(et_classify_info);
    }

    /**
     * Builds a textarea field the same way as the url field, but it checks the length on blur
     * instead of the url format.
     */
    private void addTextAreaField(final SortTypeEntity.DataBean dataBean, int maxKindId, int kindId) {
        // 多行文字
        View textAreaField = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_classify_info = (TextView) textAreaField.findViewById(R.id.tv_num);
        TextView tvNotNull = (TextView) textAreaField.findViewById(R.id.tv_not_null);
        final EditText et_classify_info = (EditText) textAreaField.findViewById(R.id.et_num_content);
        et_classify_info.setInputType(InputType.TYPE_CLASS_TEXT);
        et_classify_info.setHint(dataBean.getDesc());

        if (kindId == maxKindId) {
            et_classify_info.setFocusable(true);
            et_classify_info.setFocusableInTouchMode(true);
            et_classify_info.requestFocus();
            et_classify_info.findFocus();
        }

        tv_classify_info.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }

        bindEditTextFocus(et_classify_info);
        ll_classify_info.addView(textAreaField);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        et_classify_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                updateClassifyValue(text, dataBean);
            }
        });

        et_classify_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (dataBean.getRequired() == 1) { // 1必填，0选填
                        int lengthString = et_classify_info.getText().length();
                        if (lengthString == 0) {
                            Toast.makeText(ForumPublishActivity.this, dataBean.getName() + ForumPublishActivity.this.getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Example: with maxlength "50", 60 characters show the limit toast; the text
                    // is kept either way.
                    int lengthString = et_classify_info.getText().length();
                    if (!StringUtils.isEmpty(dataBean.getMaxlength())) {
                        int secondMax = Integer.valueOf(dataBean.getMaxlength());
                        if (lengthString > secondMax) {
                            Toast.makeText(ForumPublishActivity.this, "最大不能超过" + secondMax + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    focusedItemPosition = -1;
                    setBottomBarVisible(false);
                }
            }
        });

        focusOnClick(et_classify_info);
    }


    /**
     * Builds a plain text field; it uses the same shape and length rule as the textarea builder.
     */
    private void addTextField(final SortTypeEntity.DataBean dataBean, int maxkindId, int kindId) {
        // 字符串
        View textField = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_classify_info = (TextView) textField.findViewById(R.id.tv_num);
        TextView tvNotNull = (TextView) textField.findViewById(R.id.tv_not_null);
        final EditText et_classify_info = (EditText) textField.findViewById(R.id.et_num_content);
        et_classify_info.setInputType(InputType.TYPE_CLASS_TEXT);
        et_classify_info.setHint(dataBean.getDesc());

        if (kindId == maxkindId) {
            et_classify_info.setFocusable(true);
            et_classify_info.setFocusableInTouchMode(true);
            et_classify_info.requestFocus();
            et_classify_info.findFocus();
        }

        tv_classify_info.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }

        bindEditTextFocus(et_classify_info);
        ll_classify_info.addView(textField);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        et_classify_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                updateClassifyValue(text, dataBean);
            }
        });

        et_classify_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (dataBean.getRequired() == 1) { // 1必填，0选填
                        String string = et_classify_info.getText().toString();
                        // Unlike the url and email builders, the emptiness test here goes through
                        // StringUtils.isEmpty instead of the length.
                        if (StringUtils.isEmpty(string)) {
                            Toast.makeText(ForumPublishActivity.this, dataBean.getName() + ForumPublishActivity.this.getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    int lengthString = et_classify_info.getText().length();
                    if (!StringUtils.isEmpty(dataBean.getMaxlength())) {
                        int secondMax = Integer.valueOf(dataBean.getMaxlength());
                        if (lengthString > secondMax) {
                            Toast.makeText(ForumPublishActivity.this, "最大不能超过" + secondMax + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    focusedItemPosition = -1;
                    setBottomBarVisible(false);
                }
            }
        });


        focusOnClick(et_classify_info);
    }


    /**
     * Builds a single select field; tapping it opens SingleSelectActivity, and the single_select
     * event fills the content TextView stored under the kindid.
     */
    private void addSingleSelectField(final SortTypeEntity.DataBean dataBean) {
        // 单选
        View singleSelectField = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = (TextView) singleSelectField.findViewById(R.id.tv_select);
        TextView tvNotNull = (TextView) singleSelectField.findViewById(R.id.tv_not_null);
        RelativeLayout ll_select = (RelativeLayout) singleSelectField.findViewById(R.id.ll_select);
        TextView tv_select_content = (TextView) singleSelectField.findViewById(R.id.tv_select_content);
        tvSelect.setText(dataBean.getName());
        tv_select_content.setHint(dataBean.getDesc());

        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
        ll_classify_info.addView(singleSelectField);

        classifyViewMap.put(dataBean.getKindid(), tv_select_content);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForumPublishActivity.this, SingleSelectActivity.class);
                intent.putExtra(SINGLE_SELECT, dataBean);
                startActivity(intent);
            }
        });

    }


    /**
     * Builds a numeric range field; numeric input type, value stored on each change, bounds
     * checked on blur by checkNumberOnFocusChange.
     */
    private void addRangeField(final SortTypeEntity.DataBean dataBean, int maxKindId, int kindId) {
        // 数字范围
        View rangeField = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_classify_info = (TextView) rangeField.findViewById(R.id.tv_num);
        TextView tvNotNull = (TextView) rangeField.findViewById(R.id.tv_not_null);
        final EditText et_classify_info = (EditText) rangeField.findViewById(R.id.et_num_content);
        et_classify_info.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_classify_info.setHint(dataBean.getDesc());

        if (kindId == maxKindId) {
            et_classify_info.setFocusable(true);
            et_classify_info.setFocusableInTouchMode(true);
            et_classify_info.requestFocus();
            et_classify_info.findFocus();
        }

        tv_classify_info.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }

        bindEditTextFocus(et_classify_info);
        ll_classify_info.addView(rangeField);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        et_classify_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                updateClassifyValue(number, dataBean);
            }
        });

        et_classify_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkNumberOnFocusChange(dataBean, et_classify_info, hasFocus);
            }
        });

        focusOnClick(et_classify_info);
    }

    /**
     * Builds a number field identical in behavior to the range builder; both share
     * checkNumberOnFocusChange.
     */
    private void addNumberField(final SortTypeEntity.DataBean dataBean, int maxKindId, int kindId) {
        // 数字
        View numberField = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_classify_info = (TextView) numberField.findViewById(R.id.tv_num);
        TextView tvNotNull = (TextView) numberField.findViewById(R.id.tv_not_null);
        final EditText et_classify_info = (EditText) numberField.findViewById(R.id.et_num_content);
        et_classify_info.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_classify_info.setHint(dataBean.getDesc());

        if (kindId == maxKindId) {
            et_classify_info.setFocusable(true);
            et_classify_info.setFocusableInTouchMode(true);
            et_classify_info.requestFocus();
            et_classify_info.findFocus();
        }

        tv_classify_info.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }

        bindEditTextFocus(et_classify_info);
        ll_classify_info.addView(numberField);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        et_classify_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                updateClassifyValue(number, dataBean);
            }
        });

        et_classify_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkNumberOnFocusChange(dataBean, et_classify_info, hasFocus);
            }
        });

        focusOnClick(et_classify_info);
    }

    // 数字输入失去焦点时按上下限校验
    private void checkNumberOnFocusChange(SortTypeEntity.DataBean dataBean, EditText et_classify_info, boolean hasFocus) {
        // On blur, applies the required check and then the same "min,max" bound rules as
        // checkClassifyInfo, but only shows toasts. On focus, resets the row index and hides the
        // bottom bar. Exceptions are printed.
        try {
            if (!hasFocus) {

                String maxlength = dataBean.getMaxlength();
                String minVal = "", maxVal = "";
                if (!StringUtils.isEmpty(maxlength)) {
                    try {
                        String[] vals = maxlength.split(",");
                        minVal = vals[0];
                        maxVal = vals[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isEmpty(minVal)) {
                    minVal = "";
                }
                if (StringUtils.isEmpty(maxVal)) {
                    maxVal = "";
                }

                String selectString = et_classify_info.getText().toString();

                if (dataBean.getRequired() == 1) { // 1必填，0选填
                    if (StringUtils.isEmpty(selectString)) {
                        Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (!StringUtils.isEmpty(selectString)) {
                    // Example: with maxlength "0,100", a value judged greater than 100 shows the
                    // max toast.
                    if ("0".equals(minVal) && !"0".equals(maxVal)) {  // 只有上限
                        if (StringUtils.isGreater(selectString, maxVal)) {
                            Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_range_max) + maxVal, Toast.LENGTH_SHORT).show();
                        }
                    } else if (!"0".equals(minVal) && "0".equals(maxVal)) { // 只有下限
                        if (!StringUtils.isGreater(selectString, minVal)) {
                            Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_range_min) + minVal, Toast.LENGTH_SHORT).show();
                        }
                    } else if (!"0".equals(minVal) && !StringUtils.isEmpty(selectString)) { // 有上限又有下限
                        if (!StringUtils.isGreater(selectString, minVal) || StringUtils.isGreater(selectString, maxVal)) {
                            Toast.makeText(ForumPublishActivity.this, dataBean.getName() + "必须在最小值" + minVal + "" + maxVal + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                focusedItemPosition = -1;
                setBottomBarVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a picture field: a horizontal, non-focusable list driven by ImageSelectAdapter with
     * the field's kindid. onActivityResult later finds it in classifyViewMap under that kindid.
     */
    private void addImageField(final SortTypeEntity.DataBean dataBean) {
        // 图片
        View imageField = inflater.inflate(R.layout.layout_classify_info_image, ll_classify_info, false);
        TextView tvImage = (TextView) imageField.findViewById(R.id.tv_image);
        TextView tvNotNull = (TextView) imageField.findViewById(R.id.tv_not_null);
        RecyclerView rv_add_image = (RecyclerView) imageField.findViewById(R.id.rv_add_image);
        // Not focusable, so the list does not take focus away from the text inputs.
        rv_add_image.setFocusable(false);
        tvImage.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
        ll_classify_info.addView(imageField);

        classifyViewMap.put(dataBean.getKindid(), rv_add_image);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);


        ImageSelectAdapter imageSelectAdapter = new ImageSelectAdapter(this, dataBean.getKindid());
        rv_add_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_add_image.setAdapter(imageSelectAdapter);

    }


    /**
     * Builds an email field; on blur, an empty required value shows the required toast, otherwise
     * StringUtils.isEmail decides whether the email toast appears.
     */
    private void addEmailField(final SortTypeEntity.DataBean dataBean, int maxKindId, int kindId) {
        // 邮箱
        View emailField = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tv_classify_info = (TextView) emailField.findViewById(R.id.tv_num);
        TextView tvNotNull = (TextView) emailField.findViewById(R.id.tv_not_null);
        final EditText et_classify_info = (EditText) emailField.findViewById(R.id.et_num_content);
        et_classify_info.setHint(dataBean.getDesc());
        et_classify_info.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        if (kindId == maxKindId) {
            et_classify_info.setFocusable(true);
            et_classify_info.setFocusableInTouchMode(true);
            et_classify_info.requestFocus();
            et_classify_info.findFocus();
        }

        tv_classify_info.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }

        bindEditTextFocus(et_classify_info);
        ll_classify_info.addView(emailField);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        et_classify_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String string = s.toString();
                updateClassifyValue(string, dataBean);
            }
        });

        et_classify_info.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (dataBean.getRequired() == 1) { // 1必填，0选填
                        int lengthString = et_classify_info.getText().length();
                        if (lengthString == 0) {
                            Toast.makeText(ForumPublishActivity.this, dataBean.getName() + ForumPublishActivity.this.getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    boolean emailString = StringUtils.isEmail(et_classify_info.getText().toString());
                    if (!emailString) {
                        Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_email), Toast.LENGTH_LONG).show();
                    }
                } else {
                    focusedItemPosition = -1;
                    setBottomBarVisible(false);
                }
            }
        });

        focusOnClick(et_classify_info);
    }


    /**
     * Builds a multi-select field; tapping it opens MultipleSelectActivity with the field's
     * DataBean and the shared selectedOptions list.
     */
    private void addMultiSelectField(final SortTypeEntity.DataBean dataBean) {
        // 多选
        View muSelectField = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = (TextView) muSelectField.findViewById(R.id.tv_select);
        TextView tvNotNull = (TextView) muSelectField.findViewById(R.id.tv_not_null);
        RelativeLayout ll_select = (RelativeLayout) muSelectField.findViewById(R.id.ll_select);
        TextView tv_select_content = (TextView) muSelectField.findViewById(R.id.tv_select_content);
        tvSelect.setText(dataBean.getName());
        tv_select_content.setHint(dataBean.getDesc());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
        ll_classify_info.addView(muSelectField);

        classifyViewMap.put(dataBean.getKindid(), tv_select_content);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForumPublishActivity.this, MultipleSelectActivity.class);
                intent.putExtra(MU_SELECT, dataBean);
                intent.putStringArrayListExtra(SELECTED, selectedOptions);
                startActivity(intent);

            }
        });

    }

    /**
     * Builds a date field; tapping the content text opens a date picker seeded from the text it
     * shows.
     */
    private void addDateField(final SortTypeEntity.DataBean dataBean) {
        // 日期
        View dateField = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = (TextView) dateField.findViewById(R.id.tv_select);
        TextView tvNotNull = (TextView) dateField.findViewById(R.id.tv_not_null);
        final TextView tv_select_content = (TextView) dateField.findViewById(R.id.tv_select_content);
        tvSelect.setText(dataBean.getName());
        tv_select_content.setHint(dataBean.getDesc());
        if (dataBean.getRequired() == 1) { // 1必填，0选填
            tvNotNull.setVisibility(View.VISIBLE);
        } else {
            tvNotNull.setVisibility(View.GONE);
        }
        ll_classify_info.addView(dateField);

        classifyViewMap.put(dataBean.getKindid(), tv_select_content);

        ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
        infoEntity.setType(dataBean.getType());
        infoEntity.setKindid(dataBean.getKindid());
        infoEntity.setIdentifier(dataBean.getIdentifier());
        infoEntity.setName(dataBean.getName());
        infoEntity.setMaxlength(dataBean.getMaxlength());
        infoEntity.setRequired(dataBean.getRequired());
        classifyInfoList.add(infoEntity);

        tv_select_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Handles the set callback only while the picker view is on screen.
                        if (view.isShown()) {
                            try {
                                String dateStr = year + "-";
                                // DatePicker months are zero-based: monthOfYear 2 with day 5 gives
                                // "-03-05" after the year, with single digits padded by a leading
                                // zero.
                                int month = monthOfYear + 1;
                                if (month < 10) {
                                    dateStr += ("0" + month + "-");
                                } else {
                                    dateStr += (month + "-");
                                }
                                if (dayOfMonth < 10) {
                                    dateStr += ("0" + dayOfMonth);
                                } else {
                                    dateStr += (dayOfMonth + "");
                                }
                                tv_select_content.setText(dateStr);

                                // Every entry with this kindid gets the date, unlike
                                // updateClassifyValue, which stops at the first match.
                                for (int i = 0; i < classifyInfoList.size(); i++) {
                                    ClassifyInfoEntity infoEntity = classifyInfoList.get(i);
                                    if (infoEntity.getKindid() == dataBean.getKindid()) {
                                        infoEntity.setSelect(dateStr);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, tv_select_content);
            }
        });

    }

    /**
     * Makes the field focusable in touch mode and focuses it on tap, so a tap always moves focus
     * to it.
     */
    private void focusOnClick(final EditText et_classify_info) {
        et_classify_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_classify_info.setFocusable(true);
                et_classify_info.setFocusableInTouchMode(true);
                et_classify_info.requestFocus();
                et_classify_info.findFocus();
            }
        });
    }


    /**
     * Stores the value in the first entry with the field's kindid; when none exists, a new entry
     * is appended so the value is not lost.
     */
    private void updateClassifyValue(String value, SortTypeEntity.DataBean dataBean) {
        int kindid = dataBean.getKindid();
        boolean has = false;
        for (int i = 0; i < classifyInfoList.size(); i++) {
            ClassifyInfoEntity infoEntity = classifyInfoList.get(i);
            if (infoEntity.getKindid() == kindid) {
                infoEntity.setSelect(value);
                has = true;
                break;
            }
        }
        if (!has) {
            ClassifyInfoEntity infoEntity = new ClassifyInfoEntity();
            infoEntity.setSelect(value);
            infoEntity.setType(dataBean.getType());
            infoEntity.setKindid(dataBean.getKindid());
            infoEntity.setIdentifier(dataBean.getIdentifier());
            infoEntity.setName(dataBean.getName());
            infoEntity.setMaxlength(dataBean.getMaxlength());
            infoEntity.setRequired(dataBean.getRequired());
            classifyInfoList.add(infoEntity);
        }
    }

    /**
     * Closes the emoji panel and resets the face icon tint when the field is tapped or its focus
     * changes either way.
     */
    private void bindEditTextFocus(EditText editText) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(mContext, R.color.color_999999));
            }
        });
    }


    /**
     * Reads the date shown in the field, or today when it is empty, as yyyy-MM-dd. The year, month
     * and day come from fixed positions 0-4, 5-7 and 8-10, and the month is lowered by one for the
     * zero-based picker. A year of 1970 is replaced by the current year minus 23; any parse error
     * is printed and no dialog opens.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener l, TextView desc) {
        String timeString = desc.getText().toString();
        try {
            timeString = trimAtMarker(timeString);
            if (TextUtils.isEmpty(timeString)) {
                timeString = formatDate(new Date());
            }

            String yearString = timeString.substring(0, 4);

            if (yearString.equals("1970")) {
                yearString = (DateUtil.getCurrentYear() - 23) + "";
            }

            String monthString = timeString.substring(5, 7);
            String dayString = timeString.substring(8, 10);

            showDatePickerDialog(desc, l, Integer.parseInt(yearString), Integer.parseInt(monthString) - 1, Integer.parseInt(dayString));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception while cutting is printed, and the text is returned as it was.
     */
    private static String trimAtMarker(String txt) {
        try {
            if (txt.contains("")) {
                txt = txt.substring(0, txt.indexOf(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return txt;
    }

    private void showDatePickerDialog(final TextView desc, DatePickerDialog.OnDateSetListener l, int year, int month, int day) {
        new DatePickerDialog(mContext, l, year, month, day).show();
    }

    /**
     * Formats with the pattern yyyy-MM-dd in the default locale; returns an empty string if
     * formatting throws.
     */
    private static String formatDate(Date date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 发帖
    private void publishForum() {
        // Without a login, the login screen opens and nothing is saved.
        if (!UserSession.getInstance().isLogin()) {
            Toast.makeText(this, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
            tv_forum_publish.setClickable(true);
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        } else {
            // 校验必填项
            boolean pass = true;
            // Checks run in order: theme, title in mode 1, classify fields, then body text. The
            // first failure shows its toast and stops.
            if (themeRequired == 1 && selectedThemeId == 0) {
                pass = false;
                Toast.makeText(this, getResources().getString(R.string.forum_message_theme), Toast.LENGTH_SHORT).show();
                return;
            }

            if (SettingsManager.getInstance().getForumMode() == 1) { // 需要写标题的模式
                if (StringUtils.isEmpty(edit_forumPublishTitle.getText().toString().trim())) {
                    pass = false;
                    Toast.makeText(this, getResources().getString(R.string.forum_title_msg), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (!checkClassifyInfo()) {
                pass = false;
                return;
            }

            if (pass) {
                if (addImgTextList.size() > 0) {
                    // 校验内容不能为空
                    boolean noContent = false;
                    // The flag becomes true once any row has text, so a post with pictures only
                    // and no text is refused.
                    for (int i = 0; i < addImgTextList.size(); i++) {
                        String content = addImgTextList.get(i).getInputContent();
                        if (!StringUtils.isEmpty(content)) { // 只要有一个不为空，就是不为空
                            noContent = true;
                            break;
                        }
                    }
                    if (!noContent) {
                        Toast.makeText(this, "帖子内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The app-wide list is refilled with one copy per row, and the first copy's
                    // text becomes the stored summary.
                    MyApplication.getForumPTList().clear();
                    List<String> images = new ArrayList<>();

                    for (int i = 0; i < addImgTextList.size(); i++) {

                        AddImgTextEntity addImgTextEntity = addImgTextList.get(i);
                        List<ForumQiNiuKeyEntity> imagePath = addImgTextEntity.getImagePath();
                        // The trailing placeholder is removed from the live row list, because
                        // every remaining URL is stored as an image below.
                        if (imagePath.size() >= 1) {
                            ForumQiNiuKeyEntity keyEntity = imagePath.get(imagePath.size() - 1);
                            String url = keyEntity.getUrl();
                            if (url.equals("add")) {
                                imagePath.remove(keyEntity);
                            }
                        }

                        for (int j = 0; j < imagePath.size(); j++) {
                            images.add(imagePath.get(j).getUrl());
                        }
                        AddImgTextEntity entityCopy = new AddImgTextEntity();
                        entityCopy.setFailId(addImgTextEntity.getFailId());
                        entityCopy.setHintName(addImgTextEntity.getHintName());
                        entityCopy.setInputContent(addImgTextEntity.getInputContent());
                        entityCopy.setImagePath(addImgTextEntity.getImagePath());
                        entityCopy.setDraftId(addImgTextEntity.getDraftId());
                        entityCopy.setPosition(addImgTextEntity.getPosition());
                        entityCopy.setAtUids(addImgTextEntity.getAtUids());
                        entityCopy.setAtUidsInt(addImgTextEntity.getAtUidsInt());
                        entityCopy.setAtContent(addImgTextEntity.getAtContent());
                        MyApplication.getForumPTList().add(entityCopy);
                    }

                    String forumTitle = edit_forumPublishTitle.getText().toString();

                    Forum_PublishEntity publishEntity = new Forum_PublishEntity();
                    // For a failed post, the existing publish record is reused, so postId keeps
                    // its old id. The old image rows, draft rows, draft and theme types are
                    // deleted before saving again.
                    if (isEditingFailedForum) {
                        MyDraftEntity tempDraftEntity = new Select().from(MyDraftEntity.class).where("pid = ? and type = ?", editItemDB_id, 0).executeSingle();
                        publishEntity = new Select().from(Forum_PublishEntity.class).where("", editItemDB_id).executeSingle();
                        // 重新编辑后删除原有的图片记录、AddImgTextEntity和草稿
                        new Delete().from(Forum_PublishEntity.ForumImagePathEntity.class).where(" forumimagepath = ? ", editItemDB_id).execute();
                        List<AddImgTextEntity> addImgTextEntityList = DraftService.getDraftItems(tempDraftEntity.getId());
                        int size = addImgTextEntityList.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                DraftService.deleteImgTextItem(addImgTextEntityList.get(i).getId());
                            }
                        }
                        DraftService.clearDraftContent(tempDraftEntity.getId());

                        DraftService.deleteDraftByPid(0, Long.parseLong(editItemDB_id));
                        DraftService.deleteThemeTypes(forumId, editItemDB_id);

                    }
                    publishEntity.setUid(UserSession.getInstance().getUid() + "");
                    publishEntity.setFid(Integer.valueOf(forumId));
                    publishEntity.setFname(forumName + "");
                    publishEntity.setForumTitle(forumTitle + "");
                    String forumContent = MyApplication.getForumPTList().get(0).getInputContent();
                    // The stored summary holds at most 25 characters: a 40-character first row
                    // keeps its first 25.
                    if (!StringUtils.isEmpty(forumContent) && forumContent.length() > 25) {
                        forumContent = forumContent.substring(0, 25);
                    }
                    publishEntity.setForumContent(forumContent);
                    publishEntity.setSortid(sortId);
                    publishEntity.setTypeid(selectedThemeId);
                    publishEntity.save();

                    // The id exists only after save(), so the draft and image rows below link to
                    // it.
                    postId = publishEntity.getId();
                    saveTitleSummary(publishEntity);

                    // Saves a type 1 draft linked to postId; its id is kept so the
                    // qiniu_image_fail event can set it back to type 0.
                    lastSavedId = saveDraftAndPublish(postId, 1);

                    for (String image : images) {
                        Forum_PublishEntity.ForumImagePathEntity imagePathEntity = new Forum_PublishEntity.ForumImagePathEntity();
                        imagePathEntity.setForumPublish(publishEntity);
                        if (image.startsWith("file://")) {
                            image = image.replace("file://", "");
                        }
                        imagePathEntity.setLocalImagePath(image);
                        imagePathEntity.save();
                    }

                    // The sort definition and the field values are stored app-wide as JSON, so
                    // they remain available after this screen closes.
                    if (sortType != null) {
                        String sortString = JSON.toJSONString(sortType);
                        AppConfig.getInstance().setSortTypeJson(sortString);
                    }
                    String classifyString = JSON.toJSONString(classifyInfoList);
                    AppConfig.getInstance().setClassifyInfoJson(classifyString);


                    // Type 9 hands the stored post to the upload service, together with the
                    // sending index and the coordinates, which stay null until a fix is received.
                    Intent intent = new Intent(mContext, UpLoadService.class);
                    intent.putExtra("type", 9);
                    intent.putExtra("postid", postId);
                    intent.putExtra("publish_item_sending_index", publishSendingIndex);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    startService(intent);

                    if (!webviewPublish) {
                        // Opens the forum's plate screen with the new record id; this is skipped
                        // when the screen was opened from a web page.
                        Intent plateIntent = new Intent(mContext, ForumPlateActivity.class);
                        plateIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        plateIntent.putExtra("", forumId + "");
                        plateIntent.putExtra("FNAME", forumName + "");
                        plateIntent.putExtra("enter_after_publish_forum", true);
                        plateIntent.putExtra("post_in_db_id", postId);
                        plateIntent.putExtra("", returnToMainTab);
                        startActivity(plateIntent);
                    }

                    // Set before finish() so that finish() goes straight to exitPublish instead of
                    // the draft prompt.
                    publishFinished = true;
                    finish();

                }
            }
        }

    }

    /**
     * Stores a short label for the post with AppConfig.setPublishTitle. A title longer than 16
     * characters is cut to 16 plus "...". With no title, the stored content is used; when the
     * result is empty, the user name is used. Exceptions are printed.
     */
    private void saveTitleSummary(Forum_PublishEntity publishEntity) {
        try {
            String summaryTitle = publishEntity.getForumTitle() + "";
            if (!StringUtils.isEmpty(summaryTitle.trim())) {
                String reg = "";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(summaryTitle);
                while (matcher.find()) {
                    String wrapper = matcher.group();
                    summaryTitle = summaryTitle.replace(wrapper, "");
                }
                summaryTitle = summaryTitle.trim();
                if (summaryTitle.length() > 16) {
                    summaryTitle = summaryTitle.substring(0, 16) + "...";
                }
            } else {
                String forumContent = publishEntity.getForumContent();

                String reg = "";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(forumContent);
                while (matcher.find()) {
                    String wrapper = matcher.group();
                    forumContent = forumContent.replace(wrapper, "");
                }

                if (!StringUtils.isEmpty(forumContent)) {
                    // Example: a 30-character first row is stored as 25 characters, which is more
                    // than 16, so the label is its first 16 characters plus "...". Under 5
                    // characters, the user name is used.
                    if (forumContent.length() < 5) {
                        summaryTitle = "" + UserSession.getInstance().getUserName() + "";
                    } else if (forumContent.length() >= 5 && forumContent.length() <= 16) {
                        summaryTitle = "" + publishEntity.getForumContent();
                    } else {
                        summaryTitle = publishEntity.getForumContent().substring(0, 16) + "...";
                    }
                }
            }

            if (StringUtils.isEmpty(summaryTitle)) {
                summaryTitle = "" + UserSession.getInstance().getUserName() + "";
            }
            AppConfig.getInstance().setPublishTitle(summaryTitle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first difference found, checking in order: theme flags index by index,
     * the title, the row count, and then each row's text, image count and image URLs.
     */
    private boolean hasUnsavedChanges() {
        // 先判定话题有没有修改
        if (themeTypeList != null && themeTypeList.size() > 0) {
            for (int i = 0; i < themeTypeList.size(); i++) {
                ThemeTypeEntity.TypesBean typesBean = themeTypeList.get(i);
                // A theme index with no saved counterpart is compared against a fresh TypesBean.
                ThemeTypeEntity.TypesBean originalTypeBean = originalThemeType == null || i >= originalThemeType.getTypes().size() ? new ThemeTypeEntity.TypesBean() : originalThemeType.getTypes().get(i);
                Boolean selected = typesBean.isSelect();
                Boolean originalTypeBeanSelect = originalTypeBean.isSelect();
                if (selected.compareTo(originalTypeBeanSelect) != 0) {
                    return true; // 修改了话题
                }
            }
        }

        // 标题是否修改
        String newForumTitle = edit_forumPublishTitle.getText().toString();
        // A null title from the database becomes empty before comparing, so a title box that is
        // still empty does not count as a change.
        if (forumTitle == null) { // 避免因为数据库读出的为null，而影响判断
            forumTitle = "";
        }
        if (!newForumTitle.equals(forumTitle)) {
            return true;
        }

        // 发帖内容是否修改
        if (originalImgTextList.size() != addImgTextList.size()) { // 增加或删除了内容
            return true;
        }
        for (int i = 0; i < addImgTextList.size(); i++) {
            AddImgTextEntity newImgTextEntity = addImgTextList.get(i);
            AddImgTextEntity oldImgTextEntity = originalImgTextList.get(i);


            if (!newImgTextEntity.getInputContent().equals(oldImgTextEntity.getInputContent())) { // 在内容中修改了
                return true;
            }

            if (newImgTextEntity.getImagePath().size() != oldImgTextEntity.getImagePath().size()) { // 在图片中修改了
                return true;
            }
            for (int j = 0; j < newImgTextEntity.getImagePath().size(); j++) {
                ForumQiNiuKeyEntity newQiNiuKeyEntity = newImgTextEntity.getImagePath().get(j);
                ForumQiNiuKeyEntity oldQiNiuKeyEntity = oldImgTextEntity.getImagePath().get(j);
                if (!newQiNiuKeyEntity.getUrl().equals(oldQiNiuKeyEntity.getUrl())) { // 在图片中修改了
                    return true;
                }
            }
        }


        return false;
    }


    /**
     * Called by the bus when a forum is chosen. The event's name field holds the forum id, url the
     * forum name, flag the typePosition and data the init data. The classify views and the theme
     * list are cleared first because initClassifyInfo appends to them.
     */
    public void onEvent(ForumInit forumInit) {

        try {
            rv_themes.setFocusable(false);
            forumId = forumInit.getName();
            forumName = forumInit.getUrl();
            themeType = forumInit.getThemeType();
            if (themeType != null) {
                List<ThemeTypeEntity.TypesBean> typesBeanList = themeType.getTypes();
                if (typesBeanList != null) {

                    for (int i = 0; i < typesBeanList.size(); i++) {
                        typesBeanList.get(i).setRequired(themeType.getRequired());
                        typesBeanList.get(i).setFid(forumId);
                    }
                }

            }
            typePosition = forumInit.getFlag();
            // An empty name leaves the forum label as it was.
            if (!StringUtils.isEmpty(forumName)) {
                publish_forum_title.setText(forumName);
            }
            forumInitData = forumInit.getData();

            ll_classify_info.removeAllViews();
            themeTypeList.clear();

            initClassifyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * name holds the row index that img_at sent as a string, and position holds the cursor.
     * Example: row "2" with cursor 5 inserts the nickname at index 5 of row 2. A row index of -1
     * makes get throw, and the catch prints it.
     */
    public void onEvent(ProfileContact profileContact) {
        try {
            int start = profileContact.getPosition();
            String name = profileContact.getName();
            ContactsDetailEntity contactsDetailEntity = profileContact.getContact();
            int position = 0;
            if (!StringUtils.isEmpty(name)) {
                position = Integer.valueOf(name);
            }
            AddImgTextEntity addImgTextEntity = addImgTextList.get(position);
            // When the row holds only "@", that text is cleared and the name is inserted at index
            // 0.
            if ("@".equals(addImgTextEntity.getInputContent())) {
                addImgTextEntity.setInputContent("");
                start = 0;
            }

            imgTextAdapter.insertContent(contactsDetailEntity.getNickname(), contactsDetailEntity.getUser_id(), start);

            imgTextAdapter.notifyItemChanged(position, 0);
            // The keyboard comes back 300 ms later through showKeyboardRunnable.
            mainHandler.postDelayed(showKeyboardRunnable, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onKeyboardShown(int height) {
        // With a single row nothing moves. When the focused row is the last visible one, the root
        // scrolls by the keyboard height. When it is the exact middle of the visible range, it
        // scrolls 180 more. Example: rows 2 to 2 visible with row 2 focused meets both conditions,
        // so both scrolls run.
        int start = linearLayoutManager.findFirstVisibleItemPosition();
        int end = linearLayoutManager.findLastVisibleItemPosition();
        try {
            if (addImgTextList.size() != 1) { // 只有一条时不用处理遮挡
                if (linearLayoutManager.findLastVisibleItemPosition() == focusedItemPosition) {
                    sv_root.smoothScrollBy(0, height);
                }
                if ((start + end) % 2 == 0 && (focusedItemPosition == (start + end) / 2)) {
                    sv_root.smoothScrollBy(0, 180);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onKeyboardClosed() {
    }

    /**
     * The 40dp bottom margin keeps the end of the scroll view above the bar while the bar is
     * shown; hiding the bar sets it to 0.
     */
    private void setBottomBarVisible(boolean isVisible) {
        if (isVisible) {
            linBottom.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) sv_root.getLayoutParams()).bottomMargin = ScreenUtil.dp2px(this, 40.0F);
        } else {
            linBottom.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) sv_root.getLayoutParams()).bottomMargin = ScreenUtil.dp2px(this, 0.0F);
        }
    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle state) {
        // The layout and ButterKnife binding must come before any use of a bound view below.
        setContentView(R.layout.activity_forum_publish);
        ButterKnife.bind(this);
        setSlidrCanBack();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Registered so the onEvent methods receive bus events; onDestroy unregisters.
        MyApplication.getBus().register(this);

        locationHelper = new LocationHelper();

        locationClient = new LocationClient(this);

        try {
            // getExtras() can be null, and the NullPointerException is caught, leaving an empty
            // id; each lookup has its own try, so one failure does not skip the next.
            forumId = getIntent().getExtras().getString("", "");
        } catch (Exception e) {
            forumId = "";
        }

        try {
            forumName = getIntent().getExtras().getString("fname", "");
        } catch (Exception e) {
            forumName = "";
        }

        try {
            // Empty values fall back to the settings defaults; if they are still empty, publishing
            // is disabled further down.
            if (StringUtils.isEmpty(forumId)) {
                forumId = SettingsManager.getInstance().getDefaultFid() + "";
            }
        } catch (Exception e) {
            forumId = "";
        }

        try {
            if (StringUtils.isEmpty(forumName)) {
                forumName = SettingsManager.getInstance().getDefaultFname() + "";
            }
        } catch (Exception e) {
            forumName = "";
        }

        if (getIntent() != null) {
            returnToMainTab = getIntent().getBooleanExtra("", false);
        }

        // A duration of Integer.MAX_VALUE keeps the snackbar up until MSG_COMPRESS_SUCCESS
        // dismisses it.
        compressSnackbar = Snackbar.make(activity_publish, "视频正在处理...", Integer.MAX_VALUE);

        themeType = (ThemeTypeEntity) getIntent().getSerializableExtra("ftheme");
        // The ftheme types get the group's required flag and the forum id, as in initClassifyInfo
        // and onEvent(ForumInit).
        if (themeType != null) {
            List<ThemeTypeEntity.TypesBean> typesBeanList = themeType.getTypes();
            if (typesBeanList != null) {
                for (int i = 0; i < typesBeanList.size(); i++) {
                    typesBeanList.get(i).setRequired(themeType.getRequired());
                    typesBeanList.get(i).setFid(forumId);
                }
            }

        }
        publishSendingIndex = getIntent().getIntExtra("publish_item_sending_index", 0);
        tagTab = getIntent().getIntExtra("tag_tab", 0);
        forumInitData = (ForumInitEntity.DataEntity) getIntent().getSerializableExtra("PUBLISH_DATA");

        typePosition = getIntent().getIntExtra("type_position", 0);
        // Neither back nor an outside touch dismisses it; in this class only the qiniu_image_fail
        // branch of onEvent(ForumFilter) closes it.
        progressDialog = new ProgressDialog(ForumPublishActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.forum_publish));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Created before initClassifyInfo, whose field builders put views into it.
        classifyViewMap = new SparseArray<>();


        webviewPublish = getIntent().getBooleanExtra("webview_publish_forum", false);
        tagName = getIntent().getStringExtra("tag");
        functionName = getIntent().getStringExtra("functionName");

        emojiPagerAdapter = new ForumPagerAdapter(getSupportFragmentManager());

        baseSettingLoader = new FeedApi<>();

        // Created before the theme adapter that wraps it and before initClassifyInfo fills it.
        themeTypeList = new ArrayList<>();

        LinearLayoutManager threadTypeLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_themes.setFocusable(false);
        rv_themes.setLayoutManager(threadTypeLinearLayoutManager);
        themeAdapter = new ThemeTypeAdapter(this, themeTypeList);
        rv_themes.setAdapter(themeAdapter);
        rv_themes.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.HORIZONTAL));

        // Mode 1 asks for a title, so it shows the title hint and hides the bottom bar; other
        // modes show the no-title hint and the bar.
        if (SettingsManager.getInstance().getForumMode() == 1) {
            edit_forumPublishTitle.setHint(getResources().getString(R.string.forum_title_hint));
            setBottomBarVisible(false);
        } else {
            edit_forumPublishTitle.setHint(getResources().getString(R.string.forum_title_hint_no));
            setBottomBarVisible(true);
        }


        // Order matters: rows and adapter first, then the edit data that refills them, then the
        // classify setup that reads themeType and sortType from it.
        initAddContent();

        loadEditData();

        try {
            initClassifyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initLocation();

        initView();

        initPublishButton();

        // Publishing stays disabled until onBaseSettingSucceed supplies a default forum.
        if (StringUtils.isEmpty(forumId) || StringUtils.isEmpty(forumName)) {
            tv_forum_publish.setEnabled(false);
            SettingsManager.getInstance().setListener(this);
        }

        try {
            sv_root.smoothScrollTo(0, 0);
        } catch (Exception e) {

        }

        // Released in onDestroy; it reports keyboard heights to onKeyboardShown.
        keyboardWatcher = new KeyboardHelper(this);
        keyboardWatcher.setKeyboardListener(this);

        edit_forumPublishTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        edit_forumPublishTitle.setFocusable(true);
                        edit_forumPublishTitle.setFocusableInTouchMode(true);
                        edit_forumPublishTitle.requestFocus();
                        edit_forumPublishTitle.findFocus();
                        focusedItemPosition = -1;
                        setBottomBarVisible(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returns false so the EditText still handles the touch itself, such as placing
                // the cursor.
                return false;
            }
        });

        // Takes the place of the focus listener that initEmoji set through bindEditTextFocus.
        edit_forumPublishTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBottomBarVisible(false);
                }
            }
        });


    }

    /**
     * Shows the keyboard on the reported editor 300 ms later through the shared runnable.
     */
    public void onEvent(ShowKeyboardEvent showKeyboardEvent) {
        mainHandler.postDelayed(showKeyboardRunnable, 300);
    }

    /**
     * The target size is computed first; compression starts 200 ms later on its own thread.
     */
    private void startVideoCompress(final String videoPath) {
        //生成压缩的宽，高。
        computeImageSize();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compressVideoFile(videoPath);
            }
        }, 200);
    }

    private void computeImageSize() {
        // Example on a 1080 by 1920 screen: portrait gives height 900 and width 1080/1920 times
        // 900, which is 506; landscape gives width 900 and height 506.
        if (!skipImageSizeCompute) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics, available from API 17, counts the full display including system
            // bars; older versions fall back to getMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }

            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int maxLength = 900;
            if (imageOrientation == 1) {
                imageHeight = maxLength;
                imageWidth = (int) (((float) screenWidth / screenHeight) * maxLength);
            } else {
                imageWidth = maxLength;
                imageHeight = (int) (((float) screenWidth / screenHeight) * maxLength);
            }
        }
    }

    // 在后台线程中压缩视频
    private void compressVideoFile(final String videoPath) {

        // Compression runs off the main thread, and every result goes back through mainHandler.
        new Thread() {
            @Override
            public void run() {
                compressVideo();
            }

            private void compressVideo() {
                String originalVideoPath = videoPath.startsWith("file://") ? videoPath.replace("file://", "") : "";

                final File originalVideoFile = new File(originalVideoPath);
                if (!originalVideoFile.exists()) {
                    LogUtils.error("没有找到原视频文件");
                    return;
                }
                String originalVideoName = originalVideoFile.getName();
                // The name is the current time in milliseconds followed by comp.mp4.
                compressedVideoName = System.currentTimeMillis() + "comp.mp4";
                final String compressVideoName = originalVideoName.replace("", compressedVideoName);

                String saveNewPath = AppConstants.forumCompressVideosDir + compressVideoName;

                File saveFile = new File(AppConstants.forumCompressVideosDir);
                // Creates the output directory when it is missing; a failure here is only printed.
                if (!saveFile.exists()) {
                    try {
                        saveFile.mkdirs();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                ScreenUtil.prepareDirectory(AppConstants.forumCompressVideosDir);
                try {
                    final File newVideoFile = new File(saveNewPath);

                    // The ffmpeg controller is given the app's private data directory.
                    File yourAppsPrivateFilesDir = new File(ForumPublishActivity.this.getApplicationInfo().dataDir);
                    new org.ffmpeg.android.FfmpegController(mContext, yourAppsPrivateFilesDir).compressVideo(originalVideoFile.getCanonicalPath(), newVideoFile.getCanonicalPath(), imageWidth, imageHeight, new org.ffmpeg.android.ShellUtils.ShellCallback() {

                        @Override
                        public void shellOut(String out) {
                            LogUtils.debug("shellout", "shellout:" + out);
                        }

                        @Override
                        public void processComplete(int code) {
                            // A nonzero exit code sends the empty end message, which dismisses the
                            // snackbar and changes no row.
                            if (code != 0) {
                                mainHandler.sendEmptyMessage(MSG_COMPRESS_SUCCESS);
                                return;
                            }
                            // The original is deleted only after a successful run, and only when
                            // IS_DELETE was set.
                            if (deleteVideoAfterCompress) {
                                originalVideoFile.delete();
                            }
                            Message message = new Message();
                            message.what = MSG_COMPRESS_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putString("COMPRESS_VIDEO_PATH", "file://" + newVideoFile.getPath()); // 压缩好的视频文件
                            bundle.putString("COMPRESS_VIDEO_NAME", compressVideoName);
                            message.setData(bundle);
                            mainHandler.sendMessage(message);
                            LogUtils.info("压缩成功的地址:" + newVideoFile.getPath());

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.sendEmptyMessage(MSG_COMPRESS_SUCCESS);
                }
            }
        }.start();
    }

    /**
     * The event's page number holds the picture width, page size the height, and current page the
     * row index. The skip flag keeps the size computed here for a later compression.
     */
    public void onEvent(ForumPage forumPage) {
        skipImageSizeCompute = true;
        updateImageOrientation(forumPage.getPageNumber(), forumPage.getPageSize());
        int position = forumPage.getCurrentPage();
        applyImageSelection(position, 0);
    }

    private void updateImageOrientation(int screenWidth, int screenHeight) {
        // Height is fixed at 900 and width is scaled by the aspect ratio. Example: 1080 by 1920
        // gives width 506 and orientation 1; 1920 by 1080 gives width 1600 and orientation 2; a
        // square picture gives 900 against 900, which counts as 2.
        int maxLength = 900;
        imageHeight = maxLength;
        imageWidth = (int) (((float) screenWidth / screenHeight) * maxLength);

        if (imageHeight > imageWidth) {
            imageOrientation = 1;
        } else {
            imageOrientation = 2;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen goes to the background.
        hideKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard();
    }
}
