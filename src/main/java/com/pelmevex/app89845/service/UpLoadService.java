/*
 * Runs upload-and-publish jobs in an IntentService, one intent at a time. The intent's type extra
 * picks the job: thread, reply, local post with images or video, avatar, profile photos, audio,
 * comment or classify images, or group avatar or cover. onHandleIntent copies the intent's extras
 * into fields that the later callbacks read. Most jobs fetch an upload token, put files through
 * the shared Qiniu UploadManager, and then call a forum or social API with the returned keys; the
 * type 2 thread flow and the reply flow instead post images one by one through ImageLoader,
 * chaining each next upload through forumImageHandler or replyHandler messages under a millisecond
 * batch key. Results reach the app as event-bus posts and as numbered messages to uploadHandler,
 * which shows toasts and updates or deletes the ActiveAndroid draft rows, while a bound client can
 * follow compression and upload progress through UploadBinder.
 */
package com.pelmevex.app89845.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.ResultCallback;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.entity.forum.ForumPublishEntity;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.entity.forum.ForumReplyEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.forum.ResultPublishForumEntity;
import com.pelmevex.app89845.entity.forum.ResultUploadImageEntity;
import com.pelmevex.app89845.entity.my.AudioInfoEntity;
import com.pelmevex.app89845.entity.my.PhotoInfoEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishSuccessEntity;
import com.pelmevex.app89845.entity.pai.Pai_Publish_ImagesEntity;
import com.pelmevex.app89845.entity.pai.PublishVideoEntity;
import com.pelmevex.app89845.entity.pai.QiNiuBucketEntity;
import com.pelmevex.app89845.entity.service.ForumPublishUploadFileEntity;
import com.pelmevex.app89845.entity.service.ForumReplyUploadFileEntity;
import com.pelmevex.app89845.event.bus.ProfileDetail;
import com.pelmevex.app89845.event.forum.ForumFilter;
import com.pelmevex.app89845.event.packet.ChatStatus;
import com.pelmevex.app89845.event.packet.ChatUser;
import com.pelmevex.app89845.model.upload.ContentEvent;
import com.pelmevex.app89845.model.upload.ForumPublishDraft;
import com.pelmevex.app89845.model.upload.MediaInfo;
import com.pelmevex.app89845.model.upload.ScoreBadge;
import com.pelmevex.app89845.model.upload.UploadPaiSuccessEvent;
import com.pelmevex.app89845.model.upload.UserLevel;
import com.pelmevex.app89845.scanner.util.QrCodeDecoder;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.DeviceUtils;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.FileUtils;
import com.pelmevex.app89845.util.ImageCompressUtils;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.util.TimeUtil;
import com.pelmevex.app89845.util.UriUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.VideoUtil;
import com.pelmevex.app89845.wedgit.dialog.CustomItemTitleDialog;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ffmpeg.android.FfmpegController;
import org.ffmpeg.android.ShellUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadService extends IntentService {
    /**
     * Set from the editPublishFailedForum extra. When true, uploadForumImages reloads the section
     * list and its images from the stored draft tables before counting and uploading, instead of
     * using the list already held in MyApplication.
     */
    private boolean editPublishFailed;
    /**
     * Device coordinates from the intent extras, 0.0 when absent. They are sent as strings with
     * thread publishes and, next to each post's own stored coordinates, with local-post publishes.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Set only through UploadBinder by a bound client. Every notification site checks it for null,
     * so without a bound client compression and upload run with no progress reports.
     */
    private UploadProgressListener progressListener;
    /**
     * Built by uploadForumImages from the at-user ids of every section and read by
     * publishForumContent. It must therefore be filled before the thread request goes out, which
     * the token callback guarantees by building it before any put starts.
     */
    private int[] atUserIds;
    /**
     * Login token for the ImageLoader uploads. It is the bbs token, else the bbs cookie value,
     * else an empty string, and it is recomputed in onCreate, startForumPublish and
     * startReplyPublish. Qiniu puts use a separate local token taken from each bucket response.
     */
    private String token;
    /**
     * Single Qiniu client built in onCreate from uploadConfig and shared by every put in the
     * service, whichever flow issues it.
     */
    private UploadManager uploadManager;
    private Configuration uploadConfig;
    /**
     * Created lazily by updateAvatar, updateGroupAvatar and updateGroupCover the first time any of
     * them runs, then reused.
     */
    private SocialApi<BaseResultEntity> apiClient;
    /**
     * Refreshed from AppConfig on every intent; only the type 6 audio job reads it.
     */
    private String audioPath;
    private String qiniuKey;
    private String localAvatarPath;
    /**
     * Extra option_id, 0 when absent. ClassifyImageUploadHandler reads this field when its upload
     * completes and stores it as the key's position.
     */
    private int optionId;
    /**
     * Local path of the type 10 image; when empty the token still arrives but nothing is uploaded.
     */
    private String classifyImage;
    /**
     * Extra from_type, copied into each MediaInfo event that AvatarUploadHandler posts, on success
     * and on failure.
     */
    private String fromType;
    private String authKey;
    /**
     * fastjson text of the section list, each section holding its text and the image keys attached
     * to it. It is built either in uploadForumImages when there are no images or by the
     * ForumImageUploadHandler whose completion reaches the image count; publishForumContent sends
     * it as the thread body.
     */
    private String imageTextJson;
    /**
     * Database id of the Forum_PublishEntity row for the rich-text thread flow (extra postid, -1
     * when absent). It is used to look the row up before publishing and to delete the forum draft
     * afterwards.
     */
    private Long postId;
    private final String TAG = UpLoadService.class.getSimpleName();
    /**
     * Database id of the row published by types 2 and 3. It is -1 when the extra is missing and is
     * reset to -1 if reading the extras throws.
     */
    private long uploadEntityId = -1;
    /**
     * Endpoint and multipart field name for the ImageLoader uploads shared by the type 2 thread
     * flow and the reply flow.
     */
    private String uploadUrl = ApiUrls.uploadImgUrl;
    private String uploadFieldName = "attachment_file";
    /**
     * Multipart params for ImageLoader uploads. Slots 0 and 1 (token and action) are filled in
     * onCreate and again before each thread or reply upload; slot 2 (fid) stays null until
     * startForumPublish or startReplyPublish fills it.
     */
    private ImageLoader.RequestParam[] requestParams = new ImageLoader.RequestParam[3];
    private ForumApi2<ResultPublishForumEntity> forumPublishRequest = new ForumApi2<>();
    private ForumApi3<Pai_PublishSuccessEntity> paiPublishRequest = new ForumApi3<>();
    private ForumApi3<QiNiuBucketEntity> qiniuBucketRequest = new ForumApi3<>();
    /**
     * Keys collected by ForumImageUploadHandler for one rich-text thread. The list is cleared when
     * uploadForumImages gets its token, and its size compared with the expected image count
     * decides which completion publishes the thread.
     */
    private List<ForumQiNiuKeyEntity> uploadedImageKeys = new ArrayList<>();
    private List<String> compressedVideoPaths = new ArrayList<>();
    /**
     * Extra upload_after_comp. For a local post with a video path, true sends the file through
     * ffmpeg compression before the upload; false uploads the file as it is.
     */
    private boolean uploadAfterCompress = false;
    private UploadBinder binder = new UploadBinder();
    /**
     * Position of the item in the sender's list, from extra publish_item_sending_index. It is
     * echoed back in UserLevel, ScoreBadge and ForumPublishDraft events. Callbacks that read this
     * field when they fire see the value set by the most recent intent.
     */
    private int sendingIndex = 0;
    /**
     * Created without a Looper, so it binds to the thread constructing the service, which for an
     * Android service is the main thread; toasts and database cleanup therefore run there
     * whichever thread posted. Codes: 1101 and 1102 delete a published local post or thread, 1103
     * and 1104 mark a thread or local-post draft failed, 2, 3, 9, 12, 14 and 1030 show failure
     * toasts, 1110, 13 and 2104 show success or tip toasts.
     */
    Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.logError("UploadServiceHandler", "msg===>" + msg.toString());
            switch (msg.what) {
                case 1110:
                    // Only thread publishes send arg1 2, and arg2 is getHasaffair's value, so the
                    // success toast appears for threads when that value is 0. Local posts send
                    // arg1 3, so this case shows nothing for them.
                    if (msg.arg1 == 2 && msg.arg2 == 0) {
                        Toast.makeText(getApplicationContext(), "发布帖子成功", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1101:
                    try {
                        // obj carries the local post's database id as a boxed Long; any failure in
                        // this case is printed and swallowed by the catch.
                        long entityId = (Long) msg.obj;
                        LogUtils.logError("Publish_Pai_Success", "UploadService===>>publish pai success===>delete db data" + entityId);
                        // delete publish data
                        DraftService.deleteDraft(1, entityId);
                        // The row is read before it is deleted so that the id of its linked video
                        // row is still available. A post without a video yields -1, and only a
                        // positive id triggers the second delete.
                        Pai_PublishEntity entity = new Select().from(Pai_PublishEntity.class).
                                where(" Id = ? ", entityId).
                                executeSingle();
                        if (entity != null) {
                            long videoId = entity.getVideo() == null ? -1 : entity.getVideo().getId();
                            new Delete().from(Pai_PublishEntity.class).where(" Id = ? ", entityId).execute();
                            if (videoId > 0) {
                                new Delete().from(PublishVideoEntity.class).where(" Id = ? ", videoId).execute();
                                LogUtils.logError("Publish_Pai_Success", "UploadService===>>publish pai success===>delete db videoId==>" + videoId);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 1102:
                    try {
                        // Success for a thread in the ImageLoader flow: the draft record goes
                        // first, then the Forum_PublishEntity row itself.
                        long pubEntityId = (Long) msg.obj;
                        // delete db
                        DraftService.deleteDraft(0, pubEntityId);
                        new Delete().from(Forum_PublishEntity.class).where(" id = ? ", pubEntityId).execute();
                        LogUtils.logError("UploadService", "Publish_Forum_Success===>>delete db data" + pubEntityId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 1103:
                    try {
                        long forumEntityId = (Long) msg.obj;
                        // change state
                        DraftService.markDraftFailed(0, forumEntityId);
                        Log.e("UploadService", "帖子" + forumEntityId + "更改状态");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 1104:
                    try {
                        long paiEntityId = (Long) msg.obj;
                        // change state
                        DraftService.markDraftFailed(1, paiEntityId);
                        Log.e("UploadService", "本地圈" + paiEntityId + "更改状态");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 9:
                    // Code 9 comes from the rich-text thread flow on a token or publish failure,
                    // so it also dismisses the loading indicator that flow leaves showing.
                    ScreenUtil.dismissLoading();
                    Toast.makeText(getApplicationContext(), "发布帖子失败", Toast.LENGTH_LONG).show();
                    break;
                case 2104:
                    // Server tips text sent after a successful rich-text thread publish;
                    // uploadForumImages' caller only queues it when the text is non-empty.
                    String tips = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    MyApplication.getBus().post(new MediaInfo());
                    break;
                case 3:
                    String errMsg = (String) msg.obj;
                    // Local-post failure. obj is the message, replaced by a fixed default when
                    // null or empty, as after publishPai's exception path which sends no text;
                    // arg1 is the sending index, posted as a ScoreBadge.
                    if (StringUtils.isEmpty(errMsg)) {
                        errMsg = "发布" + getString(R.string.pai_name) + "失败！";
                    }
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                    MyApplication.getBus().post(new ScoreBadge(msg.arg1));
                    break;
                case 14:
                    // Server rejection of a rich-text thread. The UserLevel event uses the
                    // sendingIndex field rather than a message argument, and obj holds the server
                    // text.
                    MyApplication.getBus().post(new UserLevel(sendingIndex));
                    String reason = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), "" + reason, Toast.LENGTH_LONG).show();
                    break;
                case 13:
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.forum_message_publish_success), Toast.LENGTH_LONG).show();
                    break;
                case 12:
                    Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    // Thread failure in the ImageLoader flow: arg1 carries the index for the
                    // UserLevel event, obj the server or network text, with a default when empty,
                    // as from ForumImageCallback.onError which sets no obj.
                    MyApplication.getBus().post(new UserLevel(msg.arg1));
                    String publishResult = (String) msg.obj;
                    LogUtils.logError("uploadServiceHandler", "result===>" + publishResult);
                    if (StringUtils.isEmpty(publishResult)) {
                        publishResult = "发布帖子失败！";
                    }
                    Toast.makeText(getApplicationContext(), "" + publishResult, Toast.LENGTH_LONG).show();
                    break;
                case 1030:
                    // Reply failure; the ReplyImageCallback senders always supply a text, the
                    // default covers an empty one.
                    String replyResult = (String) msg.obj;
                    if (StringUtils.isEmpty(replyResult)) {
                        replyResult = "回复帖子失败";
                    }
                    Toast.makeText(getApplicationContext(), "" + replyResult, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run too; the Handler is not subclassed,
            // so that call does nothing.
            return false;
        }
    });
    /**
     * Image rows of each thread batch in the ImageLoader flow, keyed by the batch's millisecond
     * key. Together with forumPublishEntityMap, which collects the aids returned so far under the
     * same key, it forms the batch state: equal list sizes mean every image has an aid.
     */
    private HashMap<Long, List<Forum_PublishEntity.ForumImagePathEntity>> forumImagePathMap = new HashMap<>();
    private Map<Long, List<ForumPublishEntity>> forumPublishEntityMap = new HashMap<>();
    /**
     * Drives the one-at-a-time thread image chain on the main thread. Senders put the batch's
     * ForumPublishUploadFileEntity in obj: 2101 uploads the image at its already advanced index,
     * 2102 and 2103 end the batch.
     */
    Handler forumImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ForumPublishUploadFileEntity entity = (ForumPublishUploadFileEntity) msg.obj;
            switch (msg.what) {
                case 2101:
                    // The compressed temp file of the image just uploaded is deleted before the
                    // same entity, now pointing at the next index, is sent on.
                    if (entity != null) {
                        String localImagePath = entity.getLocalCompressionPath();
                        if (!StringUtils.isEmpty(localImagePath)) {
                            deleteLocalFile(localImagePath);
                        }
                        uploadForumImage(entity);
                    }
                    break;

                // This ends a forum batch, on failure (2102) or after publishing (2103): the temporary
                // file is removed and both maps drop the batch key so no later completion can publish it.
                case 2102:
                case 2103:
                    if (entity != null) {
                        String localImagePath = entity.getLocalCompressionPath();
                        if (!StringUtils.isEmpty(localImagePath)) {
                            deleteLocalFile(localImagePath);
                        }
                        Long imagePathMapKey = entity.getForumImagePathMapKey();
                        if (imagePathMapKey != null && forumImagePathMap.containsKey(imagePathMapKey)) {
                            forumImagePathMap.remove(imagePathMapKey);
                            forumPublishEntityMap.remove(imagePathMapKey);
                        }
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Copies of the selected image paths for each reply upload, keyed by the batch's millisecond
     * key. The reply chain reads paths by index from here because the global selection list is
     * cleared once the first upload has started.
     */
    private Map<Long, List<String>> forumReplyPathMap = new HashMap<>();
    /**
     * Same chain protocol as forumImageHandler but for reply images: 2101 deletes the previous
     * temp file and uploads the next path, 2102 and 2103 delete the last temp file and drop the
     * batch's path list.
     */
    public Handler replyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ForumReplyUploadFileEntity entity = (ForumReplyUploadFileEntity) msg.obj;
            switch (msg.what) {
                case 2101:
                    if (entity != null) {
                        String localImagePath = entity.getLocalCompressionPath();
                        if (!StringUtils.isEmpty(localImagePath)) {
                            deleteLocalFile(localImagePath);
                        }
                        uploadReplyImage(entity);
                    }
                    break;
                case 2102:
                case 2103:
                    if (entity != null) {
                        String localImagePath = entity.getLocalCompressionPath();
                        if (!StringUtils.isEmpty(localImagePath)) {
                            deleteLocalFile(localImagePath);
                        }
                        Long replyPathMapKey = entity.getForumReplyPathMapKey();
                        if (replyPathMapKey != null && forumReplyPathMap.containsKey(replyPathMapKey)) {
                            forumReplyPathMap.remove(replyPathMapKey);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Image entries of the local post being published, keyed by image index so the publish array
     * keeps the stored order however the uploads finish. Remote images are put here directly,
     * uploaded ones by PaiImageUploadHandler, and the map is cleared when the array is built.
     */
    HashMap<Integer, Pai_Publish_ImagesEntity> paiImagesMap = new HashMap<>();

    /**
     * The name passed to IntentService labels its worker thread.
     */
    public UpLoadService() {
        super("UpLoadIntentService");
    }

    @Override
    public void onCreate() {
        LogUtils.logError(TAG, "onCreate");
        try {
            // Connection and response timeouts are given to the Qiniu builder in seconds; the zone
            // is a single fixed host taken from the base URL's authority.
            uploadConfig = new Configuration.Builder()
                    // 连接超时
                    .connectTimeout(30)
                    // 响应超时
                    .responseTimeout(120)
                    // Files go to the upload host of the base URL setting, over http unless it says https.
                    .zone(new FixedZone(new String[]{Uri.parse(AppConfig.getInstance().getBaseUrl()).getEncodedAuthority()}))
                    .useHttps(AppConfig.getInstance().getBaseUrl().startsWith("https:"))
                    .build();
            uploadManager = new UploadManager(uploadConfig);
            // Token fallback order: bbs token, then the bbs cookie value, then an empty string.
            // startForumPublish and startReplyPublish repeat the same three steps before their
            // uploads.
            token = UserSession.getInstance().getBbsToken();
            if (StringUtils.isEmpty(token)) {
                token = UserSession.getInstance().getBbsCookieValue();
                if (StringUtils.isEmpty(token)) {
                    token = "";
                }
            }
            // Slot 2 is left null here; it receives the forum id only when a thread or reply
            // upload starts.
            requestParams[0] = new ImageLoader.RequestParam("token", token);
            requestParams[1] = new ImageLoader.RequestParam("action", "attupload");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onCreate();
    }

    /**
     * Delegates to IntentService, which queues the intent for onHandleIntent on its worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logError(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. It copies the extras into
     * fields, then dispatches on the type extra; most branches only start asynchronous requests
     * and return, and their results arrive later through callbacks and uploadHandler messages.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.logError(TAG, "onHandleIntent");
        int type = -1;
        int initType = -1;
        try {
            // If reading these extras throws, type stays -1 and the switch's default ignores the
            // intent; the second block sets type to 0 on failure, which is ignored as well.
            int typeExtra = intent.getIntExtra("type", -1);
            initType = intent.getIntExtra("INIT_AVATAR", -1);
            audioPath = AppConfig.getInstance().getAudioPath();
            qiniuKey = intent.getStringExtra("QIUNIU_KEY");
            type = typeExtra;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            uploadEntityId = intent.getLongExtra("upload_entity_id", -1);
            sendingIndex = intent.getIntExtra("publish_item_sending_index", 0);
            optionId = intent.getIntExtra("option_id", 0);
            classifyImage = intent.getStringExtra("classify_image");
            fromType = intent.getStringExtra("from_type");
            editPublishFailed = intent.getBooleanExtra("editPublishFailedForum", false);
            uploadAfterCompress = intent.getBooleanExtra("upload_after_comp", false);
            // getDoubleExtra returns the 0.0 default when the extra is absent, so publishes
            // without a location send the strings 0.0.
            latitude = intent.getDoubleExtra("latitude", 0.0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            postId = intent.getLongExtra("postid", -1L);
        } catch (Exception ex) {
            ex.printStackTrace();
            uploadEntityId = -1;
            sendingIndex = 0;
            type = 0;
        }
        switch (type) {
            case 1: {
                // Type 1: the reply body arrives as a Serializable extra under reply_content and
                // is handed to startReplyPublish.
                ForumReplyEntity replyEntity = (ForumReplyEntity) intent.getExtras().
                        getSerializable("reply_content");
                startReplyPublish(replyEntity);
                break;
            }
            case 2:
                try {
                    // Type 2 reads the index again; if that throws the index falls back to 1
                    // before the ImageLoader thread flow starts.
                    sendingIndex = intent.getIntExtra("publish_item_sending_index", 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    sendingIndex = 1;
                }
                startForumPublish(uploadEntityId, sendingIndex);
                break;
            case 3: {
                String videoPath;
                try {
                    sendingIndex = intent.getIntExtra("publish_item_sending_index", 0);
                    videoPath = intent.getStringExtra("upload_video_path");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    sendingIndex = 0;
                    videoPath = "";
                }
                try {
                    // Type 3 loads the local post row by uploadEntityId and picks the video, image
                    // or text-only path from it; any exception, including a missing row, is only
                    // printed.
                    Pai_PublishEntity paiEntity = new Select().from(Pai_PublishEntity.class)
                            .where(" id = ? ", uploadEntityId)
                            .executeSingle();
                    // A video path selects the video flow; upload_after_comp chooses ffmpeg
                    // compression first, otherwise the file is sent unchanged.
                    if (!TextUtils.isEmpty(videoPath)) {
                        LogUtils.logObject("uploadItemDBId:" + uploadEntityId);
                        if (!uploadAfterCompress) {
                            uploadPaiVideo(paiEntity, uploadEntityId, videoPath, sendingIndex);
                        } else {
                            compressVideoAndUpload(paiEntity, uploadEntityId, videoPath, sendingIndex);
                        }
                    } else {
                        // Without a video, stored image paths select the image flow. A post with
                        // neither has its in-memory state set to 3 and is published as text with
                        // an empty image array and a 15-second delay before its row is deleted.
                        boolean hasImage = paiEntity.imagePaths() != null & paiEntity.imagePaths().size() != 0;
                        if (hasImage) {
                            uploadPaiImages(paiEntity, uploadEntityId, sendingIndex);
                        } else {
                            paiEntity.setState(3);
                            publishPai(paiEntity, "", uploadEntityId, sendingIndex, new JSONArray(), 15);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 4:
                try {
                    // INIT_AVATAR 8 takes MyApplication's initial avatar path; any other value,
                    // including the -1 default, uses AppConstants.faceImagePath.
                    if (initType == 8) {
                        localAvatarPath = MyApplication.getInit_avatar_path();
                    } else {
                        localAvatarPath = AppConstants.faceImagePath;
                    }

                    LogUtils.logError("UploadService", "localAvatarFilePath===>" + localAvatarPath);
                    // An empty path posts the failure ContentEvent instead of starting an upload;
                    // an exception in this case posts the same event.
                    if (StringUtils.isEmpty(localAvatarPath)) {
                        MyApplication.getBus().post(new ContentEvent("上传头像失败"));
                    } else {
                        uploadAvatar(localAvatarPath);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MyApplication.getBus().post(new ContentEvent("上传头像失败"));
                }

                break;
            case 5:
                try {
                    // Type 5 uploads the images in MyApplication's selected list as profile
                    // photos. A ProfileDetail with user id 19 is what this flow posts on each
                    // failure, here when the call itself throws.
                    uploadSelectedImages();
                } catch (Exception ex) {
                    ProfileDetail profileDetail = new ProfileDetail();
                    profileDetail.setUserId(19);
                    MyApplication.getBus().post(profileDetail);
                }
                break;
            case 6:
                try {
                    // Type 6 uploads the file at the audio path read from AppConfig at the top of
                    // this method.
                    uploadAudio(audioPath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 7:
                try {
                    String sync_avatar_path = "" + MyApplication.getSync_avatar_path();

                    if (!StringUtils.isEmpty(sync_avatar_path)) {
                        // Type 7 uploads the avatar path kept by MyApplication for syncing,
                        // through the same uploadAvatar path as type 4.
                        uploadAvatar(sync_avatar_path);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 9:
                try {
                    // Type 9 is the rich-text thread flow, reading its sections from
                    // MyApplication's list and its row through postId.
                    uploadForumImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 10:
                try {
                    // Type 10 uploads classifyImage; the result is posted as a ForumFilter tagged
                    // with optionId.
                    uploadClassifyImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 11:
                try {
                    // Type 11 uploads section images one by one with no publish step; each key is
                    // posted separately.
                    uploadForumPtImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                try {
                    int gid = intent.getIntExtra("gid", 0);
                    String name = intent.getStringExtra("name");
                    String cover = intent.getStringExtra("cover");
                    String desc = intent.getStringExtra("desc");
                    // Type 15 needs name, cover and desc; with any of them missing the intent is
                    // dropped after logging. A cover that is already an http or https URL goes
                    // straight to updateGroupAvatar, a local path is uploaded first.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(desc)) {
                        LogUtils.logError("UploadService", "上传群头像失败，name=" + name + ",cover=" + cover + ",desc=" + desc);
                        return;
                    }
                    if (cover.startsWith("http://") || cover.startsWith("https://")) {
                        updateGroupAvatar(gid, name, cover, desc);
                    } else {
                        uploadGroupAvatar(gid, name, cover, desc);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 16:
                try {
                    int gid = intent.getIntExtra("gid", 0);
                    String name = intent.getStringExtra("name");
                    String cover = intent.getStringExtra("cover");
                    String desc = intent.getStringExtra("desc");
                    // Type 16 applies the same checks as type 15, but the result goes to
                    // updateGroupCover and is reported through ChatUser events instead of
                    // ChatStatus.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(desc)) {
                        LogUtils.logError("UploadService", "上传群头像失败，name=" + name + ",cover=" + cover + ",desc=" + desc);
                        return;
                    }
                    if (cover.startsWith("http://") || cover.startsWith("https://")) {
                        updateGroupCover(gid, name, cover, desc);
                    } else {
                        uploadGroupCover(gid, name, cover, desc);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // Compresses the video with ffmpeg and uploads the result
    private void compressVideoAndUpload(final Pai_PublishEntity paiEntity, final long uploadItemDBId,
                                        String localFileName, final int sendingIndex) {
        try {
            // ffmpeg runs with the app's data directory as its working directory; the output goes
            // into AppConstants.videoLocalDir, which is created when missing.
            File fileFilesDir = new File(getApplicationInfo().dataDir);
            FfmpegController ffmpegController = new FfmpegController(this, fileFilesDir);
            final File outputFile = new File(AppConstants.videoLocalDir);
            if (!outputFile.exists()) {
                outputFile.mkdirs();
            }
            // The util's value is divided by 1000.0, so it is treated as milliseconds; the
            // duration in seconds is the denominator of compression progress.
            final double duration = VideoUtil.getVideoDuration(localFileName) / 1000.0;

            // The comp in the output name is what traverseFolder looks for after a successful
            // publish, when it deletes the matching file without comp in its name.
            final String targetPath = AppConstants.videoLocalDir + "crop_comp" + System.currentTimeMillis() + ".mp4";

            // The first frame's bitmap supplies the width and height handed to the compressor, so
            // the output keeps the source frame size.
            Bitmap bitmap = VideoUtil.getVideoFrame(localFileName);

            if (progressListener != null) {
                progressListener.onCompressStart(paiEntity.getId());
            }

            ffmpegController.compressVideo(localFileName, targetPath, bitmap.getWidth(), bitmap.getHeight(), new ShellUtils.ShellCallback() {
                @Override
                public void shellOut(String msg) {
                    Log.d("shellout", "shellLine====>" + msg);
                    if (msg != null && msg.contains("time=")) {
                        // ffmpeg progress lines contain time= followed by an HH:MM:SS.cc stamp,
                        // and the 11 characters after time= are converted to seconds. Example:
                        // time=00:00:05.12 on a 20.48-second video reports 5.12 / 20.48 = 0.25; a
                        // stamp starting with a minus sign is skipped.
                        String time = msg.substring(msg.indexOf("time=") + 5, msg.indexOf("time=") + 16);
                        if (!time.startsWith("-")) {
                            LogUtils.logObject("time===>" + time);
                            LogUtils.logObject("time format==>" + TimeUtil.toSeconds(time));

                            if (progressListener != null) {
                                progressListener.onCompressProgress(paiEntity.getId(),
                                        TimeUtil.toSeconds(time) / duration);
                            }
                        }
                    }
                }

                @Override
                public void processComplete(int i) {
                    if (FileUtil.isFileExists(targetPath)) {
                        // Once the output exists, the working directory is cleared of the
                        // intermediate files (the cut it was made from); the output stays to be sent.
                        for (File f : new File(AppConstants.videoLocalDir).listFiles()) {
                            if (!f.getPath().equals(targetPath)) {
                                ScreenUtil.clearDirectory(f.getPath());
                                f.delete();
                            }
                        }
                        // The listener hears onCompressFinish, then the row is saved with state 2
                        // and the compressed path as its video url before the upload of that path
                        // starts.
                        if (progressListener != null) {
                            progressListener.onCompressFinish(paiEntity.getId());
                        }
                        paiEntity.getVideo().setUrl(targetPath);
                        paiEntity.setState(2);
                        paiEntity.save();
                        uploadPaiVideo(paiEntity, uploadItemDBId, targetPath, sendingIndex);

                        if (progressListener != null) {
                            // onUploadStart receives the compressed file's size from
                            // FileUtils.getFileSize with unit argument 2, not a fraction.
                            progressListener.onUploadStart(paiEntity.getId(), FileUtils.getFileSize(targetPath, 2));
                        }
                    } else {
                        // No output file means compression failed: state 4 is saved and a delayed
                        // code 3 message shows the failure text and posts ScoreBadge with the
                        // sending index.
                        paiEntity.setState(4);
                        paiEntity.save();

                        Message msg1 = new Message();
                        msg1.what = 3;
                        msg1.arg1 = sendingIndex;
                        msg1.obj = "压缩失败";
                        uploadHandler.sendMessageDelayed(msg1, 1000);
                    }
                }
            });

        } catch (IOException e) {
            // An IOException or any other exception while preparing or launching ffmpeg takes the
            // same failure path as a missing output file.
            paiEntity.setState(4);
            paiEntity.save();

            Message msg1 = new Message();
            msg1.what = 3;
            msg1.arg1 = sendingIndex;
            msg1.obj = "压缩失败";
            uploadHandler.sendMessageDelayed(msg1, 1000);

            e.printStackTrace();
        } catch (Exception ex) {
            paiEntity.setState(4);
            paiEntity.save();

            Message msg1 = new Message();
            msg1.what = 3;
            msg1.arg1 = sendingIndex;
            msg1.obj = "压缩失败";
            uploadHandler.sendMessageDelayed(msg1, 1000);

            ex.printStackTrace();
        }
    }

    /**
     * Type 10: fetches a token, compresses classifyImage at the image-quality setting and puts it
     * under a generated name; ClassifyImageUploadHandler then posts the key as a ForumFilter and
     * deletes the compressed copy.
     */
    private void uploadClassifyImage() {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // A token request failure is reported as a ForumFilter whose image url is the
                // qiniu_image_fail marker, the same marker the upload handlers use on failure.
                ForumFilter forumFilter = new ForumFilter();
                forumFilter.setImageUrl("qiniu_image_fail");
                MyApplication.getBus().post(forumFilter);
            }

            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                // A null response or non-zero ret ends the job here without any failure event.
                if (null == qiNiuBucketEntity) {
                    return;
                }
                if (qiNiuBucketEntity.getRet() != 0) {
                    return;
                }
                String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                if (!StringUtils.isEmpty(classifyImage)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    final String localPath = classifyImage;
                    String datePrefix = sdf.format(new Date());
                    String fileName;
                    if (localPath.endsWith(".gif")) {
                        // Remote name: the day's yyyyMMdd string, the user id and the millisecond
                        // clock joined by underscores, ending in .gif for GIFs and otherwise in
                        // the source's extension from ImageCompressUtils.
                        fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                    } else {
                        fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localPath);
                    }
                    String compressedPath;
                    try {
                        // If compression throws, compressedPath is null and new File(null) throws
                        // a NullPointerException, which the next catch turns into a null file.
                        compressedPath = ImageCompressUtils.compressImage(localPath, AppConstants.tempDir, ImageCompressUtils.parseQuality(SettingsManager.getInstance().getImageQuality()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        compressedPath = null;
                    }
                    File file;
                    try {
                        file = new File(compressedPath);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        file = null;
                    }
                    // The handler receives the compressed path as the file it deletes afterwards,
                    // so the source image stays untouched.
                    ClassifyImageUploadHandler classifyImageUploadHandler =
                            new ClassifyImageUploadHandler(fileName, compressedPath, localPath);
                    uploadManager.put(file, fileName, token, classifyImageUploadHandler, null);
                }

            }
        });
    }

    //上传论坛图片
    private void uploadForumImages() {
        // Rich-text thread flow (type 9): once the token arrives, each image or video of each
        // section in MyApplication's section list is put to Qiniu without waiting for the others.
        // ForumImageUploadHandler counts the completions and the one that reaches the total
        // publishes; with no images the thread is published directly from this callback.
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                ForumFilter forumFilter = new ForumFilter();
                forumFilter.setImageUrl("qiniu_image_fail");
                MyApplication.getBus().post(forumFilter);

                // Token failure: the row for postId gives the cid used to mark the draft failed.
                // Without a row only the ForumFilter failure is posted; with one, code 9 and a
                // UserLevel event follow.
                Forum_PublishEntity publishEntity = new Select()
                        .from(Forum_PublishEntity.class)
                        .where(" id = ? ", postId)
                        .executeSingle();
                if (publishEntity == null) {
                    LogUtils.logError("forum_publish", "Forum_PublishEntity bean select from db is null");
                    return;
                }
                // cid is stored as text; an empty value maps to 0.
                Long cid = StringUtils.isEmpty(publishEntity.getCid()) ? 0L : Long.valueOf(publishEntity.getCid()).longValue();
                Message msg1 = new Message();
                msg1.what = 9;
                uploadHandler.sendMessage(msg1);
                DraftService.markDraftFailed(0, cid);
                MyApplication.getBus().post(new UserLevel(sendingIndex));
            }

            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                // Keys from any earlier thread are discarded before counting starts, since
                // completion is detected by comparing this list's size with the image count.
                uploadedImageKeys.clear();
                if (null == qiNiuBucketEntity) {
                    return;
                }
                try {
                    if (qiNiuBucketEntity.getRet() != 0) {
                        return;
                    }
                    String token = "" + qiNiuBucketEntity.getData().getUpload_token();

                    //编辑功能
                    if (editPublishFailed) {
                        // Retrying a failed edited thread: the section rows and each section's
                        // images are reloaded from the draft tables and replace the global list in
                        // place. If the row is missing the list already in MyApplication is used.
                        Forum_PublishEntity entity = new Select().from(Forum_PublishEntity.class)
                                .where(" id = ? ", postId)
                                .executeSingle();
                        if (entity != null) {
                            List<AddImgTextEntity> addImgTextList = DraftService.getImgTextList(entity.getId());
                            if (addImgTextList != null && addImgTextList.size() > 0) {
                                for (int i = 0; i < addImgTextList.size(); i++) {
                                    AddImgTextEntity imgTextEntity = addImgTextList.get(i);
                                    imgTextEntity.setImagePath(DraftService.getImgTextImages(imgTextEntity.getId()));
                                }
                            }
                            MyApplication.getForumPTList().clear();
                            MyApplication.getForumPTList().addAll(addImgTextList);
                        }
                    }
                    // First pass counts images across all sections, giving imageNum, the
                    // completion target, and gathers the at-user ids. Example: sections with 2, 0
                    // and 1 images give imageNum 3.
                    int strLength = MyApplication.getForumPTList().size();
                    List<String> atUserList = new ArrayList<>();
                    int imageNum = 0;
                    for (int i = 0; i < strLength; i++) {
                        List<ForumQiNiuKeyEntity> imgList = MyApplication.getForumPTList().get(i).getImagePath();
                        if (null != imgList && imgList.size() > 0) {
                            imageNum += imgList.size();
                        }
                        atUserList.addAll(TextUtil.extractAtIds(MyApplication.getForumPTList().get(i).getAtUids()));
                    }
                    // The id strings are parsed into the int array that publishForumContent sends;
                    // a non-numeric id throws and ends the job in the outer catch before any
                    // upload.
                    atUserIds = new int[atUserList.size()];
                    if (atUserList.size() > 0) {
                        for (int i = 0; i < atUserList.size(); i++) {
                            atUserIds[i] = Integer.valueOf(atUserList.get(i));
                        }
                    }
                    // Second pass issues one put per image; i (the section) and j (the index
                    // inside the section) travel with each handler so the layout can be rebuilt in
                    // order.
                    for (int i = 0; i < strLength; i++) {
                        List<ForumQiNiuKeyEntity> imgList = MyApplication.getForumPTList().get(i).getImagePath();
                        if (null == imgList) {
                            continue;
                        }
                        if (imgList.size() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < imgList.size(); j++) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            String localPath = imgList.get(j).getUrl();
                            String datePrefix = sdf.format(new Date());
                            final int imageWidth = imgList.get(j).getWidth();
                            final int imageHeight = imgList.get(j).getHeight();
                            String fileName;
                            File file;
                            String compressedPath;
                            // Videos are sent unchanged without a compressed copy, so
                            // compressedPath is null and the handler has no temp file to delete; a
                            // path ending comp.mp4 is remembered for deletion after publishing.
                            if (localPath.endsWith(".mp4")) {
                                if (localPath.endsWith("comp.mp4")) {
                                    compressedVideoPaths.add(localPath);
                                }
                                fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                                // 如果本地图片路径前面有不必要路径，进行处理
                                if (localPath.startsWith("file://")) {
                                    localPath = localPath.replace("file://", "");
                                }
                                file = new File(localPath);
                                if (!file.exists()) {
                                    LogUtils.logFormatted("文件不存在");
                                } else {
                                    LogUtils.logFormatted("文件存在");
                                }
                                compressedPath = null;
                            } else {
                                if (localPath.endsWith(".gif")) {
                                    fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                                } else {
                                    fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localPath);
                                }
                                try {
                                    // Images are compressed into the temp directory at the quality
                                    // from getVideoQuality; that compressed copy is the file sent
                                    // and later deleted by the handler.
                                    compressedPath = ImageCompressUtils.compressImage(localPath, AppConstants.tempDir, ImageCompressUtils.parseQuality(SettingsManager.getInstance().getVideoQuality()));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    compressedPath = null;
                                }
                                try {
                                    file = new File(compressedPath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    file = null;
                                }
                            }

                            // The handler gets the compressed path as the file it deletes and the
                            // source path separately, plus the section, the total image count, the
                            // known size and the index inside the section.
                            UpCompletionHandler handler = new ForumImageUploadHandler(fileName, compressedPath, localPath, i, imageNum, imageWidth, imageHeight, j);
                            uploadManager.put(file, fileName, token, handler, null);
                        }
                    }

                    // With no images no handler will finish the job, so the sections are built and
                    // published here; a section's at text, when present, replaces its plain input
                    // text.
                    if (imageNum == 0) {
                        //添加文本
                        List<AddImgTextEntity> addBeans = new ArrayList<>();
                        for (int i = 0; i < MyApplication.getForumPTList().size(); i++) {
                            AddImgTextEntity addBean = new AddImgTextEntity();
                            String atContent = MyApplication.getForumPTList().get(i).getAtContent();
                            if (!StringUtils.isEmpty(atContent)) {
                                addBean.setInputContent(atContent);
                            } else {
                                addBean.setInputContent(MyApplication.getForumPTList().get(i).getInputContent());
                            }

                            addBean.setPosition(i);
                            addBeans.add(addBean);
                        }

                        // uploadedImageKeys was emptied when the token arrived, so in this
                        // no-image case the merge attaches no images.
                        for (int i = 0; i < uploadedImageKeys.size(); i++) {
                            ForumQiNiuKeyEntity keyEntity = uploadedImageKeys.get(i);
                            for (int j = 0; j < addBeans.size(); j++) {
                                AddImgTextEntity item = addBeans.get(j);
                                item.setPosition(j);
                                if (keyEntity.getPosition() == j) {
                                    item.addImage(keyEntity);
                                }
                            }
                        }
                        imageTextJson = JSON.toJSONString(addBeans);
                        publishForumContent();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the rich-text thread: reads the row for postId, takes fid, title and cid from it, and
     * posts imageTextJson with the device details and atUserIds, both of which the caller must
     * have set. On success every stored trace of the draft is removed and a ForumPublishDraft
     * event is posted; on failure or rejection the draft is marked and uploadHandler shows the
     * outcome.
     */
    private void publishForumContent() {
        Forum_PublishEntity publishEntity = new Select()
                .from(Forum_PublishEntity.class)
                .where(" id = ? ", postId)
                .executeSingle();
        // A missing row ends the publish after logging, with no toast or draft update.
        if (publishEntity == null) {
            LogUtils.logError("forum_publish", "Forum_PublishEntity bean select from db is null");
            return;
        }
        final Long cid = StringUtils.isEmpty(publishEntity.getCid()) ? 0L : Long.valueOf(publishEntity.getCid()).longValue();
        final String fid = String.valueOf(publishEntity.getFid());
        final String title = publishEntity.getForumTitle();
        authKey = AppConfig.getInstance().getAuthKey();

        // The coordinates sent are the device values from the intent, as strings, 0.0 when the
        // intent carried none.
        forumPublishRequest.publishThreadDetailed(fid, title, imageTextJson, publishEntity.getTypeid(),
                publishEntity.getSortid(), authKey, 0, String.valueOf(latitude), String.valueOf(longitude),
                DeviceUtils.getDeviceId(), DeviceUtils.getDeviceModel(), MyApplication.getNetworkName(),
                "331", atUserIds, new BaseResultCallback<ResultPublishForumEntity>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        // Network failure: code 9 shows the toast, the draft is marked failed by
                        // cid, UserLevel carries sendingIndex, and the loading indicator is
                        // dismissed.
                        Message msg1 = new Message();
                        msg1.what = 9;
                        uploadHandler.sendMessage(msg1);

                        DraftService.markDraftFailed(0, cid);

                        MyApplication.getBus().post(new UserLevel(sendingIndex));
                        ScreenUtil.dismissLoading();
                    }

                    @Override
                    public void onSuccess(ResultPublishForumEntity resultPublishForumEntity) {
                        super.onSuccess(resultPublishForumEntity);
                        if (resultPublishForumEntity != null) {
                            if (resultPublishForumEntity.getRet() == 0) {
                                // Cleanup order: the images of each section row first, then the
                                // forum draft for postId, the section rows and the draft by cid,
                                // the thread draft for this fid and post, and finally the stored
                                // draft text.
                                List<AddImgTextEntity> addImgTextList = DraftService.getImgTextListByCid(cid);
                                if (addImgTextList != null && addImgTextList.size() > 0) {
                                    for (int i = 0; i < addImgTextList.size(); i++) {
                                        DraftService.deleteImgTextImages(addImgTextList.get(i).getId());
                                    }
                                }
                                DraftService.deleteForumDraft(postId);
                                DraftService.deleteImgTextByCid(cid);
                                DraftService.deleteDraftByCid(cid);
                                DraftService.removeThreadDraft(fid, String.valueOf(postId));
                                AppConfig.getInstance().setForumDraft("");
                                // 上传成功后，清除全局单例路径
                                MyApplication.getAllImageList().clear();
                                // 上传成功后删除压缩的视频
                                for (int i = 0; i < compressedVideoPaths.size(); i++) {
                                    FileUtil.deleteFile(compressedVideoPaths.get(i).replace("file://", ""));
                                }
                                // send tid to update
                                ForumPublishDraft publishDraft = new ForumPublishDraft("" + resultPublishForumEntity.getData().getTid(), sendingIndex);
                                LogUtils.logError("onResponse", "发布帖子成功");
                                publishDraft.setSummary(fid);
                                publishDraft.setCoverImage(title);
                                MyApplication.getBus().post(publishDraft);
                                // Server tips are shown as a separate toast through code 2104 only
                                // when present and non-empty.
                                if (null != resultPublishForumEntity.getData() && !StringUtils.isEmpty(resultPublishForumEntity.getData().getTips())) {
                                    Message msg1 = new Message();
                                    msg1.what = 2104;
                                    msg1.obj = resultPublishForumEntity.getData().getTips();
                                    uploadHandler.sendMessage(msg1);
                                }
                                MyApplication.getInstance().getCurrentActivity();
                                // Offered after every successful rich-text publish;
                                // showRedPacketDialog itself decides whether anything appears.
                                showRedPacketDialog();
                            } else {
                                // Non-zero ret: the draft is marked rejected and code 14 shows the
                                // server text after one second, alongside a UserLevel event.
                                DraftService.markDraftRejected(0, cid);
                                Message message = new Message();
                                message.what = 14;
                                message.obj = resultPublishForumEntity.getText();
                                uploadHandler.sendMessageDelayed(message, 1000);
                                ScreenUtil.dismissLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Type 11: uploads each image or video of every section like uploadForumImages, but without
     * counting, building sections or publishing. Each CommentImageUploadHandler posts its own key
     * as a ForumFilter as soon as its upload finishes.
     */
    private void uploadForumPtImages() {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                ForumFilter forumFilter = new ForumFilter();
                forumFilter.setImageUrl("qiniu_image_fail");
                MyApplication.getBus().post(forumFilter);
            }

            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                if (null == qiNiuBucketEntity) {
                    return;
                }

                if (qiNiuBucketEntity.getRet() != 0) {
                    return;
                }

                // Any null response or non-zero ret returns before this point without a failure
                // event.
                String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                for (int i = 0; i < MyApplication.getForumPTList().size(); i++) {
                    List<ForumQiNiuKeyEntity> imgList = MyApplication.getForumPTList().get(i).getImagePath();
                    if (null == imgList) {
                        continue;
                    }
                    if (imgList.size() <= 0) {
                        continue;
                    }
                    for (int j = 0; j < imgList.size(); j++) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String localPath = imgList.get(j).getUrl();
                        final int imageWidth = imgList.get(j).getWidth();
                        final int imageHeight = imgList.get(j).getHeight();
                        String datePrefix = sdf.format(new Date());
                        String fileName;
                        File file;
                        if (localPath.endsWith(".mp4")) {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                            // 如果本地图片路径前面有不必要路径，进行处理
                            if (localPath.startsWith("file://")) {
                                localPath = localPath.replace("file://", "");
                            }
                            file = new File(localPath);
                            if (!file.exists()) {
                                LogUtils.logFormatted("文件不存在");
                            } else {
                                LogUtils.logFormatted("文件存在");
                            }
                        } else {
                            if (localPath.endsWith(".gif")) {
                                fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                            } else {
                                fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localPath);
                            }
                            String compressedPath;
                            try {
                                compressedPath = ImageCompressUtils.compressImage(localPath.replace("file://", ""), AppConstants.tempDir, ImageCompressUtils.parseQuality(SettingsManager.getInstance().getVideoQuality()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                compressedPath = null;
                            }
                            try {
                                file = new File(compressedPath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                file = null;
                            }
                        }
                        // The handler receives the section index and the size known locally, which
                        // it uses for videos instead of reading the response.
                        UpCompletionHandler handler = new CommentImageUploadHandler(fileName, localPath, i, imageWidth, imageHeight);
                        uploadManager.put(file, fileName, token, handler, null);
                    }
                }

            }
        });

    }

    /**
     * Type 6: puts the recorded file under a yyyyMMdd_uid_millis.amr name. The completion handler
     * posts a ProfileDetail with user id 15 carrying that pre-chosen name and AppConfig's attach
     * time; a non-zero ret ends the job silently.
     */
    private void uploadAudio(final String filePath) {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                if (qiNiuBucketEntity != null) {
                    try {
                        if (qiNiuBucketEntity.getRet() == 0) {
                            String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                            final String remoteUri = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_"
                                    + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".amr";
                            File file;
                            try {
                                file = new File(filePath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                file = null;
                            }
                            // The remote name is fixed before the put, so the event uses remoteUri
                            // rather than the key passed to complete.
                            uploadManager.put(file, remoteUri, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                    AudioInfoEntity audioInfoEntity = new AudioInfoEntity();
                                    audioInfoEntity.setUrl(remoteUri);
                                    audioInfoEntity.setAttach_time(AppConfig.getInstance().getAttachTime());
                                    ProfileDetail profileDetail = new ProfileDetail();
                                    profileDetail.setUserId(15);
                                    profileDetail.setAudioInfo(audioInfoEntity);
                                    MyApplication.getBus().post(profileDetail);
                                }
                            }, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Type 5: one put per entry of MyApplication's selected list, each reported by a
     * PhotoUploadHandler. A token failure, a null or non-zero response, or an exception in the
     * loop posts ProfileDetail with user id 19.
     */
    private void uploadSelectedImages() {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                ProfileDetail profileDetail = new ProfileDetail();
                profileDetail.setUserId(19);
                MyApplication.getBus().post(profileDetail);
            }

            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                try {
                    if (null == qiNiuBucketEntity || qiNiuBucketEntity.getRet() != 0) {
                        ProfileDetail profileDetail = new ProfileDetail();
                        profileDetail.setUserId(19);
                        MyApplication.getBus().post(profileDetail);
                        return;
                    }
                    String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                    for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        final String localPath = MyApplication.getmSeletedImg().get(i);
                        String datePrefix = sdf.format(new Date());
                        String fileName;
                        File file = null;
                        String uploadPath;
                        if (localPath.endsWith(".mp4")) {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                            // 如果本地图片路径前面有不必要路径，进行处理
                            if (localPath.startsWith("file://")) {
                                uploadPath = localPath.replace("file://", "");
                            } else {
                                uploadPath = localPath;
                            }
                            file = new File(uploadPath);
                            if (!file.exists()) {
                                LogUtils.logFormatted("文件不存在");
                            } else {
                                LogUtils.logFormatted("文件存在");
                            }
                        } else {
                            if (localPath.endsWith(".gif")) {
                                fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                            } else {
                                fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localPath);
                            }
                            try {
                                uploadPath = ImageCompressUtils.compressImage(localPath.replace("file://", ""), AppConstants.tempDir, ImageCompressUtils.parseQuality(SettingsManager.getInstance().getVideoQuality()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                uploadPath = null;
                            }
                            try {
                                // If compression threw, uploadPath is null and file remains null.
                                file = new File(uploadPath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        UpCompletionHandler handler = new PhotoUploadHandler(fileName, uploadPath, localPath);
                        uploadManager.put(file, fileName, token, handler, null);
                    }
                } catch (Exception ex) {
                    ProfileDetail profileDetail = new ProfileDetail();
                    profileDetail.setUserId(19);
                    MyApplication.getBus().post(profileDetail);
                }
            }
        });
    }

    /**
     * Types 4 and 7: uploads the avatar file uncompressed and lets AvatarUploadHandler post the
     * MediaInfo result. A non-zero ret or a throwing put deletes the local file through
     * deleteLocalFile without posting any event.
     */
    private void uploadAvatar(final String localAvatarFilePath) {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                LogUtils.logError("" + TAG, "request qiniu bucket response===>" + qiNiuBucketEntity.getText());
                if (qiNiuBucketEntity != null) {
                    if (qiNiuBucketEntity.getRet() == 0) {
                        String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                        LogUtils.logError("localAvatarPath", "localAvatarPath==>" + localAvatarFilePath);
                        final String datePrefix = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        String fileName;
                        if (localAvatarFilePath.endsWith(".gif")) {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                        } else {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localAvatarFilePath);
                        }
                        LogUtils.logError("remoteAvatar", "remoteAvatar==>" + fileName);
                        try {
                            File file = new File(localAvatarFilePath);
                            AvatarUploadHandler avatar = new AvatarUploadHandler(localAvatarFilePath, fileName);
                            // The handler keeps the local path so it can delete cropped or
                            // downloaded files after the upload.
                            uploadManager.put(file, fileName, token, avatar, null);
                        } catch (Exception ex) {
                            deleteLocalFile(localAvatarFilePath);
                            ex.printStackTrace();
                        }
                    } else {
                        deleteLocalFile(localAvatarFilePath);
                    }
                }
            }
        });
    }

    /**
     * Type 2, the ImageLoader thread flow: loads the row, refreshes the multipart params with the
     * forum's fid, and either starts the one-at-a-time image chain under a new millisecond map key
     * or, with no images, publishes at once. A missing row is written to the error log file and
     * nothing is sent.
     */
    private void startForumPublish(long entityDBId, int publishIndex) {
        LogUtils.logError("Service_forum_publish", "publish_index: " + publishIndex);
        Forum_PublishEntity publishEntity = new Select().from(Forum_PublishEntity.class)
                .where(" id = ? ", entityDBId)
                .executeSingle();
        if (publishEntity == null) {
            LogUtils.logError("forum_publish", "Forum_PublishEntity bean select from db is null");
            try {
                FileUtil.saveErrorLog(DateUtil.getCurrentTime() + "\n" + TAG + "\nforum_publish\nForum_PublishEntity bean select from db is null");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        // The token is read again here rather than relying on the value from onCreate.
        token = UserSession.getInstance().getBbsToken();
        if (StringUtils.isEmpty(token)) {
            token = UserSession.getInstance().getBbsCookieValue();
            if (StringUtils.isEmpty(token)) {
                token = "";
            }
        }
        requestParams[0] = new ImageLoader.RequestParam("token", token);
        requestParams[1] = new ImageLoader.RequestParam("action", "attupload");
        requestParams[2] = new ImageLoader.RequestParam("fid", "" + publishEntity.getFid());
        List<Forum_PublishEntity.ForumImagePathEntity> imagePaths = publishEntity.imagePaths();
        ForumPublishUploadFileEntity fileEntity = new ForumPublishUploadFileEntity();
        fileEntity.setForumPublishEntity(publishEntity);
        fileEntity.setEntityDBId(entityDBId);
        fileEntity.setPublish_index(publishIndex);
        if (imagePaths != null && imagePaths.size() != 0) {
            // The batch key is the current millis; both maps get an entry under it, one holding
            // the image rows and one, empty at first, collecting the aids returned.
            Long mapKey = System.currentTimeMillis();
            forumImagePathMap.put(mapKey, imagePaths);
            forumPublishEntityMap.put(mapKey, new ArrayList<ForumPublishEntity>());
            fileEntity.setForumImagePathListIndex(0);
            fileEntity.setForumImagePathMapKey(mapKey);
            uploadForumImage(fileEntity);
        } else {
            // With no images the entity has no map key, so publishForumWithImages finds no aid
            // list and sends an empty image array.
            publishForumWithImages(fileEntity);
        }
    }

    /**
     * Handles the image at the entity's current index. Rows without an aid are compressed at the
     * image-quality setting and posted through ImageLoader, with ForumImageCallback continuing the
     * chain; rows that already have an aid are not sent again.
     */
    private void uploadForumImage(ForumPublishUploadFileEntity entity) {
        Long imagePathMapKey = entity.getForumImagePathMapKey();
        int imagePathListIndex = entity.getForumImagePathListIndex();
        Forum_PublishEntity.ForumImagePathEntity imagePathEntity =
                forumImagePathMap.get(imagePathMapKey).get(imagePathListIndex);

        if (StringUtils.isEmpty(imagePathEntity.getAid())) {
            String localCompressionPath = ImageCompressUtils.compressImage("" + imagePathEntity.getLocalImagePath(),
                    AppConstants.tempDir,
                    ImageCompressUtils.parseQuality(SettingsManager.getInstance().getImageQuality()));

            entity.setLocalCompressionPath(localCompressionPath);
            File file = new File("" + localCompressionPath);
            // The compressed path is stored on the entity first, so forumImageHandler can delete
            // it once this step ends.
            ForumImageCallback resultCallback = new ForumImageCallback(entity);
            ImageLoader.getInstance().uploadFile(uploadUrl,
                    uploadFieldName,
                    file,
                    requestParams,
                    resultCallback,
                    null);
        } else {
            // A row with an aid from an earlier attempt adds that aid straight to the results; the
            // thread is published once the result count equals the image count.
            LogUtils.logError("localImagePath", "image path has aid");
            Long mapKey = entity.getForumImagePathMapKey();
            ForumPublishEntity temp = new ForumPublishEntity();
            temp.setAid("" + imagePathEntity.getAid());
            forumPublishEntityMap.get(mapKey).add(temp);

            if (forumImagePathMap.get(mapKey).size() == forumPublishEntityMap.get(mapKey).size()) {
                publishForumWithImages(entity);
            }
        }
    }

    /**
     * Sends title, content and the collected aids for a thread in the ImageLoader flow. Success
     * queues the success toast, deletion of the row one second later and a ForumPublishDraft
     * event; failure queues code 2 with the text, 1103 to mark the draft failed, and writes the
     * error log. onAfter queues 2103 to end the batch.
     */
    private void publishForumWithImages(final ForumPublishUploadFileEntity entity) {
        final Forum_PublishEntity publishEntity = entity.getForumPublishEntity();
        // temp is null when the batch had no images, which leaves the image array empty.
        final List<ForumPublishEntity> temp = forumPublishEntityMap.get(entity.getForumImagePathMapKey());
        final int publish_index = entity.getPublish_index();
        JSONArray imagesArray = new JSONArray();
        if (temp != null && temp.size() > 0) {
            imagesArray.addAll(temp);
        }
        forumPublishRequest.publishThread("" + publishEntity.getFid(),
                publishEntity.getForumTitle(),
                publishEntity.getForumContent(),
                imagesArray,
                new BaseResultCallback<ResultPublishForumEntity>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        Message message = new Message();
                        message.what = 2103;
                        message.obj = entity;
                        forumImageHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        // The network failure text is prefixed with the fixed failure text so code
                        // 2 shows both.
                        String errorText = getString(R.string.http_request_failed);
                        LogUtils.logError("onError", errorText);

                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = publish_index;
                        msg.obj = "发布帖子失败，" + errorText;
                        uploadHandler.sendMessageDelayed(msg, 1000);

                        Message message = new Message();
                        message.what = 1103;
                        message.obj = publishEntity.getId();
                        uploadHandler.sendMessageDelayed(message, 1000);

                        try {
                            FileUtil.saveErrorLog(DateUtil.getCurrentTime() + "\n" + TAG + "\nrequestPublishForumContent-onError\n"
                                    + e.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(ResultPublishForumEntity results) {
                        super.onSuccess(results);
                        if (results != null) {
                            if (results.getRet() == 0) {
                                // getHasaffair's value becomes arg2; case 1110 shows the toast
                                // only when it is 0.
                                int affairCount = MyApplication.getInstance().getHasaffair();
                                // toast notification
                                Message msg = new Message();
                                msg.what = 1110;
                                msg.arg1 = 2;
                                msg.arg2 = affairCount;
                                uploadHandler.sendMessage(msg);

                                // delete db
                                Message msg1 = new Message();
                                msg1.what = 1102;
                                msg1.obj = publishEntity.getId();
                                // The row deletion is queued a second out, while the success event
                                // below is posted straight away.
                                uploadHandler.sendMessageDelayed(msg1, 1000);

                                // send tid to update
                                ForumPublishDraft publishDraft
                                        = new ForumPublishDraft("" + results.getData().getTid(), publish_index);
                                LogUtils.logError("onResponse", "发布帖子成功");
                                // The event carries the aid list, with the fid through setSummary
                                // and the title through setCoverImage.
                                publishDraft.setForums(temp);
                                publishDraft.setSummary("" + publishEntity.getFid());
                                publishDraft.setCoverImage("" + publishEntity.getForumTitle());
                                MyApplication.getBus().post(publishDraft);

                            } else {
                                // Non-zero ret: code 2 shows the server text with the index, 1103
                                // marks the draft failed, and the full result is appended to the
                                // error log.
                                LogUtils.logError("onResponse", "发布帖子失败，error code: " + results.getText());

                                Message message = new Message();
                                message.what = 2;
                                message.obj = results.getText();
                                message.arg1 = publish_index;
                                uploadHandler.sendMessageDelayed(message, 1000);

                                Message message1 = new Message();
                                message1.what = 1103;
                                message1.obj = publishEntity.getId();
                                uploadHandler.sendMessageDelayed(message1, 1000);

                                try {
                                    FileUtil.saveErrorLog(DateUtil.getCurrentTime() + "\n" + TAG + "\nrequestPublishForumContent-onResponse\n"
                                            + results.toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Decodes a QR code from the image at filePath; if reading the file or decoding throws it
     * returns null. ReplyImageCallback stores the result with each reply image.
     */
    private String recognizeQrCode(String filePath) {
        try {
            return QrCodeDecoder.decode(BitmapFactory.decodeFile(filePath));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Type 1: attaches fresh, empty attachment and image lists to the reply, then either starts
     * the one-at-a-time reply image chain or, with nothing selected, sets flashatt to null and
     * passes the entity to handleReplyUploadDone.
     */
    private void startReplyPublish(ForumReplyEntity replyEntity) {
        ForumReplyUploadFileEntity entity = new ForumReplyUploadFileEntity();
        ArrayList<ForumReplyEntity.FlashAttEntity> flashAttList = new ArrayList<>();
        ArrayList<ForumReplyEntity.ReplyImageEntity> replyImageList = new ArrayList<>();
        replyEntity.setFlashatt(flashAttList);
        replyEntity.setReplyImageList(replyImageList);

        entity.setForumReplyEntity(replyEntity);
        if (null != MyApplication.getmSeletedImg() && MyApplication.getmSeletedImg().size() > 0) {
            token = UserSession.getInstance().getBbsToken();
            if (StringUtils.isEmpty(token)) {
                token = UserSession.getInstance().getBbsCookieValue();
                if (StringUtils.isEmpty(token)) {
                    token = "";
                }
            }
            requestParams[0] = new ImageLoader.RequestParam("token", token);
            requestParams[1] = new ImageLoader.RequestParam("action", "attupload");
            // Slot 2 takes the reply's fid, replacing whatever a previous thread or reply upload
            // left there.
            requestParams[2] = new ImageLoader.RequestParam("fid", "" + replyEntity.getFid());
            LogUtils.logError("replyThread", "hasImage====>fid===>" + replyEntity.getFid() + "\nparams[2]===>" + requestParams[2]);

            Long mapKey = System.currentTimeMillis();
            List<String> selectImageList = new ArrayList<>();
            selectImageList.addAll(MyApplication.getmSeletedImg());
            // The selected paths are copied under a new millisecond key; the chain then reads only
            // this copy.
            forumReplyPathMap.put(mapKey, selectImageList);
            LogUtils.logError("ReplyThreadService", "ImageSize===>" + selectImageList.size()
                    + "\nselectImageSize===>" + MyApplication.getmSeletedImg().size()
                    + "\ncontent===>" + selectImageList.toString()
                    + "\nforumReplyPathMap===>" + forumReplyPathMap.toString());
            entity.setForumReplyPathMapKey(mapKey);
            entity.setForumReplyPathListIndex(0);
            uploadReplyImage(entity);
            // By now uploadReplyImage has already compressed the first path from the copy, so
            // clearing the global selection does not affect the chain.
            MyApplication.removemSeletedImg();
        } else {
            LogUtils.logError("replyThread", "not hasImage====>fid===>" + replyEntity.getFid());
            replyEntity.setFlashatt(null);
            handleReplyUploadDone(entity);
        }
    }

    /**
     * Compresses the path at the entity's current index with the image-quality setting, records
     * the temp path on the entity for later deletion, and posts it with the shared multipart
     * params; ReplyImageCallback takes the next step.
     */
    private void uploadReplyImage(ForumReplyUploadFileEntity entity) {
        Long imagePathMapKey = entity.getForumReplyPathMapKey();
        int imagePathListIndex = entity.getForumReplyPathListIndex();
        String localCompressionPath = ImageCompressUtils.compressImage("" + forumReplyPathMap.get(imagePathMapKey).get(imagePathListIndex),
                AppConstants.tempDir,
                ImageCompressUtils.parseQuality(SettingsManager.getInstance().getImageQuality()));
        entity.setLocalCompressionPath(localCompressionPath);
        File file = new File(localCompressionPath);
        ReplyImageCallback resultCallback = new ReplyImageCallback(entity);
        ImageLoader.getInstance().uploadFile(uploadUrl, uploadFieldName, file,
                requestParams, resultCallback, null);
    }

    /**
     * Image flow of a local post (type 3 without video): after the token arrives, each stored path
     * is either reused as an image already on the server or uploaded as a compressed copy. The
     * post is published when paiImagesMap holds an entry for every index, either right after the
     * loop when nothing needed uploading, or from the PaiImageUploadHandler that completes the
     * set.
     */
    private void uploadPaiImages(final Pai_PublishEntity paiEntity, final long uploadItemDBId, final int sendingIndex) {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                LogUtils.logError("onError", "publish Service onError");
                Message msg1 = new Message();
                msg1.what = 3;
                msg1.arg1 = sendingIndex;
                msg1.obj = "发布" + getString(R.string.pai_name) + "失败，"
                        + getString(R.string.http_request_failed);
                uploadHandler.sendMessageDelayed(msg1, 1000);

                Message message = new Message();
                message.what = 1104;
                message.obj = uploadItemDBId;
                uploadHandler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                String token;
                int paiImageSize;
                try {
                    // Non-zero ret reports the server text through code 3 and marks the draft
                    // failed through 1104.
                    if (qiNiuBucketEntity.getRet() != 0) {
                        Message msg1 = new Message();
                        msg1.what = 3;
                        msg1.arg1 = sendingIndex;
                        msg1.obj = "发布" + getString(R.string.pai_name) + "失败," + qiNiuBucketEntity.getText();
                        uploadHandler.sendMessageDelayed(msg1, 1000);

                        Message message = new Message();
                        message.what = 1104;
                        message.obj = uploadItemDBId;
                        uploadHandler.sendMessageDelayed(message, 1000);
                        return;
                    }
                    token = "" + qiNiuBucketEntity.getData().getUpload_token();
                    // paiImageSize is the completion target that both this method and
                    // PaiImageUploadHandler compare with paiImagesMap's size.
                    paiImageSize = paiEntity.imagePaths().size();
                    LogUtils.logError("onResponse", "size==>" + paiImageSize);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                try {
                    for (int i = 0; i < paiImageSize; i++) {
                        String localImagePath;
                        try {
                            // A path that cannot be read ends the whole job with code 3 and 1104;
                            // puts already started for earlier indexes keep running.
                            localImagePath = paiEntity.imagePaths().get(i).getPath();
                        } catch (Exception ex) {
                            ex.printStackTrace();

                            Message msg1 = new Message();
                            msg1.what = 3;
                            msg1.arg1 = sendingIndex;
                            msg1.obj = "上传图片失败……";
                            uploadHandler.sendMessageDelayed(msg1, 1000);
                            LogUtils.logError("complete", "上传图片失败");

                            Message message = new Message();
                            message.what = 1104;
                            message.obj = uploadItemDBId;
                            uploadHandler.sendMessageDelayed(message, 1000);
                            return;
                        }
                        // A path starting with http is an image already on the server: its name,
                        // width and height are read from the URL and no upload is made.
                        if (localImagePath.startsWith("http")) {
                            Pai_Publish_ImagesEntity entity = new Pai_Publish_ImagesEntity();
                            entity.setUrl(extractImageName(localImagePath));
                            entity.setH(parseHeight(localImagePath));
                            entity.setW(parseWidth(localImagePath));
                            paiImagesMap.put(i, entity);
                        } else {
                            LogUtils.logError("localFile_", "localFile_==>" + localImagePath);
                            final String datePrefix = new SimpleDateFormat("yyyyMMdd").format(new Date());
                            String fileName;
                            if (localImagePath.endsWith(".gif")) {
                                fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                            } else {
                                fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localImagePath);
                            }
                            LogUtils.logError("filename", "filename==>" + fileName);
                            String compressedPath;
                            try {
                                // Local images are compressed into the temp directory at the
                                // quality from getVideoQuality; the handler deletes that copy when
                                // the put finishes.
                                compressedPath = ImageCompressUtils.compressImage(localImagePath, AppConstants.tempDir, ImageCompressUtils.parseQuality(SettingsManager.getInstance().getVideoQuality()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtils.logError("aaa", "lalala");
                                compressedPath = null;
                            }
                            File file;
                            try {
                                file = new File(compressedPath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtils.logError("aaa", "德玛西亚");
                                file = null;
                            }
                            // The loop index becomes the map key so results keep their stored
                            // order.
                            final int imageIndex = i;
                            UpCompletionHandler handler = new PaiImageUploadHandler(fileName,
                                    imageIndex, paiImageSize, uploadItemDBId, paiEntity, compressedPath);
                            uploadManager.put(file, fileName, token, handler, null);
                        }
                    }
                    // When any upload is still pending, the handler that completes the set
                    // publishes instead, so this method returns without publishing.
                    if (paiImagesMap.size() != paiImageSize) {
                        return;
                    }
                    JSONArray imagesArray = new JSONArray();
                    // Entries are read by index from 0 to size minus 1, so the array follows the
                    // stored order. Example: remote images at indexes 0 and 1 give a two-entry
                    // array in that order.
                    for (int i = 0; i < paiImagesMap.size(); i++) {
                        imagesArray.add(paiImagesMap.get(i));
                    }
                    paiImagesMap.clear();
                    publishPai(paiEntity, "", uploadItemDBId, sendingIndex, imagesArray, 3);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Video flow of a local post: after the token, it uploads the first frame as a JPEG cover,
     * then uploads the video unless the stored video already has a key, and publishes with the
     * cover as the only image. Failures queue code 3 and 1104; all but the video-upload failure
     * also save state 4.
     */
    private void uploadPaiVideo(final Pai_PublishEntity paiEntity, final long uploadItemDBId,
                                final String localFilePath, final int sendingIndex) {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                LogUtils.logError("onError", "publish Service onError");
                Message msg1 = new Message();
                msg1.what = 3;
                msg1.arg1 = sendingIndex;
                msg1.obj = "发布" + getString(R.string.pai_name) + "失败，"
                        + getString(R.string.http_request_failed);
                uploadHandler.sendMessageDelayed(msg1, 1000);

                Message message = new Message();
                message.what = 1104;
                message.obj = uploadItemDBId;
                uploadHandler.sendMessageDelayed(message, 1000);

                // A token request failure also saves state 4 on the row, which onDestroy would
                // otherwise leave as is.
                paiEntity.setState(4);
                paiEntity.save();
            }

            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                try {
                    if (qiNiuBucketEntity.getRet() == 0) {
                        final String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                        // Cover and video names share the yyyyMMdd and uid prefix, each with its
                        // own millis reading, and end in .mp4 and .jpg.
                        String remoteUri = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        final String videoName = remoteUri + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".mp4";
                        final String picName = remoteUri + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".jpg";
                        LogUtils.logError("filename", "filename==>" + videoName);
                        File file;
                        try {
                            file = new File(localFilePath);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            LogUtils.logError("aaa", "德玛西亚");
                            file = null;
                        }

                        // The first frame is encoded as a JPEG at quality 100 and uploaded from
                        // memory, so no cover file is written to disk.
                        Bitmap bitmap = VideoUtil.getVideoFrame(file.getPath());
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        final File finalSourceFile = file;
                        uploadManager.put(bos.toByteArray(), picName, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {

                                try {
                                    // The video is uploaded only after the cover succeeds; a cover
                                    // failure saves state 4 and reports without touching the
                                    // video.
                                    if (responseInfo.isOK()) {
                                        final JSONArray imagesArray = new JSONArray();
                                        Pai_Publish_ImagesEntity pic = new Pai_Publish_ImagesEntity();
                                        LogUtils.logObject("qiniu cover path:" + picName);
                                        pic.setUrl(picName);
                                        // The cover's size comes from the stored video's height
                                        // and width, 0 when the post has no video entity.
                                        pic.setH(paiEntity.getVideo() == null ? 0 : paiEntity.getVideo().getH());
                                        pic.setW(paiEntity.getVideo() != null ? paiEntity.getVideo().getW() : 0);
                                        imagesArray.add(pic);

                                        // A stored key means the video was uploaded in an earlier
                                        // attempt: that key becomes the video url and only the
                                        // cover was sent this time.
                                        String key = paiEntity.getVideo().getQiNiukey();
                                        if (!StringUtils.isEmpty(key)) {
                                            if (paiEntity.getVideo() != null)
                                                paiEntity.getVideo().setUrl(key);
                                            publishPai(paiEntity, localFilePath, uploadItemDBId, sendingIndex, imagesArray, 3);

                                            if (progressListener != null) {
                                                progressListener.onUploadFinish(paiEntity.getId());
                                            }
                                        } else {
                                            // Otherwise the video file itself is sent; progress
                                            // goes to the listener, and on success the new name
                                            // becomes the video url before publishing.
                                            uploadManager.put(finalSourceFile, videoName, token, new UpCompletionHandler() {
                                                @Override
                                                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                                    if (responseInfo.isOK()) {
                                                        LogUtils.logObject("qiniu video path:" + videoName);
                                                        if (paiEntity.getVideo() != null)
                                                            paiEntity.getVideo().setUrl(videoName);
                                                        publishPai(paiEntity, localFilePath, uploadItemDBId, sendingIndex, imagesArray, 3);

                                                        if (progressListener != null) {
                                                            progressListener.onUploadFinish(paiEntity.getId());
                                                        }

                                                    } else {
                                                        Message msg1 = new Message();
                                                        msg1.what = 3;
                                                        msg1.arg1 = sendingIndex;
                                                        msg1.obj = "发布" + getString(R.string.pai_name) + "失败，"
                                                                + getString(R.string.http_request_failed)
                                                                + "。";
                                                        uploadHandler.sendMessageDelayed(msg1, 1000);

                                                        Message message = new Message();
                                                        message.what = 1104;
                                                        message.obj = uploadItemDBId;
                                                        uploadHandler.sendMessageDelayed(message, 1000);
                                                    }
                                                }
                                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                                @Override
                                                public void progress(String key, double percent) {
                                                    Log.i("qiniu", "upload video" + key + ": " + percent);
                                                    if (progressListener != null) {
                                                        progressListener.onUploadProgress(paiEntity.getId(), percent);
                                                    }
                                                }
                                            }, null));

                                        }

                                    } else {
                                        paiEntity.setState(4);
                                        paiEntity.save();
                                        Message msg1 = new Message();
                                        msg1.what = 3;
                                        msg1.arg1 = sendingIndex;
                                        msg1.obj = "发布" + getString(R.string.pai_name) + "失败，"
                                                + getString(R.string.http_request_failed) + "。";
                                        uploadHandler.sendMessageDelayed(msg1, 1000);

                                        Message message = new Message();
                                        message.what = 1104;
                                        message.obj = uploadItemDBId;
                                        uploadHandler.sendMessageDelayed(message, 1000);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, null);
                    } else {
                        // A non-zero ret from the token request saves state 4 and reports the
                        // server text.
                        paiEntity.setState(4);
                        paiEntity.save();

                        Message msg1 = new Message();
                        msg1.what = 3;
                        msg1.arg1 = sendingIndex;
                        msg1.obj = "发布" + getString(R.string.pai_name) + "失败," + qiNiuBucketEntity.getText();
                        uploadHandler.sendMessageDelayed(msg1, 1000);

                        Message message = new Message();
                        message.what = 1104;
                        message.obj = uploadItemDBId;
                        uploadHandler.sendMessageDelayed(message, 1000);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a local post: content, stored coordinates and address, the image array, the video,
     * at-users and edit flag, plus the device coordinates and details. On success the row is
     * deleted timeDelaySeconds later through code 1101 and a success event with the draft-list
     * position is posted; on failure codes 3 and 1104 are queued and state 4 is saved.
     */
    private void publishPai(final Pai_PublishEntity paiEntity, final String localFilePath, final long uploadItemDBId,
                            final int sendingIndex, JSONArray paiImages, final int timeDelaySeconds) {
        try {
            paiPublishRequest.publishSide("" + paiEntity.getContent(),
                    "" + paiEntity.getLongitude(),
                    "" + paiEntity.getLatitude(),
                    "" + paiEntity.getAddress(),
                    paiImages,
                    paiEntity.getVideo(),
                    paiEntity.getAtUserIdsArray(),
                    paiEntity.isFromEdit(),
                    String.valueOf(latitude),
                    String.valueOf(longitude),
                    DeviceUtils.getDeviceId(),
                    DeviceUtils.getDeviceModel(),
                    MyApplication.getNetworkName(),
                    "331", new BaseResultCallback<Pai_PublishSuccessEntity>() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                        }

                        @Override
                        public void onError(Request request, Exception e, int errorCode) {
                            Message msg1 = new Message();
                            msg1.what = 3;
                            msg1.arg1 = sendingIndex;
                            msg1.obj = "发布" + getString(R.string.pai_name) + "失败,"
                                    + getString(R.string.http_request_failed);
                            uploadHandler.sendMessageDelayed(msg1, 1000);

                            Message message = new Message();
                            message.what = 1104;
                            message.obj = uploadItemDBId;
                            uploadHandler.sendMessageDelayed(message, 1000);

                            paiEntity.setState(4);
                            paiEntity.save();
                        }

                        @Override
                        public void onSuccess(Pai_PublishSuccessEntity paiPublishSuccessEntity) {
                            super.onSuccess(paiPublishSuccessEntity);
                            // Only ret 0 counts as success; any other value shows the server text
                            // and marks the draft failed.
                            if (paiPublishSuccessEntity.getRet() == 0) {
                                MyApplication.getInstance();
                                // The global selection is cleared only once the post is accepted.
                                MyApplication.removemSeletedImg();
                                int affairCount = MyApplication.getInstance().getHasaffair();
                                // toast notification
                                Message msg2 = new Message();
                                msg2.what = 1110;
                                msg2.arg1 = 3;
                                msg2.arg2 = affairCount;
                                uploadHandler.sendMessage(msg2);

                                // del db
                                Message msg1 = new Message();
                                msg1.what = 1101;
                                msg1.obj = uploadItemDBId;
                                LogUtils.logError("Publish_Pai_Success", "timeDelaySeconds==>" + timeDelaySeconds);
                                // The delay is 3 seconds for posts sent after uploads and 15 for
                                // text-only posts sent straight from onHandleIntent.
                                uploadHandler.sendMessageDelayed(msg1, timeDelaySeconds * 1000);
                                // The post's position among this user's rows, newest id first,
                                // goes into the event; it stays 0 when the row is not found.
                                // Example: rows with ids 9, 7 and 4 and this post's id 7 give
                                // index 1.
                                List<Pai_PublishEntity> paiList = new Select()
                                        .from(Pai_PublishEntity.class)
                                        .where(" uid = ? ", UserSession.getInstance().getUid())
                                        .orderBy(" id desc")
                                        .execute();
                                // get position in list
                                int paiIndex = 0;
                                for (int j = 0; j < paiList.size(); j++) {
                                    if (paiList.get(j).getId().equals(paiEntity.getId())) {
                                        paiIndex = j;
                                        break;
                                    }
                                }
                                UploadPaiSuccessEvent event =
                                        new UploadPaiSuccessEvent(
                                                paiPublishSuccessEntity.getData().getId(),
                                                "" + paiPublishSuccessEntity.getData().getShare_url(),
                                                "" + paiPublishSuccessEntity.getData().getShare_img(),
                                                paiPublishSuccessEntity.getData().getDirect()
                                        );
                                // position in draft list
                                event.setPaiPublishAgainIndex(paiIndex);
                                event.setVideoUrl(localFilePath);
                                // The cover path is the video path with every mp4 replaced by jpg,
                                // so a.mp4 becomes a.jpg. For image and text posts localFilePath
                                // is empty, so both urls are empty.
                                event.setCoverUrl(localFilePath.replace("mp4", "jpg"));
                                DraftService.removeVideoDraft(localFilePath);
                                MyApplication.getInstance();
                                MyApplication.getBus().post(event);

                                // Only video posts pass a path, so only they reach traverseFolder.
                                if (!StringUtils.isEmpty(localFilePath)) {
                                    traverseFolder(localFilePath);
                                }
                                showRedPacketDialog();
                            } else {
                                // Server rejection: the server text is shown, the draft is marked
                                // failed one second later and state 4 is saved.
                                Message msg1 = new Message();
                                msg1.what = 3;
                                msg1.arg1 = sendingIndex;
                                msg1.obj = paiPublishSuccessEntity.getText();
                                uploadHandler.sendMessageDelayed(msg1, 1000);

                                Message message = new Message();
                                message.what = 1104;
                                message.obj = uploadItemDBId;
                                uploadHandler.sendMessageDelayed(message, 1000);
                                paiEntity.setState(4);
                                paiEntity.save();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();

            // An exception while building the request queues code 3 without a text, so the handler
            // falls back to its default failure message.
            Message msg1 = new Message();
            msg1.what = 3;
            msg1.arg1 = sendingIndex;
            uploadHandler.sendMessageDelayed(msg1, 1000);

            paiEntity.setState(4);
            paiEntity.save();
        }
    }

    // Deletes the source video of a compressed ("comp") video
    private void traverseFolder(String videoPath) {
        LogUtils.logObject("--------video\u3000path:" + videoPath);
        // Every occurrence of comp is removed to find the file to delete. Example:
        // v/crop_comp123.mp4 leads to deleting v/crop_123.mp4; paths without comp are left alone.
        if (videoPath != null && videoPath.contains("comp")) {
            LogUtils.logObject("删除---------" + new File(videoPath.replace("comp", "")).delete());
        }
    }

    /**
     * Shows a CustomItemTitleDialog on the current activity after a successful publish, only when
     * open_pay is 1 and AppConfig's shown flag is unset. The flag is set as soon as the dialog is
     * built, so it is offered at most once whichever item is pressed; with no current activity
     * nothing is shown and the flag stays unset.
     */
    private void showRedPacketDialog() {
        if (!AppConfig.getInstance().isRedPacketShown() && SettingsManager.getInstance().getSettingsEntity().getOpen_pay() == 1) {
            final Activity currActivity = MyApplication.getInstance().getCurrentActivity();
            if (currActivity != null) {
                final CustomItemTitleDialog dialog = new CustomItemTitleDialog(currActivity);
                dialog.showTexts("设置分享红包",
                        "在发布的内容中，设置红包促进内容分享",
                        "查看详情",
                        "我知道了");

                // The first item is drawn bold; pressing it opens a page under the host string
                // resource and closes the dialog, while the second item only closes it.
                dialog.getItemOneView().getPaint().setFakeBoldText(true);
                dialog.setItemOneClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentLauncher.openWebUrl(currActivity, ScreenUtil.getStringRes(R.string.host) + "html/package_explain.php", null);
                        dialog.dismiss();
                    }
                });
                dialog.setItemTwoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                AppConfig.getInstance().setRedPacketShown(true);
            }
        }
    }

    /**
     * When the service is destroyed, this user's local posts still in state 1 or 2 are saved with
     * state 4, the value the failure paths write, so none is left in those states.
     */
    @Override
    public void onDestroy() {
        LogUtils.logError(TAG, "upLoadService onDestroy");

        List<Pai_PublishEntity> paiList = new Select()
                .from(Pai_PublishEntity.class)
                .where(" uid = ? ", UserSession.getInstance().getUid())
                .orderBy(" id desc")
                .execute();
        for (Pai_PublishEntity entity : paiList) {
            if (entity.getState() == 1 || entity.getState() == 2) {
                entity.setState(4);
                entity.save();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.logError(TAG, "upLoadService onUnbind");
        return super.onUnbind(intent);
    }

    // Deletes a local temporary file
    private void deleteLocalFile(String localPath) {
        // Null or empty paths and missing files are ignored, and any exception is printed rather
        // than thrown, so cleanup does not break the calling flow.
        try {
            if (!StringUtils.isEmpty(localPath)) {
                File localFile = new File(localPath);
                if (localFile.exists()) {
                    // files of media type 1 are kept
                    if (UriUtils.getMediaType(localFile.getPath()) == 1) {
                        return;
                    }
                    localFile.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binding only hands out UploadBinder for registering the progress listener; uploads still
     * arrive as started intents through onHandleIntent.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logError(TAG, "onBind");
        return binder;
    }

    // Returns the image file name (up to .jpg/.png/.gif) from a url
    private String extractImageName(String str) {
        // Cuts the string after its first .jpg, .png or .gif, checked in that order, and returns
        // the part after the last slash before that point. Example: a/b/x.jpg?v=1 gives x.jpg. A
        // string with none of the three gives an empty string, since endIndex 0 yields
        // substring(0, 0).
        if (str == null) {
            return "";
        }

        int endIndex;
        if (str.contains(".jpg")) {
            endIndex = str.indexOf(".jpg") + 4;
        } else if (str.contains(".png")) {
            endIndex = str.indexOf(".png") + 4;
        } else if (str.contains(".gif")) {
            endIndex = str.indexOf(".gif") + 4;
        } else {
            endIndex = 0;
        }

        return str.substring(str.substring(0, endIndex).lastIndexOf("/") + 1, endIndex);
    }

    /**
     * Reads the digits between width/ and /height. Example: a/width/640/height/480 gives 640; a
     * string missing either marker, or with non-digits between them, throws.
     */
    private static int parseWidth(String str) {
        return Integer.parseInt(str.substring(str.indexOf("width/") + 6, str.indexOf("/height")));
    }

    /**
     * Takes everything after height/ to the end of the string, so the height must be the last
     * segment. Example: a/width/640/height/480 gives 480.
     */
    private static int parseHeight(String str) {
        return Integer.parseInt(str.substring(str.indexOf("height/") + 7, str.length()));
    }

    /**
     * Uploads a local group avatar uncompressed. On success, gid 0 creates a new group with the
     * key through updateAvatar and any other gid updates that group; failures post a failed
     * ChatStatus for the gid, and a throwing put or non-zero ret also deletes the local file.
     */
    private void uploadGroupAvatar(final int gid, final String groupName, final String localAvatarFilePath, final String groupDesc) {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                LogUtils.logError("" + TAG, "request qiniu bucket response===>" + qiNiuBucketEntity.getText());
                if (qiNiuBucketEntity != null) {
                    if (qiNiuBucketEntity.getRet() == 0) {
                        String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                        LogUtils.logError("localAvatarPath", "localAvatarPath==>" + localAvatarFilePath);
                        final String datePrefix = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        String fileName;
                        if (localAvatarFilePath.endsWith(".gif")) {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                        } else {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localAvatarFilePath);
                        }
                        LogUtils.logError("remoteAvatar", "remoteAvatar==>" + fileName);
                        try {
                            File file = new File(localAvatarFilePath);
                            uploadManager.put(file, fileName, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                                    if (responseInfo.isOK()) {
                                        // gid 0 comes from the intent's default, so an intent
                                        // without a gid creates a group instead of updating one.
                                        if (gid == 0) {
                                            updateAvatar(groupName, key, groupDesc);
                                        } else {
                                            updateGroupAvatar(gid, groupName, key, groupDesc);
                                        }
                                    } else {
                                        MyApplication.getBus().post(new ChatStatus(false, "上传群头像失败", gid));
                                    }
                                }
                            }, null);
                        } catch (Exception ex) {
                            MyApplication.getBus().post(new ChatStatus(false, "上传群头像失败", gid));
                            deleteLocalFile(localAvatarFilePath);
                            ex.printStackTrace();
                        }
                    } else {
                        deleteLocalFile(localAvatarFilePath);
                        MyApplication.getBus().post(new ChatStatus(false, "上传群头像失败", gid));
                    }
                }
            }
        });
    }

    /**
     * Same steps as uploadGroupAvatar for a group cover: the key always goes to updateGroupCover
     * for the given gid, and every outcome is reported through ChatUser events.
     */
    private void uploadGroupCover(final int gid, final String groupName, final String localCoverFilePath, final String groupDesc) {
        qiniuBucketRequest.fetchUploadToken(AppConstants.qiniuBucket, new BaseResultCallback<QiNiuBucketEntity>() {
            @Override
            public void onSuccess(QiNiuBucketEntity qiNiuBucketEntity) {
                super.onSuccess(qiNiuBucketEntity);
                LogUtils.logError("" + TAG, "request qiniu bucket response===>" + qiNiuBucketEntity.getText());
                if (qiNiuBucketEntity != null) {
                    if (qiNiuBucketEntity.getRet() == 0) {
                        String token = "" + qiNiuBucketEntity.getData().getUpload_token();
                        LogUtils.logError("localAvatarPath", "localAvatarPath==>" + localCoverFilePath);
                        final String datePrefix = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        String fileName;
                        if (localCoverFilePath.endsWith(".gif")) {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ".gif";
                        } else {
                            fileName = datePrefix + "_" + UserSession.getInstance().getUid() + "_" + System.currentTimeMillis() + ImageCompressUtils.getFileExtension(localCoverFilePath);
                        }
                        LogUtils.logError("remoteAvatar", "remoteAvatar==>" + fileName);
                        try {
                            File file = new File(localCoverFilePath);
                            uploadManager.put(file, fileName, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                                    if (responseInfo.isOK()) {
                                        updateGroupCover(gid, groupName, key, groupDesc);
                                    } else {
                                        MyApplication.getBus().post(new ChatUser(false, "上传群头像失败", gid));
                                    }
                                }
                            }, null);
                        } catch (Exception ex) {
                            MyApplication.getBus().post(new ChatUser(false, "上传群头像失败", gid));
                            deleteLocalFile(localCoverFilePath);
                            ex.printStackTrace();
                        }
                    } else {
                        deleteLocalFile(localCoverFilePath);
                        MyApplication.getBus().post(new ChatUser(false, "上传群头像失败", gid));
                    }
                }
            }
        });
    }

    /**
     * Creates a group through createGroup with the name, avatar key and description, lazily
     * creating apiClient. The result is a ChatStatus with gid 0 carrying the server text on a
     * non-zero ret, or a fixed network message on error.
     */
    private void updateAvatar(String groupName, String avatar, String groupDesc) {
        if (apiClient == null) {
            apiClient = new SocialApi<>();
        }
        apiClient.createGroup(groupName, avatar, groupDesc, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    MyApplication.getBus().post(new ChatStatus(true, "", 0));
                } else {
                    MyApplication.getBus().post(new ChatStatus(false, result.getText(), 0));
                }
            }

            @Override
            public void onError(Request request, Exception e, int error) {
                super.onError(request, e, error);
                MyApplication.getBus().post(new ChatStatus(false, "网络异常，请稍后再试", 0));
            }
        });
    }

    /**
     * Sends name, avatar key or URL and description for group gid through updateGroup, reporting
     * success or the server text as ChatStatus for that gid.
     */
    private void updateGroupAvatar(final int gid, String groupName, String avatar, String groupDesc) {
        if (apiClient == null) {
            apiClient = new SocialApi<>();
        }
        apiClient.updateGroup(gid, groupName, avatar, groupDesc, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    MyApplication.getBus().post(new ChatStatus(true, "", gid));
                } else {
                    MyApplication.getBus().post(new ChatStatus(false, result.getText(), gid));
                }
            }

            @Override
            public void onError(Request request, Exception e, int error) {
                super.onError(request, e, error);
                MyApplication.getBus().post(new ChatStatus(false, "网络异常，请稍后再试", gid));
            }
        });
    }

    /**
     * Sends name, cover key or URL and description for group gid through updateGroupDetails,
     * reporting success or the server text as ChatUser events for that gid.
     */
    private void updateGroupCover(final int gid, String groupName, String avatar, String groupDesc) {
        if (apiClient == null) {
            apiClient = new SocialApi<>();
        }
        apiClient.updateGroupDetails(gid, groupName, avatar, groupDesc, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    MyApplication.getBus().post(new ChatUser(true, "", gid));
                } else {
                    MyApplication.getBus().post(new ChatUser(false, result.getText(), gid));
                }
            }

            @Override
            public void onError(Request request, Exception e, int error) {
                super.onError(request, e, error);
                MyApplication.getBus().post(new ChatUser(false, "网络异常，请稍后再试", gid));
            }
        });
    }

    private void handleReplyUploadDone(ForumReplyUploadFileEntity entity) {
    }

    /**
     * Progress callbacks for a bound client, each keyed by the local post's database id.
     * Compression progress is ffmpeg's time over the video duration, and upload progress is the
     * Qiniu percent.
     */
    public interface UploadProgressListener {
        void onCompressFinish(long entityId);

        void onCompressProgress(long entityId, double progress);

        void onCompressStart(long entityId);

        void onUploadFinish(long entityId);

        void onUploadProgress(long entityId, double progress);

        /**
         * The second argument is the compressed file's size as passed from compressVideoAndUpload,
         * not a progress value.
         */
        void onUploadStart(long entityId, double progress);
    }

    /**
     * A single listener field backs this binder, so a newly bound client's callback replaces the
     * previous one.
     */
    public class UploadBinder extends Binder {
        public void setCallback(UploadProgressListener callback) {
            progressListener = callback;
        }
    }

    /**
     * Completion of one local-post image upload. It stores the remote name with the width and
     * height from the response body under its index, and publishes once paiImagesMap holds
     * totalImages entries; any failure reports code 3 and marks the draft failed. The compressed
     * temp file is deleted in either case.
     */
    class PaiImageUploadHandler implements UpCompletionHandler {
        private String imageUrl;
        private int imageIndex;
        private int totalImages;
        private long paiDbId;
        private Pai_PublishEntity paiEntity;
        private String localPath;

        public PaiImageUploadHandler(String imageUrl, int index, int totalImages,
                                     long paiDbId, Pai_PublishEntity paiEntity, String localPath) {
            this.imageUrl = imageUrl;
            this.imageIndex = index;
            this.totalImages = totalImages;
            this.paiDbId = paiDbId;
            this.paiEntity = paiEntity;
            this.localPath = localPath;
        }

        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            synchronized (this) {
                if (responseInfo.isOK()) {
                    try {
                        LogUtils.logError("MyUpCompletionHandler", "response==>" + jsonObject.toString());
                        Pai_Publish_ImagesEntity entity = new Pai_Publish_ImagesEntity();
                        entity.setUrl(imageUrl);
                        // w and h come from the upload response body; a missing field throws
                        // JSONException and takes the failure path.
                        entity.setW(jsonObject.getInt("w"));
                        entity.setH(jsonObject.getInt("h"));
                        paiImagesMap.put(imageIndex, entity);
                        if (paiImagesMap.size() == totalImages) {
                            JSONArray imagesArray = new JSONArray();
                            for (int i = 0; i < paiImagesMap.size(); i++) {
                                imagesArray.add(paiImagesMap.get(i));
                            }
                            // The map is cleared before publishing so the next local post starts
                            // with an empty map.
                            paiImagesMap.clear();
                            publishPai(paiEntity, "", paiDbId, sendingIndex, imagesArray, 3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg1 = new Message();
                        msg1.what = 3;
                        msg1.arg1 = sendingIndex;
                        msg1.obj = "上传图片失败……";
                        uploadHandler.sendMessageDelayed(msg1, 1000);
                        LogUtils.logError("complete", "上传图片失败");

                        Message message = new Message();
                        message.what = 1104;
                        message.obj = paiDbId;
                        uploadHandler.sendMessageDelayed(message, 1000);
                    }
                } else {
                    Message msg1 = new Message();
                    msg1.what = 3;
                    msg1.arg1 = sendingIndex;
                    msg1.obj = "上传图片失败……";
                    uploadHandler.sendMessageDelayed(msg1, 1000);
                    LogUtils.logError("complete", "上传图片失败");

                    Message message = new Message();
                    message.what = 1104;
                    message.obj = paiDbId;
                    uploadHandler.sendMessageDelayed(message, 1000);
                }
                // localPath is the compressed copy, so the source image is not touched.
                deleteLocalFile(localPath);
            }
        }
    }

    //评论图片/视频上传
    class CommentImageUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String localPath;
        private int position;
        private int height;
        private int width;

        public CommentImageUploadHandler(String fileName, String localPath, int position, int imageWidth, int imageHeight) {
            this.fileName = fileName;
            this.localPath = localPath;
            this.position = position;
            this.height = imageHeight;
            this.width = imageWidth;
        }

        /**
         * Posts each finished upload straight away as a qiniu_image_key ForumFilter with the key,
         * the section position and the size, type 0 for images and 1 for videos; any error posts
         * comment_image_fail. A success also deletes the whole comment video compression
         * directory.
         */
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            synchronized (this) {
                if (responseInfo.isOK()) {
                    LogUtils.logFormatted(fileName + "_张");
                    try {
                        ForumQiNiuKeyEntity keyEntity = new ForumQiNiuKeyEntity();
                        keyEntity.setPosition(position);
                        // 上传成功之后保存七牛云key
                        keyEntity.setUrl(s);
                        // videos use the locally known size
                        if (!fileName.endsWith(".mp4")) {
                            keyEntity.setHeight(jsonObject.getInt("h"));
                            keyEntity.setWidth(jsonObject.getInt("w"));
                            keyEntity.setType(0);
                        } else {
                            keyEntity.setHeight(height);
                            keyEntity.setWidth(width);
                            keyEntity.setType(1);
                        }
                        ForumFilter forumFilter = new ForumFilter();
                        forumFilter.setImageUrl("qiniu_image_key");
                        forumFilter.setQiniuKey(keyEntity);
                        MyApplication.getBus().post(forumFilter);
                        FileUtil.deleteDir(new File(AppConstants.commentCompressVideosDir));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ForumFilter forumFilter = new ForumFilter();
                        forumFilter.setImageUrl("comment_image_fail");
                        MyApplication.getBus().post(forumFilter);
                    }
                } else {
                    ForumFilter forumFilter = new ForumFilter();
                    forumFilter.setImageUrl("comment_image_fail");
                    MyApplication.getBus().post(forumFilter);
                }
                deleteLocalFile(localPath);
            }
        }
    }

    //帖子图片/视频上传
    class ForumImageUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String localPath;
        private String originalLocalPath;
        private int position;
        private int imageNum;
        private int height;
        private int width;
        private int imageUrlIndex;

        public ForumImageUploadHandler(String fileName, String localPath, String originalLocalPath, int position, int imageNum, int imageWidth, int imageHeight, int j) {
            this.fileName = fileName;
            this.localPath = localPath;
            this.originalLocalPath = originalLocalPath;
            this.position = position;
            this.imageNum = imageNum;
            this.height = imageHeight;
            this.width = imageWidth;
            this.imageUrlIndex = j;
        }

        /**
         * Adds this upload's key to uploadedImageKeys; the completion whose addition makes the
         * list size equal imageNum builds the sections and publishes. A failure only posts
         * qiniu_image_fail, so the count falls short and this batch is not published.
         */
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            synchronized (this) {
                if (responseInfo.isOK()) {
                    LogUtils.logFormatted(fileName + "_张");
                    try {
                        ForumQiNiuKeyEntity keyEntity = new ForumQiNiuKeyEntity();
                        keyEntity.setPosition(position);
                        // 上传成功之后保存七牛云key
                        keyEntity.setUrl(s);
                        keyEntity.setUrlIndex(imageUrlIndex);
                        // videos use the locally known size
                        if (!fileName.endsWith(".mp4")) {
                            keyEntity.setHeight(jsonObject.getInt("h"));
                            keyEntity.setWidth(jsonObject.getInt("w"));
                            keyEntity.setType(0);
                        } else {
                            keyEntity.setHeight(height);
                            keyEntity.setWidth(width);
                            keyEntity.setType(1);
                        }
                        // The shared list gathers keys from all handlers of the batch; its size is
                        // the progress toward imageNum.
                        uploadedImageKeys.add(keyEntity);
                        LogUtils.logFormatted("key:" + s + "---Height:" + keyEntity.getHeight() + "---Width:" + keyEntity.getWidth());

                        Log.e("QiniuUpload", "imageNum：" + imageNum + "： 已上传的图片数量：" + uploadedImageKeys.size());

                        // imageNum greater than 0 excludes the no-image case, which
                        // uploadForumImages publishes itself.
                        if (imageNum > 0 && uploadedImageKeys.size() == imageNum) {
                            //添加文本
                            List<AddImgTextEntity> addBeans = new ArrayList<>();
                            for (int i = 0; i < MyApplication.getForumPTList().size(); i++) {
                                AddImgTextEntity addBean = new AddImgTextEntity();
                                String atContent = MyApplication.getForumPTList().get(i).getAtContent();
                                if (!StringUtils.isEmpty(atContent)) {
                                    addBean.setInputContent(atContent);
                                } else {
                                    addBean.setInputContent(MyApplication.getForumPTList().get(i).getInputContent());
                                }

                                addBean.setPosition(i);
                                addBeans.add(addBean);
                            }
                            //根据imageUrl中的索引值对上传成功的图片key进行排序
                            Collections.sort(uploadedImageKeys, new Comparator<ForumQiNiuKeyEntity>() {
                                @Override
                                public int compare(ForumQiNiuKeyEntity key1, ForumQiNiuKeyEntity key2) {
                                    if (key1.getUrlIndex() > key2.getUrlIndex()) {
                                        return 1;
                                    }
                                    return -1;
                                }
                            });

                            // Each key joins the section matching its position, and after the sort
                            // images inside a section follow their original index. Example: keys
                            // (section 0, j 1), (section 2, j 0), (section 0, j 0) sort by j,
                            // giving section 0 its images in order 0 then 1 and section 2 its one
                            // image.
                            for (int i = 0; i < uploadedImageKeys.size(); i++) {
                                ForumQiNiuKeyEntity uploadedKey = uploadedImageKeys.get(i);
                                for (int j = 0; j < addBeans.size(); j++) {
                                    AddImgTextEntity item = addBeans.get(j);
                                    item.setPosition(j);
                                    if (uploadedKey.getPosition() == j) {
                                        item.addImage(uploadedKey);
                                    }
                                }
                            }
                            // The JSON is built only after every key has been attached, then
                            // handed to publishForumContent through the imageTextJson field.
                            imageTextJson = JSON.toJSONString(addBeans);
                            publishForumContent();
                            LogUtils.logFormatted("===imageTextJson====" + imageTextJson);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ForumFilter forumFilter = new ForumFilter();
                        forumFilter.setImageUrl("qiniu_image_fail");
                        MyApplication.getBus().post(forumFilter);
                    }
                } else {
                    ForumFilter forumFilter = new ForumFilter();
                    forumFilter.setImageUrl("qiniu_image_fail");
                    MyApplication.getBus().post(forumFilter);
                }
                // Deletes the compressed copy; for videos localPath is null and nothing is
                // deleted.
                deleteLocalFile(localPath);
            }
        }
    }

    /**
     * Posts the uploaded key tagged classify_qiniu_image_key, with the response's width and
     * height, and any failure as qiniu_image_fail. The compressed copy is deleted afterwards.
     */
    class ClassifyImageUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String localPath;
        private String originalLocalPath;

        public ClassifyImageUploadHandler(String fileName, String localPath, String originalLocalPath) {
            this.fileName = fileName;
            this.localPath = localPath;
            this.originalLocalPath = originalLocalPath;
        }

        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            synchronized (this) {
                if (responseInfo.isOK()) {
                    LogUtils.logFormatted(fileName + "_张");
                    try {
                        ForumQiNiuKeyEntity keyEntity = new ForumQiNiuKeyEntity();
                        // optionId is read when the upload finishes, so it reflects the latest
                        // intent at that time.
                        keyEntity.setPosition(optionId);
                        keyEntity.setUrl(s);
                        keyEntity.setHeight(jsonObject.getInt("h"));
                        keyEntity.setWidth(jsonObject.getInt("w"));
                        ForumFilter forumFilter = new ForumFilter();
                        forumFilter.setImageUrl("classify_qiniu_image_key");
                        forumFilter.setQiniuKey(keyEntity);
                        MyApplication.getBus().post(forumFilter);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ForumFilter forumFilter = new ForumFilter();
                        forumFilter.setImageUrl("qiniu_image_fail");
                        MyApplication.getBus().post(forumFilter);
                    }
                } else {
                    ForumFilter forumFilter = new ForumFilter();
                    forumFilter.setImageUrl("qiniu_image_fail");
                    MyApplication.getBus().post(forumFilter);
                }
                deleteLocalFile(localPath);
            }
        }
    }

    /**
     * Reports one profile upload as a ProfileDetail with user id 12 holding the remote name, the
     * original local path and the key; failures post user id 19. The compressed copy is deleted
     * afterwards.
     */
    class PhotoUploadHandler implements UpCompletionHandler {
        private String fileName;
        private String localPath;
        private String originalLocalPath;

        public PhotoUploadHandler(String fileName, String localPath, String originalLocalPath) {
            this.fileName = fileName;
            this.localPath = localPath;
            this.originalLocalPath = originalLocalPath;
        }

        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            synchronized (this) {
                if (responseInfo.isOK()) {
                    LogUtils.logFormatted(fileName + "_张");
                    try {
                        PhotoInfoEntity photoInfo = new PhotoInfoEntity();
                        photoInfo.setUrl(fileName);
                        photoInfo.setLoaclUrl(originalLocalPath);
                        photoInfo.setKey(s);
                        photoInfo.setId(0);
                        // Width and height are read from the response only for non-video files;
                        // videos leave them unset.
                        if (!fileName.endsWith(".mp4")) {
                            photoInfo.setWidth(jsonObject.getInt("w"));
                            photoInfo.setHeight(jsonObject.getInt("h"));
                        }
                        ProfileDetail profile = new ProfileDetail();
                        profile.setUserId(12);
                        profile.setPhotoInfo(photoInfo);
                        MyApplication.getBus().post(profile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ProfileDetail profileDetail = new ProfileDetail();
                        profileDetail.setUserId(19);
                        MyApplication.getBus().post(profileDetail);
                    }
                } else {
                    ProfileDetail profileDetail = new ProfileDetail();
                    profileDetail.setUserId(19);
                    MyApplication.getBus().post(profileDetail);
                }
                // For a .mp4 the path is the source video itself, so it is kept.
                if (!localPath.endsWith(".mp4")) {
                    deleteLocalFile(localPath);
                }
            }
        }
    }

    /**
     * ImageLoader callback for one thread image in the sequential chain. On success it saves the
     * returned aid to the image row, so a retry of the same draft skips that image, adds the aid
     * to the batch results, and either publishes or asks forumImageHandler for the next index. On
     * error or a non-zero ret it queues code 2, marks the draft failed through 1103, ends the
     * batch through 2102 and logs the error.
     */
    class ForumImageCallback extends ResultCallback<ResultUploadImageEntity> {
        private ForumPublishUploadFileEntity fileEntity;

        public ForumImageCallback(ForumPublishUploadFileEntity fileEntity) {
            this.fileEntity = fileEntity;
        }

        /**
         * arg1 carries the sendingIndex field and obj is left null, so code 2 shows its default
         * failure text.
         */
        @Override
        public void onError(Request request, Exception e, int errorCode) {
            LogUtils.logError("uploadImageOperation", "Upload Image Error ");
            Message message = new Message();
            message.what = 2;
            message.arg1 = sendingIndex;
            uploadHandler.sendMessageDelayed(message, 1000);
            Message message1 = new Message();
            message1.what = 1103;
            message1.obj = fileEntity.getEntityDBId();
            uploadHandler.sendMessageDelayed(message1, 1000);
            Message message2 = new Message();
            message2.what = 2102;
            message2.obj = fileEntity;
            forumImageHandler.sendMessage(message2);
            FileUtil.saveErrorLog(DateUtil.getCurrentTime() + "\n" + TAG + "\nForumPublishUploadFileCallback-onError\n" + e.toString());
        }

        @Override
        public void onSuccess(ResultUploadImageEntity entity) {
            if (entity != null) {
                if (entity.getRet() == 0) {
                    LogUtils.logError("uploadImageOperation",
                            "Upload Image success... entityId: " + fileEntity.getEntityDBId() + "; aid: "
                            + entity.getData().getAid());
                    // The aid is written to the image row in the database as well as kept in
                    // memory.
                    new Update(Forum_PublishEntity.ForumImagePathEntity.class)
                            .set(" aid = ? ", entity.getData().getAid())
                            .where(" id = ? ", forumImagePathMap.get(fileEntity.getForumImagePathMapKey()).get(fileEntity.getForumImagePathListIndex()).getId())
                            .execute();
                    ForumPublishEntity publishEntity = new ForumPublishEntity();
                    publishEntity.setAid("" + entity.getData().getAid());
                    Long mapKey = fileEntity.getForumImagePathMapKey();
                    forumPublishEntityMap.get(mapKey).add(publishEntity);
                    int size = forumImagePathMap.get(mapKey).size();
                    if (size == forumPublishEntityMap.get(mapKey).size()) {
                        publishForumWithImages(fileEntity);
                    } else {
                        // The next index is clamped to the last path. Example with 3 images: after
                        // the first success 1 of 3 results exist and index 0 becomes 1; after the
                        // second, index 2; the third brings the count to 3 and publishes.
                        int pathListIndex = fileEntity.getForumImagePathListIndex();
                        int lastIndex = size - 1;
                        if (pathListIndex < lastIndex) {
                            fileEntity.setForumImagePathListIndex(pathListIndex + 1);
                        } else {
                            fileEntity.setForumImagePathListIndex(lastIndex);
                        }
                        Message message = new Message();
                        message.what = 2101;
                        message.obj = fileEntity;
                        forumImageHandler.sendMessage(message);
                    }
                } else {
                    LogUtils.logError("uploadImageOperation", "Upload Image error :" + entity.getText());
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = sendingIndex;
                    message.obj = entity.getText();
                    uploadHandler.sendMessageDelayed(message, 1000);
                    Message message1 = new Message();
                    message1.what = 1103;
                    message1.obj = fileEntity.getEntityDBId();
                    uploadHandler.sendMessageDelayed(message1, 1000);
                    Message message2 = new Message();
                    message2.what = 2102;
                    message2.obj = fileEntity;
                    forumImageHandler.sendMessage(message2);
                    try {
                        FileUtil.saveErrorLog(DateUtil.getCurrentTime() + "\n" + TAG + "\nForumPublishUploadFileCallback-onResponse\n"
                                + entity.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * ImageLoader callback for one reply image. The constructor captures the batch key and index
     * and decodes any QR code in the compressed file; on success it appends the aid and a reply
     * image entry, then calls handleReplyUploadDone once all paths are done or posts 2101 for the
     * next one.
     */
    class ReplyImageCallback extends ResultCallback<ResultUploadImageEntity> {
        private String pid;
        private ForumReplyUploadFileEntity fileEntity;
        private Long mapKey;
        private int pathIndex;
        private String binary;

        public ReplyImageCallback(ForumReplyUploadFileEntity fileEntity) {
            pid = "" + fileEntity.getForumReplyEntity().getPid();
            this.fileEntity = fileEntity;
            mapKey = fileEntity.getForumReplyPathMapKey();
            pathIndex = fileEntity.getForumReplyPathListIndex();
            // Decoded at construction, while the compressed file still exists; the chain deletes
            // it at the next step.
            binary = recognizeQrCode(fileEntity.getLocalCompressionPath());
        }

        /**
         * Network failure shows code 1030 with a fixed text and clears the global selected list.
         */
        @Override
        public void onError(Request request, Exception e, int errorCode) {
            LogUtils.logError("reply_upload_image_error", "" + request.toString());
            Message message = new Message();
            message.what = 1030;
            message.obj = "帖子回复失败";
            uploadHandler.sendMessage(message);
            MyApplication.getmSeletedImg().clear();
        }

        @Override
        public void onSuccess(ResultUploadImageEntity entity) {
            try {
                if (entity.getRet() == 0) {
                    ForumReplyEntity.FlashAttEntity flashAttEntity = new ForumReplyEntity.FlashAttEntity();
                    flashAttEntity.setAid("" + entity.getData().getAid());
                    fileEntity.getForumReplyEntity().getFlashatt().add(flashAttEntity);
                    ForumReplyEntity.ReplyImageEntity replyImageEntity = new ForumReplyEntity.ReplyImageEntity();
                    replyImageEntity.setFlashAttEntity(flashAttEntity);
                    replyImageEntity.setBinary(binary);
                    LogUtils.logError("replyThread_uploadImage",
                            "aid: " + entity.getData().getAid() + "\nimagePathListIndex===>" + pathIndex + "\nmapKey===>" + mapKey
                            + "\nmapSize===>" + forumReplyPathMap.get(mapKey).size()
                            + "\nApplicationImageSize===>" + MyApplication.getmSeletedImg().size());
                    // The reply image keeps the original selected path, not the compressed copy.
                    replyImageEntity.setPath(forumReplyPathMap.get(mapKey).get(pathIndex));
                    fileEntity.getForumReplyEntity().getReplyImageList().add(replyImageEntity);
                    int uploadedSize = fileEntity.getForumReplyEntity().getFlashatt().size();
                    int pathSize = forumReplyPathMap.get(mapKey).size();
                    if (uploadedSize == pathSize) {
                        handleReplyUploadDone(fileEntity);
                    } else {
                        // The pre-decrement turns the size into the last index. Example with 2
                        // paths: the first success gives 1 of 2 uploaded, pathSize becomes 1, and
                        // index 0 is less than 1, so the next index is 1.
                        if (pathIndex < --pathSize) {
                            fileEntity.setForumReplyPathListIndex(pathIndex + 1);
                        } else {
                            fileEntity.setForumReplyPathListIndex(pathSize);
                        }
                        Message message = new Message();
                        message.what = 2101;
                        message.obj = fileEntity;
                        replyHandler.sendMessage(message);
                    }
                } else {
                    // A non-zero ret shows the server text through code 1030 and ends the batch
                    // through replyHandler 2102.
                    Message message = new Message();
                    message.what = 1030;
                    message.obj = "帖子回复失败," + entity.getText();
                    uploadHandler.sendMessage(message);
                    LogUtils.logError("reply_upload_image_response_error", "" + entity.getText());
                    Message message1 = new Message();
                    message1.what = 2102;
                    message1.obj = fileEntity;
                    replyHandler.sendMessage(message1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts the avatar result as MediaInfo with fromType: on success the key and the response's
     * width and height, otherwise, or when those fields are missing, success false. Afterwards
     * only files ending _crop.jpg or _download.jpg are deleted, so other source images stay on
     * disk.
     */
    private class AvatarUploadHandler implements UpCompletionHandler {
        private String oldFilePath;
        private String remoteUri;

        public AvatarUploadHandler(String oldFilePath, String remoteUri) {
            this.oldFilePath = oldFilePath;
            this.remoteUri = remoteUri;
        }

        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            if (responseInfo.isOK()) {
                try {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setHeight(jsonObject.getInt("h"));
                    mediaInfo.setWidth(jsonObject.getInt("w"));
                    mediaInfo.setFromType(fromType);
                    mediaInfo.setKey(s);
                    mediaInfo.setSuccess(true);
                    MyApplication.getBus().post(mediaInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setSuccess(false);
                    mediaInfo.setFromType(fromType);
                    MyApplication.getBus().post(mediaInfo);
                }
            } else {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setSuccess(false);
                mediaInfo.setFromType(fromType);
                MyApplication.getBus().post(mediaInfo);
            }
            if (!StringUtils.isEmpty(oldFilePath)) {
                if (oldFilePath.endsWith("_crop.jpg") || oldFilePath.endsWith("_download.jpg")) {
                    deleteLocalFile(oldFilePath);
                }
            }
        }
    }
}
