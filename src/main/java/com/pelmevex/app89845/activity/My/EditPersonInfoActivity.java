/*
 * Lets a signed-in user edit a dating profile: a wall of up to 12 photos or videos, basic fields
 * chosen from fixed option lists, a declaration, an audio clip, tags, and whether the first photo
 * also becomes the avatar. Startup builds a grid whose last tile is an ADD placeholder, shows the
 * cached session user, then fetches the server profile into editInfo and copies it into the
 * originalInfo snapshot. Edits come from click handlers and from event-bus onEvent calls that
 * carry a numeric command code, and they change editInfo; on exit hasUnsavedChanges compares
 * editInfo with the snapshot. Saving validates the form, optionally uploads the first photo as
 * avatar and waits for the MediaInfo event, then hands unuploaded files to UpLoadService. It then
 * re-checks through handler message 1 until every photo has a key, and finally submits editInfo.
 * Video compression runs on a worker thread and reports back through handler messages 2 to 4.
 */
package com.pelmevex.app89845.activity.My;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.PaiFriendActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.activity.adapter.PhotoListAdapter;
import com.pelmevex.app89845.activity.helper.ItemDragCallback;
import com.pelmevex.app89845.activity.helper.ItemSelectListener;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.ResultCallback;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.my.AudioInfoEntity;
import com.pelmevex.app89845.entity.my.BasicInfoEntity;
import com.pelmevex.app89845.entity.my.EditInfoEntity;
import com.pelmevex.app89845.entity.my.MakeFriendsData;
import com.pelmevex.app89845.entity.my.MakeFriendsEntity;
import com.pelmevex.app89845.entity.my.PhotoBackData;
import com.pelmevex.app89845.entity.my.PhotoBackEntity;
import com.pelmevex.app89845.entity.my.PhotoInfoEntity;
import com.pelmevex.app89845.entity.my.ResultUploadAvatarEntity;
import com.pelmevex.app89845.entity.my.TagsData;
import com.pelmevex.app89845.event.BirthdayUpdateEvent;
import com.pelmevex.app89845.event.GenderUpdateEvent;
import com.pelmevex.app89845.event.ProfileUpdateEvent;
import com.pelmevex.app89845.event.bus.ProfileDetail;
import com.pelmevex.app89845.model.common.UserBadgeInfo;
import com.pelmevex.app89845.event.forum.ForumPage;
import com.pelmevex.app89845.model.upload.MediaInfo;
import com.pelmevex.app89845.model.upload.PublishDraft;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.CacheManager;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ImageCompressUtils;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.VibrateUtil;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.pelmevex.app89845.wedgit.OptionPickerDialog;
import com.pelmevex.app89845.wedgit.dialog.PhotoPickDialog;
import com.pelmevex.app89845.wedgit.labelLayout.LabelLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 编辑头像，编辑相册，编辑基本资料和个人声明
 * */

public class EditPersonInfoActivity extends BaseActivity implements ItemDragCallback.DragFinishListener
{
    /**
     * Avatar view, filled from the session face URL, from the basic-info event (case 18), and
     * again after a successful avatar upload.
     */
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;

    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Exactly one of this and tv_renzheng is visible: this one when the session user has no phone,
     * the other when a phone is set.
     */
    @BindView(R.id.tv_no_renzheng)
    TextView tv_no_renzheng;
    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;

    /**
     * Both commit labels are recoloured in loadUserInfo together with the heart icon, when the
     * save row is made clickable.
     */
    @BindView(R.id.tv_commit1)
    TextView tv_commit1;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Save row; a click runs saveProfile, except while a video is being compressed, which only
     * shows a toast.
     */
    @BindView(R.id.ll_save)
    LinearLayout ll_save;

    @BindView(R.id.iv_heart)
    ImageView iv_heart;

    /**
     * Grid of photoList items in 4 columns with vertical scrolling turned off; tiles can be
     * reordered by dragging through itemTouchHelper.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Cover label placed over the first tile by adjustCoverSize; shown only while at least one
     * real photo is in the list.
     */
    @BindView(R.id.tv_fengmian)
    TextView tv_fengmian;

    /**
     * Row shown while photos exist; hidden when the list holds only the ADD placeholder or the
     * profile load fails.
     */
    @BindView(R.id.ll_set_header)
    LinearLayout ll_set_header;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    /**
     * Each row below opens an option picker whose choice comes back through onEvent(ProfileDetail)
     * and fills the matching text view.
     */
    @BindView(R.id.rl_gender)
    RelativeLayout rl_gender;//性别
    @BindView(R.id.rl_stature)
    RelativeLayout rl_stature;
    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.rl_education)
    RelativeLayout rl_education;
    @BindView(R.id.rl_profession)
    RelativeLayout rl_profession;
    @BindView(R.id.rl_income)
    RelativeLayout rl_income;
    @BindView(R.id.rl_addr)
    RelativeLayout rl_addr;
    @BindView(R.id.rl_car)
    RelativeLayout rl_car;
    @BindView(R.id.rl_feeling)
    RelativeLayout rl_feeling;
    @BindView(R.id.rl_hope)
    RelativeLayout rl_hope;
    @BindView(R.id.rl_declaration)
    RelativeLayout rl_declaration;//个人声明
    /**
     * Tips row holding the completion percentage and the animated bar; hidden at 100% and when the
     * wall holds 12 photos.
     */
    @BindView(R.id.rl_photo_tips)
    RelativeLayout rl_photo_tips;

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_stature)
    TextView tv_stature;
    /**
     * Clicking this frame or tv_check_text toggles avatar sync; the visibility of iv_sync_select
     * is the toggle's state, and syncAvatar mirrors it.
     */
    @BindView(R.id.fl_sync_avatar)
    FrameLayout fl_sync_avatar;
    @BindView(R.id.iv_sync_select)
    ImageView iv_sync_select;
    @BindView(R.id.iv_sync_unselect)
    ImageView iv_sync_unselect;
    @BindView(R.id.tv_check_text)
    TextView tv_check_text;

    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_profession)
    TextView tv_profession;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.tv_feeling)
    TextView tv_feeling;
    @BindView(R.id.tv_hope)
    TextView tv_hope;
    /**
     * Shows the declaration text; the same text is passed to DeclarationActivity when the row is
     * opened.
     */
    @BindView(R.id.tv_description_content)
    TextView tv_description_content;
    /**
     * Review icon for the declaration: status 2 and status 0 each show their own icon, any other
     * status hides it.
     */
    @BindView(R.id.iv_dec_status)
    ImageView iv_dec_status;

    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;

    /**
     * Opens the audio recorder, but only once the profile has been loaded.
     */
    @BindView(R.id.tv_audio)
    TextView tv_audio;
    /**
     * Review icon for the recorded audio, set from the audio status in the same way as the
     * declaration icon.
     */
    @BindView(R.id.iv_video_status)
    ImageView iv_video_status;

    @BindView(R.id.tv_value_profile_percent)
    TextView tv_value_profile_percent;

    /**
     * Filled part of the completion bar; animatePercent changes its width.
     */
    @BindView(R.id.view_percent)
    View view_percent;

    /**
     * Tag strip; at most the first 10 tags are drawn, both after loading and in onResume.
     */
    @BindView(R.id.lab_tags)
    LabelLayout lab_tags;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    /**
     * "Add or change tags" entry, shown only while there are fewer than 10 tags.
     */
    @BindView(R.id.tv_label)
    TextView tv_label;

    /**
     * Anchor view for the video-processing Snackbar.
     */
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;

    /**
     * Up to 9 image URLs for sharing, rebuilt after each successful save and cleared in onPause.
     */
    private ArrayList<CharSequence> shareImageList;
    //分享用的视频第一张封面，视频地址
    private String shareVideoPath = null;
    /**
     * Last photo in the save response that carries a video URL; its cover, key and size go to the
     * share screen when a video is shared.
     */
    private PhotoBackData firstVideoPhoto;

    /**
     * Snackbar created with Integer.MAX_VALUE as its duration, so it stays until dismissed: shown
     * on message 2, dismissed when compression ends either way.
     */
    private Snackbar videoProcessingBar;
    /**
     * Spinner dialog that the user cannot cancel; shown at the start of saveProfile and dismissed
     * on every error path or after the save response.
     */
    private ProgressDialog uploadProgressDialog;

    private boolean pendingSave = false;
    //压缩完成后是否删除原视频
    private boolean deleteOriginal = false;
    private PhotoPickDialog photoPickerDialog;
    /**
     * Items behind the grid. While there are fewer than 12 photos the last item is the ADD
     * placeholder. Server photos carry type 1, newly picked local files type 0.
     */
    private List<PhotoInfoEntity> photoList;
    private PhotoListAdapter photoAdapter;

    /**
     * Session user read in loadUserInfo; gives fallback gender and birthday, and its uid keys the
     * database updates after saving.
     */
    private UserDataEntity userData;
    /**
     * Working copy of the profile that is edited and sent. After loading, its photo list holds the
     * same objects as photoList, so changes to those items appear in both.
     */
    private EditInfoEntity editInfo;
    /**
     * Snapshot taken by snapshotEditInfo right after loading; hasUnsavedChanges and submitEditInfo
     * compare editInfo against it.
     */
    private EditInfoEntity originalInfo;
    /**
     * Server ids of deleted photos, each followed by a comma, e.g. "12,34,"; copied into editInfo
     * as photo_del_ids.
     */
    private StringBuilder deletedPhotoIds;
    private android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;
    private UserRequest<MakeFriendsEntity> profileRequest;
    private UserRequest<PhotoBackEntity> saveRequest;
    private UserRequest<ResultUploadAvatarEntity> avatarUploadRequest;

    /**
     * Option texts from resources. A stored code is the matching index plus one, e.g. a match at
     * index 2 stores 3.
     */
    private String[] statureOptions;
    private String[] weightOptions;
    private String[] educationOptions;
    private String[] professionOptions;
    private String[] incomeOptions;
    private String[] houseOptions;
    private String[] carOptions;
    private String[] feelingOptions;
    private String[] hopeOptions;

    /**
     * Created anew on each option-row click.
     */
    private OptionPickerDialog optionDialog;
    /**
     * Avatar sync flag, 0 or 1, copied into editInfo on every change.
     */
    private int syncAvatar;

    private String videoPath;
    private int videoOrientation = 1;//视频方向 1 竖屏，2 横屏
    /**
     * Target size for compression, set by computeScreenVideoSize or computeVideoSize; newly picked
     * items are also stamped with it.
     */
    private int compressWidth = 0;
    private int compressHeight = 0;
    /**
     * Last loaded profile; null until loading succeeds, which openRecordAudio checks for.
     */
    private MakeFriendsData makeFriendsData;
    /**
     * Per-field visibility flags from the profile, applied by updateVisibility.
     */
    private MakeFriendsData.UserInfoStatus visibilityStatus;
    /**
     * URL value that marks the placeholder tile, which opens the picker instead of showing a
     * photo.
     */
    public static final String CONST_ADD = "ADD";
    public static final int REQUEST_CODE_OPEN_CAMERA = 1401;

    //进入编辑的类型
    private int editType;
    /**
     * From the "refresh" extra; when true, one UserBadgeInfo event is posted after the next
     * successful save, then it is cleared.
     */
    private boolean needRefresh;

    /**
     * Timestamp plus "comp.mp4", written by the compression thread and read by message 3 to
     * rebuild the expected output name.
     */
    private String compressSuffix;
    //第一帧图片
    private String firstFramePath;

    /**
     * Tag backgrounds used in turn by tag index modulo 4, e.g. the sixth tag (index 5) gets entry
     * 1.
     */
    private static final int[] labelBackgrounds = new int[] {R.drawable.label_selected_fffa9a9, R.drawable.label_selected_15bfff,
            R.drawable.label_selected_50d165, R.drawable.label_selected_ff961b};

    /**
     * Tag text colours, chosen by the same index modulo 4, so each tag's colour matches its
     * background.
     */
    private static final int[] labelTextColors = new int[] {R.color.color_ffa9a9, R.color.color_15bfff, R.color.color_50d165, R.color.color_ff961b};

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to that
     * thread's looper and its messages run on the UI thread, which the worker thread relies on for
     * view updates. The photo adapter also receives it.
     */
    private Handler messageHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            super.dispatchMessage(msg);
            // Code 1 re-runs the upload check. checkPhotosUploaded sends code 1 again until it
            // succeeds, so this keeps polling with no delay.
            if(msg.what == 1)
            {
                checkPhotosUploaded();
            }else if(msg.what == 2)
            {
                // Code 2 starts compressing the clip whose path is in the message bundle, with the
                // Snackbar visible for the whole run.
                videoProcessingBar.show();

                videoPath = msg.getData().getString("VIDEO_PATH");
                startVideoCompress();
            }else if(msg.what == 3)
            {//视频压缩成功
                // Code 3 means compression finished: end the busy state, then point the matching
                // tile at the compressed file.
                videoProcessingBar.dismiss();
                MyApplication.getInstance().setComressing(false);

                String compressVideoPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                String compressVideoName = msg.getData().getString("COMPRESS_VIDEO_NAME");
                boolean needUpdate = false;
                int updatePosition = -1;
                // Finds the tile for the source clip by applying the same name change as the
                // compression thread. E.g. local ".../clip.mp4" with suffix "123comp.mp4" becomes
                // "clip123comp.mp4", which equals the compressed name.
                for(int i = 0; i < photoList.size(); i++)
                {
                    PhotoInfoEntity info = photoList.get(i);
                    String url = info.getUrl();
                    String localUrl = info.getLoaclUrl();
                    // Only local items (type 0) are checked, and the ADD tile is skipped because
                    // its local URL is not set.
                    if(info.getType() == 0 && !"ADD".equals(url))
                    {//判断是否原视频文件
                        String videoName = localUrl.substring(localUrl.lastIndexOf("/") + 1).replace(".mp4", compressSuffix);
                        if(videoName.equals(compressVideoName))
                        {//已经找到压缩文件在列表中的位置
                            info.setLoaclUrl(compressVideoPath);
                            info.setWidth(compressWidth);
                            info.setHeight(compressHeight);
                            needUpdate = true;
                            updatePosition = i;
                            break;
                        }
                    }
                }
                // The shared selection list is reset to hold only the compressed clip.
                MyApplication.getmSeletedImg().clear();
                MyApplication.getmSeletedImg().add(compressVideoPath);
                if(needUpdate)
                {
                    photoAdapter.notifyItemChanged(updatePosition);
                }
            }else if(msg.what == 4)
            {
                // Code 4 runs after new items are inserted before ADD. More than 12 entries means
                // 12 photos plus ADD, so the placeholder is dropped and the tips row hidden.
                if(photoList.size() > 12)
                {//移除ADD
                    photoList.remove(photoList.size() - 1);
                    rl_photo_tips.setVisibility(View.GONE);
                }else
                {
                    rl_photo_tips.setVisibility(View.VISIBLE);
                }

                // A size above 1 means at least one real item besides the placeholder.
                if(photoList.size() > 1)
                {
                    tv_fengmian.setVisibility(View.VISIBLE);
                }else
                {
                    tv_fengmian.setVisibility(View.GONE);
                }

                ll_set_header.setVisibility(View.VISIBLE);
                photoAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Computes the target size from the screen, then starts the worker thread 200 ms later through
     * the handler.
     */
    private void startVideoCompress()
    {
        computeScreenVideoSize();
        messageHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                compressVideoInBackground();
            }
        }, 200L);
    }

    /**
     * Scales the output so its long side is 900 px and keeps the screen's aspect ratio. E.g. a
     * 1080×1920 screen in portrait gives 1080/1920×900 = 506 wide by 900 high; any other
     * orientation gives 900 wide by 506 high.
     */
    private void computeScreenVideoSize()
    {
        DisplayMetrics dm = new DisplayMetrics();
        // 使用实时的分辨率
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }else
        {
            // 获取屏幕分辨率
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if(videoOrientation == 1)
        {
            compressHeight = 900;
            //宽要根据比率来计算
            compressWidth = (int)((float)screenWidth / screenHeight * compressHeight);

        }else
        {
            compressWidth = 900;
            //高要根据比率来计算
            compressHeight = (int)((float)screenWidth / screenHeight * compressWidth);
        }
    }

    /**
     * Runs ffmpeg on a new plain thread and reports back through message 3. An exception is
     * printed; it or a non-zero exit dismisses the processing bar and clears the compressing flag.
     */
    private void compressVideoInBackground()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                compress();
            }

            private void compress()
            {
                try
                {
                    String videoPath = "";

                    if(EditPersonInfoActivity.this.videoPath.startsWith("file://"))
                    {
                        videoPath = EditPersonInfoActivity.this.videoPath.replace("file://", "");
                    }

                    final File file = new File(videoPath);
                    if(!file.exists())
                    {
                        LogUtils.logObject("没有找到原视频文件");
                        return;
                    }
                    String videoName = file.getName();
                    // The current time in the suffix gives each run of the same source a distinct
                    // output name.
                    compressSuffix = System.currentTimeMillis() + "comp.mp4";
                    final String compressVideoName = videoName.replace(".mp4", compressSuffix);
                    //目录
                    final String compressVideoPath = AppConstants.editCompressVideosDir + compressVideoName;


                    // The output folder is created if missing; a failure is printed and
                    // ScreenUtil.ensureDirectory runs next in any case.
                    final File outputDir = new File(AppConstants.editCompressVideosDir);

                    if(!outputDir.exists()){
                        try {
                            outputDir.mkdirs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ScreenUtil.ensureDirectory(AppConstants.editCompressVideosDir);

                    final File outputFile = new File(compressVideoPath);
                    File appFilesDir = new File(getApplicationInfo().dataDir);
                    // The ffmpeg wrapper is given the app's data directory; the output size comes
                    // from compressWidth and compressHeight.
                    org.ffmpeg.android.FfmpegController ffmpegWrapper = new org.ffmpeg.android.FfmpegController(context, appFilesDir);
                    ffmpegWrapper.compressVideo(file.getCanonicalPath(), outputFile.getCanonicalPath(), compressWidth, compressHeight, new org.ffmpeg.android.ShellUtils.ShellCallback()
                    {

                        @Override
                        public void shellOut(String shellout)
                        {
                            // Output from the ffmpeg shell is only logged.
                            LogUtils.logError("shellout", "shellout:" + shellout);
                        }

                        // A non-zero exit keeps the source and only ends the processing state;
                        // message 3 is sent only for a finished compression.
                        @Override
                        public void processComplete(int exitCode)
                        {
                            if(exitCode != 0)
                            {
                                messageHandler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        videoProcessingBar.dismiss();
                                        MyApplication.getInstance().setComressing(false);
                                    }
                                });
                                return;
                            }
                            //压缩后删除文件
                            if(deleteOriginal)
                            {
                                file.delete();
                                String folderName = file.getParentFile().getName();

                                if(file.getName().contains(folderName))
                                {
                                    FileUtil.deleteDirectory(file.getParentFile().getPath());
                                }
                            }
                            Message msg = new Message();
                            msg.what = 3;
                            Bundle bundle = new Bundle();
                            bundle.putString("COMPRESS_VIDEO_PATH", "file://" + outputFile.getPath());
                            bundle.putString("COMPRESS_VIDEO_NAME", compressVideoName);
                            msg.setData(bundle);
                            messageHandler.sendMessage(msg);
                            LogUtils.logFormatted("压缩成功的地址:" + outputFile.getPath());
                        }
                    });
                } catch (Exception e)
                {
                    e.printStackTrace();
                    messageHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            videoProcessingBar.dismiss();
                            MyApplication.getInstance().setComressing(false);
                        }
                    });
                }


            }
        }.start();
    }

    @Override
    protected void preCreateSetup()
    {

    }

    /**
     * Order matters here: the layout is set and ButterKnife binds views before anything touches
     * them, and the bus registers before any event can arrive.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_person_info);
        setSlidrCanBack();
        ButterKnife.bind(this);

        // The check avoids registering the same instance twice if this runs again.
        if (!MyApplication.getBus().isRegistered(this))
        {
            MyApplication.getBus().register(this);
        }

        if (statusLayout != null) {
            statusLayout.setLoading(true);
        }

        // The Snackbar is built once and reused by the handler's video messages.
        videoProcessingBar = Snackbar.make(fl_layout, "视频正在处理...", Integer.MAX_VALUE);
        uploadProgressDialog = new ProgressDialog(this);
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        uploadProgressDialog.setMessage("资料上传中...");

        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.setCanceledOnTouchOutside(false);


        // Builds option arrays, the placeholder list, adapter, grid and drag helper before the
        // login check, so the grid exists even when the error view is shown.
        initData();

        initRecyclerListener();

        // Signed out: the error view with code 1122 opens the login screen on click. onResume
        // reloads the data once the user is signed in while this error is showing.
        if (!UserSession.getInstance().isLoggedIn())
        {
            statusLayout.showError(1122);
            statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditPersonInfoActivity.this.context, LoginActivity.class);
                    startActivity(intent);
                }
            });
            return;
        }

        /* 加载用户基本信息 */
        loadUserInfo();
    }

    /**
     * Prepares everything local to the screen. The list starts with only the ADD tile, so the grid
     * can offer a picker before the profile arrives.
     */
    private void initData()
    {
        Resources resources = context.getResources();
        statureOptions = resources.getStringArray(R.array.stature);
        weightOptions = resources.getStringArray(R.array.weight);
        educationOptions = resources.getStringArray(R.array.education);
        professionOptions = resources.getStringArray(R.array.profession);
        incomeOptions = resources.getStringArray(R.array.income);
        houseOptions = resources.getStringArray(R.array.house);
        carOptions = resources.getStringArray(R.array.car);
        feelingOptions = resources.getStringArray(R.array.feeling);
        hopeOptions = resources.getStringArray(R.array.hope);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent leaves editType at 0, so a successful save does not navigate away
            // by itself.
            editType = intent.getIntExtra("type", 0);
            needRefresh = intent.getBooleanExtra("refresh", false);
        }

        deletedPhotoIds = new StringBuilder();
        photoPickerDialog = new PhotoPickDialog(this);
        editInfo = new EditInfoEntity();
        originalInfo = new EditInfoEntity();

        photoList = new ArrayList<>();
        PhotoInfoEntity info = new PhotoInfoEntity();
        info.setUrl(CONST_ADD);
        photoList.add(info);

        int width = getResources().getDisplayMetrics().widthPixels;

        // The adapter gets the screen width for tile sizing and the handler for messages back to
        // this activity.
        photoAdapter = new PhotoListAdapter(R.layout.item_photo,width, photoList, messageHandler);

        rv_content.setAdapter(photoAdapter);
        // Vertical scrolling is turned off here.
        rv_content.setLayoutManager(new GridLayoutManager(this, 4)
        {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The drag callback reports the end of each drag to onFinishDrag.
        itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(new ItemDragCallback(photoAdapter).setDragListener(this));
        itemTouchHelper.attachToRecyclerView(rv_content);

        profileRequest = new UserRequest<>();
        saveRequest = new UserRequest<>();
        avatarUploadRequest = new UserRequest<>();

        shareImageList = new ArrayList<>();

        adjustCoverSize(width);
    }

    /**
     * Sizes the cover label to one grid tile and puts it just below the first one. Tile width is
     * (screen − 5×15 dp)/4 − 1; e.g. 1080 px with 15 dp = 45 px gives 855/4 = 213, minus 1 = 212,
     * and a top margin of 212/0.89 + 1 = 239.
     */
    private void adjustCoverSize(int width){
        try {
            int epi_width = (width - (ScreenUtil.dp2px(this, 15.0F) * 5)) / 4;
            epi_width = epi_width - 1;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_fengmian.getLayoutParams();
            layoutParams.width = epi_width;
            layoutParams.topMargin = (int) (epi_width / 0.89) + 1;
            tv_fengmian.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows what the session already knows, resets the avatar-sync toggle to off and enables
     * saving, then requests the full profile. Called from startup and from onResume.
     */
    private void loadUserInfo()
    {
        userData = UserSession.getInstance().getUser();
        if (!StringUtils.isEmpty(userData.getFaceurl())) {
            ImageUtils.loadImage(context, img_head, "" + userData.getFaceurl());
        }

        tv_name.setText(userData.getUsername());
        // Network type 1 switches both verification labels to text built from the verify_mail
        // string.
        if(NetworkUtil.getNetworkType() == 1){
            tv_no_renzheng.setText(String.format("%s未认证", getString(R.string.verify_mail)));
            tv_renzheng.setText(String.format("%s认证", getString(R.string.verify_mail)));
        }

        if (StringUtils.isEmpty(userData.getPhone())) {
            tv_no_renzheng.setVisibility(View.VISIBLE);
            tv_renzheng.setVisibility(View.GONE);
        } else {
            tv_no_renzheng.setVisibility(View.GONE);
            tv_renzheng.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(userData.getSign())) {
            tv_signature.setText("暂无签名");
        } else {
            tv_signature.setText(userData.getSign());
        }
        tv_birthday.setText(userData.getBirthday());
        tv_constellation.setText(DateUtil.getConstellation(userData.getBirthday()));

        // Sync starts off here; onProfileLoaded sets it from the server value.
        syncAvatar = 0;
        iv_sync_select.setVisibility(View.GONE);
        tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        editInfo.setSync_avatar(syncAvatar);
        ll_save.setClickable(true);
        tv_commit.setTextColor(getResources().getColor(R.color.color_fe2641));
        tv_commit1.setTextColor(getResources().getColor(R.color.color_fe2641));
        iv_heart.setBackgroundResource(R.mipmap.icon_littleheart_on);

        /* 加载照片资料 */
        loadProfile();
    }

    /* 加载用户信息 */
    private void loadProfile()
    {
        profileRequest.loadUserProfile(UserSession.getInstance().getUid(), new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                MakeFriendsEntity loginEntity = ((MakeFriendsEntity) response);
                onProfileLoaded(loginEntity);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request responseBody) {
                super.onBefore(responseBody);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(com.squareup.okhttp.Request call, Exception e, int id) {
                photoList.clear();
                PhotoInfoEntity info = new PhotoInfoEntity();
                info.setUrl(CONST_ADD);
                photoList.add(info);
                ll_set_header.setVisibility(View.GONE);
                photoAdapter.notifyDataSetChanged();
            }

            // Ret 0 fills every field and takes the snapshot; any other ret shows an error with a
            // retry that calls loadProfile again. Any exception is printed and the remaining steps
            // are skipped, including the snapshot.
            public void onProfileLoaded(final MakeFriendsEntity entity) {
                super.onSuccess(entity);
                statusLayout.hideLoading();
                try {
                    if (entity.getRet() == 0) {
                        photoList.clear();

                        makeFriendsData = entity.getData();
                        visibilityStatus = makeFriendsData.getList_visible();

                        // Below 100% the number and tips row are shown; the bar is animated in
                        // both cases.
                        int percent = makeFriendsData.getProfile_percent().getPercent_int();
                        if (percent < 100) {
                            tv_value_profile_percent.setText(percent + "%");
                            rl_photo_tips.setVisibility(View.VISIBLE);
                        }else
                        {//100%的时不显示提示
                            rl_photo_tips.setVisibility(View.GONE);
                        }


                        animatePercent(percent);

                        List<PhotoInfoEntity> photoDataList = makeFriendsData.getPhotos();
                        if (photoDataList != null && photoDataList.size() > 0) {
                            tv_fengmian.setVisibility(View.VISIBLE);
                            photoList.addAll(photoDataList);
                            ll_set_header.setVisibility(View.VISIBLE);

                            // Each server photo gets resolved URLs, type 1 and a 1-based sort from
                            // its position, and the same object is added to editInfo.
                            for (int i = 0; i < photoList.size(); i++) {
                                PhotoInfoEntity photo = photoList.get(i);
                                if(StringUtils.isNotEmpty(photo.getUrl())){
                                    photo.setUrl(ImageUtils.resolveImageUrl(photo.getUrl()));
                                }
                                if(StringUtils.isNotEmpty(photo.getBig_url())){
                                    photo.setBig_url(ImageUtils.resolveImageUrl(photo.getBig_url()));
                                }
                                photo.setType(1);
                                photo.setSort(i + 1);
                                editInfo.getPhotos().add(photo);
                            }

                            // The placeholder is added only while there is room; 12 server photos
                            // means no ADD tile.
                            if (photoDataList.size() < 12) {
                                PhotoInfoEntity info = new PhotoInfoEntity();
                                info.setUrl(CONST_ADD);
                                photoList.add(info);
                            }
                            photoAdapter.notifyDataSetChanged();

                        }else
                        {
                            tv_fengmian.setVisibility(View.GONE);
                            PhotoInfoEntity info = new PhotoInfoEntity();
                            info.setUrl(CONST_ADD);
                            photoList.add(info);
                            ll_set_header.setVisibility(View.GONE);
                            photoAdapter.notifyDataSetChanged();
                        }

                        //同步头像
                        if (makeFriendsData.getSync_avatar() == 0) {
                            syncAvatar = 0;
                            iv_sync_select.setVisibility(View.GONE);
                            tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                        } else if (makeFriendsData.getSync_avatar() == 1) {
                            syncAvatar = 1;
                            iv_sync_select.setVisibility(View.VISIBLE);
                            tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                        }
                        editInfo.setSync_avatar(makeFriendsData.getSync_avatar());

                        MakeFriendsData.UserInfo userInfo = makeFriendsData.getList();
                        // When the profile has no audio, editInfo keeps whatever audio it already
                        // had.
                        if (makeFriendsData.getAudio() != null) {
                            editInfo.setAudio(makeFriendsData.getAudio());
                            int audio_status = makeFriendsData.getAudio().getStatus();
                            if (audio_status == 2) {
                                iv_video_status.setVisibility(View.VISIBLE);
                                iv_video_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                            } else if (audio_status == 0) {
                                iv_video_status.setVisibility(View.VISIBLE);
                                iv_video_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                            } else {
                                iv_video_status.setVisibility(View.GONE);
                            }
                        }


                        editInfo.setDeclaration(makeFriendsData.getDeclaration());
                        tv_description_content.setText(makeFriendsData.getDeclaration());
                        if (makeFriendsData.getDeclaration_status() == 2) {
                            iv_dec_status.setVisibility(View.VISIBLE);
                            iv_dec_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                        } else if (makeFriendsData.getDeclaration_status() == 0) {
                            iv_dec_status.setVisibility(View.VISIBLE);
                            iv_dec_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                        } else {
                            iv_dec_status.setVisibility(View.GONE);
                        }


                        // An empty server gender falls back to the session gender code, 1 or 2,
                        // turned into its label.
                        if (StringUtils.isEmpty(userInfo.getGender())) {
                            tv_gender.setText(Integer.valueOf(1).equals(userData.getGender()) ? ScreenUtil.getString(R.string.sex_one) : Integer.valueOf(2).equals(userData.getGender()) ? ScreenUtil.getString(R.string.sex_two) : "");
                        } else {
                            tv_gender.setText(userInfo.getGender());
                        }
                        // The shown label is turned back into a code. An unrecognised label
                        // becomes 0 and is cleared, and saveProfile then refuses to save.
                        if(ScreenUtil.getString(R.string.sex_one).equals(tv_gender.getText().toString())){
                           editInfo.setGender(1);
                        }else if(ScreenUtil.getString(R.string.sex_two).equals(tv_gender.getText().toString())){
                            editInfo.setGender(2);
                        }else{
                            editInfo.setGender(0);
                            tv_gender.setText("");
                        }

                        if (StringUtils.isEmpty(userInfo.getBirthday())) {
                            tv_birthday.setText("请选择");
                            tv_constellation.setText("");
                        } else {
                            tv_birthday.setText(userInfo.getBirthday());
                            tv_constellation.setText(DateUtil.getConstellation(userInfo.getBirthday()));
                            editInfo.setBirthday(Double.valueOf(DateUtil.toBirthdayValue(userInfo.getBirthday())));
                        }

                        // Height text is stripped of its unit to get the number, e.g. "170CM"
                        // gives 170; a text in any other form makes Integer.valueOf throw, which
                        // ends loading in the catch below.
                        if (StringUtils.isEmpty(userInfo.getHeight())) {
                            tv_stature.setText("请选择");
                        } else {
                            tv_stature.setText(userInfo.getHeight());
                            String heightStr = userInfo.getHeight();
                            if(!StringUtils.isEmpty(heightStr)){
                                if(heightStr.contains("以下")){
                                    heightStr = heightStr.replace("CM以下","");
                                }else if(heightStr.contains("以上")){
                                    heightStr = heightStr.replace("CM以上","");
                                }else{
                                    heightStr = heightStr.replace("CM","");
                                }
                                editInfo.setHeight(Integer.valueOf(heightStr));
                            }
                        }

                        // Weight is parsed the same way with "KG" as the unit.
                        if (StringUtils.isEmpty(userInfo.getWeight())) {
                            tv_weight.setText("请选择");
                        } else {
                            tv_weight.setText(userInfo.getWeight());
                            String weightStr = userInfo.getWeight();
                            if(!StringUtils.isEmpty(weightStr)){
                                if(weightStr.contains("以下")){
                                    weightStr = weightStr.replace("KG以下","");
                                }else if(weightStr.contains("以上")){
                                    weightStr = weightStr.replace("KG以上","");
                                }else{
                                    weightStr = weightStr.replace("KG","");
                                }


                                editInfo.setWeight(Integer.valueOf(weightStr));
                            }

                        }

                        // Maps the label to its code by scanning the options. Without a match
                        // editInfo keeps its previous value; the same holds for the five lookups
                        // after this one.
                        if (StringUtils.isEmpty(userInfo.getEducation())) {
                            tv_education.setText("请选择");
                        } else {
                            tv_education.setText(userInfo.getEducation());
                            String education = userInfo.getEducation();
                            for(int i = 0; i < educationOptions.length; i++){
                                if(education.equals(educationOptions[i])){
                                    editInfo.setEducation(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getJob())) {
                            tv_profession.setText("请选择");
                        } else {
                            tv_profession.setText(userInfo.getJob());
                            String profession = userInfo.getJob();
                            for(int i = 0; i < professionOptions.length; i++){
                                if(profession.equals(professionOptions[i])){
                                    editInfo.setJob(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getIncome())) {
                            tv_income.setText("请选择");
                        } else {
                            tv_income.setText(userInfo.getIncome());
                            String income = userInfo.getIncome();
                            for(int i = 0; i < incomeOptions.length; i++){
                                if(income.equals(incomeOptions[i])){
                                    editInfo.setIncome(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getHouse())) {
                            tv_addr.setText("请选择");
                        } else {
                            tv_addr.setText(userInfo.getHouse());
                            String house = userInfo.getHouse();
                            for(int i = 0; i < houseOptions.length; i++){
                                if(house.equals(houseOptions[i])){
                                    editInfo.setHouse(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getCar())) {
                            tv_car.setText("请选择");
                        } else {
                            tv_car.setText(userInfo.getCar());
                            String car = userInfo.getCar();
                            for(int i = 0; i < carOptions.length; i++){
                                if(car.equals(carOptions[i])){
                                    editInfo.setCar(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getMarital_status())) {
                            tv_feeling.setText("请选择");
                        } else {
                            tv_feeling.setText(userInfo.getMarital_status());
                            String feeling = userInfo.getMarital_status();
                            for(int i = 0; i < feelingOptions.length; i++){
                                if(feeling.equals(feelingOptions[i])){
                                    editInfo.setMarital_status(i + 1);
                                }
                            }
                        }

                        if (StringUtils.isEmpty(userInfo.getWant_gender())) {
                            tv_hope.setText("请选择");
                        } else {
                            tv_hope.setText(userInfo.getWant_gender());
                            String hope = userInfo.getWant_gender();
                            for(int i = 0; i < hopeOptions.length; i++){
                                if(hope.equals(hopeOptions[i])){
                                    editInfo.setWant_gender(i + 1);
                                }
                            }
                        }
                        // Tags get colours by position, at most 10 are drawn, and the add entry is
                        // hidden once there are 10 or more.
                        List<TagsData> tagsData = makeFriendsData.getTags();
                        if (tagsData != null && tagsData.size() > 0) {
                            lab_tags.setVisibility(View.VISIBLE);
                            for(int i = 0; i < makeFriendsData.getTags().size(); i++)
                            {//设置默认背景颜色
                                TagsData tags = makeFriendsData.getTags().get(i);
                                tags.setTextColor(labelTextColors[i % 4]);
                                tags.setBackground(labelBackgrounds[i % 4]);
                            }
                            if(makeFriendsData.getTags().size() >= 10){
                                lab_tags.setLabels(makeFriendsData.getTags().subList(0,10), false);
                                //添加或修改
                                tv_label.setVisibility(View.GONE);
                            }else{
                                tv_label.setVisibility(View.VISIBLE);
                                lab_tags.setLabels(makeFriendsData.getTags(), false);
                            }
                            // The app-wide tag list is seeded only while empty; onResume redraws
                            // the strip from it.
                            if(MyApplication.mTags.size() == 0){
                                MyApplication.mTags.addAll(makeFriendsData.getTags());
                            }
                            //保存到editInfo中
                            editInfo.setTags(makeFriendsData.getTags());

                        }else{
                            lab_tags.setVisibility(View.GONE);
                        }

                        // The snapshot must come after every editInfo field is filled, or the exit
                        // check would report the loaded values as edits.
                        snapshotEditInfo();
                        updateVisibility();
                    } else {
                        statusLayout.showError(entity.getRet());
                        statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadProfile();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //根据可见设置显示隐藏资料项
    private void updateVisibility()
    {
        if (visibilityStatus != null) {
            if (visibilityStatus.getConstellation() == 1) {
                tv_constellation.setVisibility(View.VISIBLE);
            } else {
                tv_constellation.setVisibility(View.GONE);
            }

            if (visibilityStatus.getWeight() == 1) {
                rl_weight.setVisibility(View.VISIBLE);
            } else {
                rl_weight.setVisibility(View.GONE);
            }

            if (visibilityStatus.getEducation() == 1) {
                rl_education.setVisibility(View.VISIBLE);
            } else {
                rl_education.setVisibility(View.GONE);
            }

            if (visibilityStatus.getJob() == 1) {
                rl_profession.setVisibility(View.VISIBLE);
            } else {
                rl_profession.setVisibility(View.GONE);
            }

            if (visibilityStatus.getIncome() == 1) {
                rl_income.setVisibility(View.VISIBLE);
            } else {
                rl_income.setVisibility(View.GONE);
            }

            if (visibilityStatus.getHouse() == 1) {
                rl_addr.setVisibility(View.VISIBLE);
            } else {
                rl_addr.setVisibility(View.GONE);
            }

            if (visibilityStatus.getCar() == 1) {
                rl_car.setVisibility(View.VISIBLE);
            } else {
                rl_car.setVisibility(View.GONE);
            }

            if (visibilityStatus.getMarital_status() == 1) {
                rl_feeling.setVisibility(View.VISIBLE);
            } else {
                rl_feeling.setVisibility(View.GONE);
            }
        }
    }

    //动画快速生成百分比
    private void animatePercent(final int percent) {
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0f, rl_photo_tips.getWidth() * (percent * 1.0f / 100));
        animator.setTarget(view_percent);
        animator.setDuration(1000L).start();
        animator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                float curTime = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view_percent.getLayoutParams();
                layoutParams.width = (int) (curTime);
                view_percent.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Copies photos field by field and copies the audio, so later changes to the shared photo
     * objects do not change the snapshot. The tags list is not copied, so it is the same list
     * object in both.
     */
    private void snapshotEditInfo()
    {
        List<PhotoInfoEntity> photos = new ArrayList<>();
        for (int i = 0; i < editInfo.getPhotos().size(); i++)
        {
            PhotoInfoEntity copy = new PhotoInfoEntity();
            PhotoInfoEntity model = editInfo.getPhotos().get(i);
            copy.setId(model.getId());
            copy.setMaskStatus(model.getMaskStatus());
            copy.setType(model.getType());
            copy.setWidth(model.getWidth());
            copy.setBig_url(model.getBig_url());
            copy.setUrl(model.getUrl());
            copy.setHeight(model.getHeight());
            copy.setSort(model.getSort());
            photos.add(copy);
        }
        originalInfo.setPhotos(photos);

        AudioInfoEntity audio = new AudioInfoEntity();
        audio.setAttach_time(editInfo.getAudio().getAttach_time());
        audio.setUrl(editInfo.getAudio().getUrl());
        audio.setTxt(editInfo.getAudio().getTxt());
        originalInfo.setAudio(audio);

        originalInfo.setJob(editInfo.getJob());
        originalInfo.setBirthday(editInfo.getBirthday());
        originalInfo.setCar(editInfo.getCar());
        originalInfo.setDeclaration(editInfo.getDeclaration());
        originalInfo.setEducation(editInfo.getEducation());
        originalInfo.setHeight(editInfo.getHeight());
        originalInfo.setHouse(editInfo.getHouse());
        originalInfo.setIncome(editInfo.getIncome());
        originalInfo.setMarital_status(editInfo.getMarital_status());
        originalInfo.setSync_avatar(editInfo.getSync_avatar());
        originalInfo.setPrivacy_status(editInfo.getPrivacy_status());
        originalInfo.setWeight(editInfo.getWeight());
        List<TagsData> tags = editInfo.getTags();
        originalInfo.setTags(tags);
        originalInfo.setGender(editInfo.getGender());
        originalInfo.setBasicModify(editInfo.isBasicModify());
    }

    /**
     * Long press drags a tile. A click on the ADD tile opens the photo/video chooser, but not
     * while a video is being compressed.
     */
    private void initRecyclerListener()
    {
        rv_content.addOnItemTouchListener(new ItemSelectListener(rv_content) {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder holder) {
                if (CONST_ADD.equals(photoList.get(photoList.size() - 1))) {
                    return;
                }
                // The pressed tile starts dragging with a 70 ms vibration as feedback; the end of
                // the drag arrives in onFinishDrag.
                itemTouchHelper.startDrag(holder);
                VibrateUtil.vibrate(EditPersonInfoActivity.this, 70L);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                PhotoInfoEntity info = photoList.get(vh.getLayoutPosition());
                if (CONST_ADD.equals(info.getUrl())) {
                    if(MyApplication.getInstance().isComressing()){
                        Toast.makeText(context, "视频正在处理中",Toast.LENGTH_LONG).show();
                        return;
                    }

                    // NetworkUtil.isNetworkAllowed(2) decides whether the chooser is shown plainly
                    // or through showFirstPhotoHint(false).
                    if(NetworkUtil.isNetworkAllowed(2)){
                        photoPickerDialog.show();
                    }else{
                        photoPickerDialog.showFirstPhotoHint(false);
                    }

                    // The button listeners are attached again on each click.
                    photoPickerDialog.getGalleryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoPickerDialog.dismiss();
                            // Gallery picks keep their source file after compression; camera
                            // recordings below set deleteOriginal so their source is removed.
                            deleteOriginal = false;
                            openPhotoPicker();
                        }
                    });

                    photoPickerDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            photoPickerDialog.dismiss();
                            if(PermissionChecker.checkCameraPermission(EditPersonInfoActivity.this))
                            {
                                deleteOriginal = true;
                                openRecordVideo();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the shared selection first, so only the new recording is read when the result comes
     * back under REQUEST_CODE_OPEN_CAMERA.
     */
    private void openRecordVideo()
    {
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("from_type", "from_edit_info");
        IntentLauncher.requestRecordVideoForResult(this, 2, intent, REQUEST_CODE_OPEN_CAMERA);
    }

    /**
     * Asks for as many items as there is room for: 12 minus the real items. E.g. four photos plus
     * ADD (size 5) leaves 8. Videos are offered only when isNetworkAllowed(2) holds. Any exception
     * closes the screen.
     */
    private void openPhotoPicker() {
        try {
            MyApplication.getmSeletedImg().clear();
            int size = photoList.size() - 1;
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("PHOTO_NUM", 12 - size);
            if(NetworkUtil.isNetworkAllowed(2)){
                intent.putExtra("SHOW_VIDEO", true);
            }else{
                intent.putExtra("SHOW_VIDEO", false);
            }

            intent.putExtra("FROM_FORUM", "from_edit_info");
            intent.putExtra("show_take_photo", false);
            startActivityForResult(intent, 1201);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Navigation, audio and save are blocked with a toast while a video is compressing. Each
     * option row passes a type code that matches a case handled in onEvent(ProfileDetail).
     */
    @OnClick({R.id.fl_sync_avatar, R.id.tv_check_text, R.id.ll_save, R.id.ll_tags, R.id.tv_label, R.id.rl_addr,
            R.id.rl_birthday, R.id.rl_car, R.id.rl_declaration, R.id.rl_education, R.id.rl_feeling, R.id.rl_finish,
            R.id.rl_gender, R.id.rl_head, R.id.rl_hope, R.id.rl_income, R.id.rl_profession, R.id.rl_stature,
            R.id.rl_weight, R.id.tv_audio})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_head:
            {
                if(MyApplication.getInstance().isComressing()){
                    Toast.makeText(context, "视频正在处理中",Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(this, PersonDetailActivity.class);
                intent.putExtra("detail", 2);
                startActivity(intent);
            }
            break;
            case R.id.rl_finish:
                confirmExit();
                break;
            case R.id.tv_label:
            case R.id.ll_tags:
            {
                if(MyApplication.getInstance().isComressing()){
                    Toast.makeText(context, "视频正在处理中",Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent_tag = new Intent(this, CharacterTagsActivity.class);
                startActivity(intent_tag);
            }
            break;
            case R.id.tv_audio:
            {
                if(MyApplication.getInstance().isComressing()){
                    Toast.makeText(context, "视频正在处理中",Toast.LENGTH_LONG).show();
                    return;
                }
                openRecordAudio();
            }
            break;
            case R.id.ll_save:
            {
                if(MyApplication.getInstance().isComressing()){
                    Toast.makeText(context, "视频正在处理中",Toast.LENGTH_LONG).show();
                    return;
                }
                saveProfile();
            }
            break;
            case R.id.fl_sync_avatar:
            case R.id.tv_check_text:
                // The toggle reads its state from the check icon's visibility and keeps
                // syncAvatar, the text colour and editInfo in step.
                if (iv_sync_select.getVisibility() == View.GONE) {
                    iv_sync_select.setVisibility(View.VISIBLE);
                    syncAvatar = 1;
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                } else {
                    syncAvatar = 0;
                    iv_sync_select.setVisibility(View.GONE);
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                }
                editInfo.setSync_avatar(syncAvatar);
                break;
            case R.id.rl_birthday:
                onBirthdayClick();
                break;
            case R.id.rl_gender: {
                showOptionDialog(R.array.gender, 17);
            }
            break;
            case R.id.rl_stature: {
                showOptionDialog(R.array.stature, 1);
            }
            break;
            case R.id.rl_weight: {
                showOptionDialog(R.array.weight, 2);
            }
            break;
            case R.id.rl_education: {
                showOptionDialog(R.array.education, 3);
            }
            break;
            case R.id.rl_profession: {
                showOptionDialog(R.array.profession, 4);
            }
            break;

            case R.id.rl_income: {
                showOptionDialog(R.array.income, 5);
            }
            break;
            case R.id.rl_addr: {
                showOptionDialog(R.array.house, 6);
            }
            break;
            case R.id.rl_car: {
                showOptionDialog(R.array.car, 7);
            }
            break;
            case R.id.rl_feeling: {
                showOptionDialog(R.array.feeling, 8);
            }
            break;
            case R.id.rl_hope: {
                showOptionDialog(R.array.hope, 9);
            }
            break;
            case R.id.rl_declaration: {
                if(MyApplication.getInstance().isComressing()){
                    Toast.makeText(context, "视频正在处理中",Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(this, DeclarationActivity.class);
                intent.putExtra("DECLARATION", tv_description_content.getText().toString());
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }


    private void showOptionDialog(int optionsId, int type) {
        optionDialog = new OptionPickerDialog(this, optionsId);
        optionDialog.showOptions(type);
    }

    /**
     * Passes the current audio to the recorder; the new recording comes back as event case 15.
     * Nothing opens until the profile is loaded.
     */
    private void openRecordAudio() {
        Intent intent = new Intent(this, RecordAudioActivity.class);
        if(makeFriendsData != null){
            intent.putExtra("audio", makeFriendsData.getAudio());
            startActivity(intent);
        }
    }

    /**
     * Does nothing when signed out. The row is made unclickable so the picker cannot be opened
     * twice; dismissing the dialog or a failure to build it makes the row clickable again.
     */
    private void onBirthdayClick() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        rl_birthday.setClickable(false);
        showDatePicker(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The choice is applied only while the picker view is shown.
                if (view.isShown()) {
                    try {
                        // DatePicker months start at 0, so 1 is added and month and day are
                        // zero-padded into year/MM/dd, e.g. picker month 2 and day 7 give "/03/07"
                        // after the year.
                        month = month + 1;
                        String birthday = year + "/";
                        if (month < 10) {
                            birthday = birthday + "0" + month + "/";
                        } else {
                            birthday = birthday + month + "/";
                        }
                        if (dayOfMonth < 10) {
                            birthday = birthday + "0" + dayOfMonth;
                        } else {
                            birthday = birthday + dayOfMonth;
                        }
                        // Age is the difference between years only. Under 16 or over 100, the
                        // session birthday is restored with a toast; when the session has no
                        // birthday, nothing changes and no toast is shown.
                        int age = DateUtil.getCurrentYear() - year;
                        if (age <16) {
                            if(!StringUtils.isEmpty(userData.getBirthday())){
                                tv_birthday.setText(userData.getBirthday());
                                tv_constellation.setText(DateUtil.getConstellation(userData.getBirthday()));
                                String oldBirthday = userData.getBirthday().replace("-","/");
                                editInfo.setBirthday(Double.valueOf(DateUtil.toBirthdayValue(oldBirthday)));
                                Toast.makeText(context, R.string.age_message_16, Toast.LENGTH_LONG).show();
                            }
                        } else if (age > 100) {
                            if(!StringUtils.isEmpty(userData.getBirthday())){
                                tv_birthday.setText(userData.getBirthday());
                                tv_constellation.setText(DateUtil.getConstellation(userData.getBirthday()));
                                String oldBirthday = userData.getBirthday().replace("-","/");
                                editInfo.setBirthday(Double.valueOf(DateUtil.toBirthdayValue(oldBirthday)));
                                Toast.makeText(context, R.string.age_message_100, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            tv_birthday.setText(birthday);
                            tv_constellation.setText(DateUtil.getConstellation(birthday));
                            editInfo.setBirthday(Double.valueOf(DateUtil.toBirthdayValue(birthday)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * After a drag the reordered list is stored in the cache under "items".
     */
    @Override
    public void onFinishDrag() {
        CacheManager.getInstance(this).put("items", (ArrayList<PhotoInfoEntity>) photoList);

    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The dialog starts from the displayed date. Any time part after "T" is dropped, and an
        // empty or too short value falls back to today as yyyy-MM-dd.
        String birthday = tv_birthday.getText().toString();
        try {
            String defaultBirthday = extractDatePart(birthday);
            if (TextUtils.isEmpty(defaultBirthday) || defaultBirthday.length() < 10) {
                defaultBirthday = formatDate(new Date());
            }
            // The fixed positions assume the form yyyy?MM?dd with a single-character separator:
            // year 0–4, month 5–7, day 8–10. Text in another form throws; the exception is
            // printed and the row becomes clickable again.
            String yearText = defaultBirthday.substring(0, 4);
            // A year of "1970" is replaced by the current year minus 23.
            if (yearText.equals("1970")) {
                int start = DateUtil.getCurrentYear();
                yearText = "" + (start - 23);
            }
            String monthText = defaultBirthday.substring(5, 7);
            String dayText = defaultBirthday.substring(8, 10);

            showDatePickerDialog(onDateSetListener, Integer.parseInt(yearText), Integer.parseInt(monthText) - 1, Integer.parseInt(dayText));
        } catch (Exception e) {
            e.printStackTrace();
            rl_birthday.setClickable(true);
        }
    }

    /**
     * Dates after today cannot be chosen. Dismissal in any way makes the birthday row clickable
     * again.
     */
    private void showDatePickerDialog(DatePickerDialog.OnDateSetListener onDateSetListener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener, year, monthOfYear, dayOfMonth);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rl_birthday.setClickable(true);
            }
        });
        datePickerDialog.show();
    }

    /**
     * Returns the text before the first "T", or the whole input when there is none; a null input
     * prints the exception and is returned as null.
     */
    private static String extractDatePart(String date) {
        try {
            if (date.contains("T")) {
                return date.substring(0, date.indexOf("T"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats the date as yyyy-MM-dd; on failure returns "" after printing the exception.
     */
    private static String formatDate(Date date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /* 回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results from the gallery (1201, 1202) or the camera reach the shared
        // handling; other request codes return early.
        if (RESULT_OK != resultCode)
        {
            return;
        }

        switch (requestCode)
        {
            case 1201://从相册返回
            case 1202:
            {

            }
            break;
            case REQUEST_CODE_OPEN_CAMERA://拍视频返回
            {

            }
            break;
            default:
                return;
        }

        if (data != null)
        {
            // A missing orientation extra gives 0, which computeScreenVideoSize handles like
            // landscape, since only 1 means portrait.
            videoOrientation = data.getIntExtra("orientation", 0);
        }

        handleSelectedPhotos();
    }

    /**
     * On the first call only, builds the one-time "sync cover to avatar" prompt and marks it as
     * used at once. It then turns the shared selection into new tiles.
     */
    private void handleSelectedPhotos()
    {
        int tipState = AppConfig.getInstance().getSyncTipState();
        if (tipState == 0)
        {
            final ConfirmDialog3 dialog = new ConfirmDialog3(context);
            dialog.setContent("提示", "交友封面照片同步至头像，听说会增加异性缘哦~是否同步？", "同步", "取消");
            dialog.setCanceledOnTouchOutside(false);
            // The right button only closes the prompt; the left button turns avatar sync on.
            dialog.getRightButton().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    iv_sync_select.setVisibility(View.VISIBLE);
                    syncAvatar = 1;
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                    editInfo.setSync_avatar(syncAvatar);
                }
            });
            AppConfig.getInstance().setSyncTipState(1);
        }

        //根据返回的值放到列表上面
        List<String> mSelectedImage = MyApplication.getInstance().getmSeletedImg();
        try
        {
            for(int j = 0; j < mSelectedImage.size(); j++)
            {
                PhotoInfoEntity info = new PhotoInfoEntity();
                if (!mSelectedImage.get(j).contains("file:"))
                {
                    info.setLoaclUrl("file://" + mSelectedImage.get(j));
                } else
                {
                    info.setLoaclUrl(mSelectedImage.get(j));
                }
                info.setType(0);
                info.setSort(photoList.size());
                info.setWidth(compressWidth);
                info.setHeight(compressHeight);
                photoList.add(photoList.size() - 1, info);
            }
            messageHandler.sendEmptyMessage(4);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The event's userId is used as a command code, its nickname as the text to show and its age
     * as the numeric code to store; cases 11 to 19 carry photo, audio, basic-info and upload
     * results.
     */
    public void onEvent(ProfileDetail action) {

        switch (action.getUserId()) {
            case 1:
                //身高
                tv_stature.setText(action.getNickname());
                // Age 1 marks the lowest bracket and stores 149; any other label has "CM" removed
                // and is parsed. Weight below uses 39 for that bracket.
                if(action.getAge() == 1){//149以下
                    editInfo.setHeight(149);
                }else{
                    editInfo.setHeight(Integer.valueOf(action.getNickname().replace("CM","")));
                }
                break;
            case 2:
                //体重
                tv_weight.setText(action.getNickname());
                if(action.getAge() == 1){
                    editInfo.setWeight(39);
                }else{
                    editInfo.setWeight(Integer.valueOf(action.getNickname().replace("KG","")));
                }
                break;
            case 3:
                //学历
                tv_education.setText(action.getNickname());
                editInfo.setEducation(action.getAge());
                break;
            case 4:
                //职业
                tv_profession.setText(action.getNickname());
                editInfo.setJob(action.getAge());
                break;
            case 5:
                //收入
                tv_income.setText(action.getNickname());
                editInfo.setIncome(action.getAge());
                break;
            case 6:
                //住房
                tv_addr.setText(action.getNickname());
                editInfo.setHouse(action.getAge());
                break;
            case 7:
                //购车
                tv_car.setText(action.getNickname());
                editInfo.setCar(action.getAge());
                break;
            case 8:
                //情感
                tv_feeling.setText(action.getNickname());
                editInfo.setMarital_status(action.getAge());
                break;
            case 9:
                //希望
                tv_hope.setText(action.getNickname());
                editInfo.setWant_gender(action.getAge());
                break;
            case 10:
                //个人声明
                tv_description_content.setText(action.getNickname());
                editInfo.setDeclaration(action.getNickname());
                break;
            // Id "0" is not recorded, so only server photos are sent for deletion. The signature
            // is a local file to remove. editInfo's photos are then rebuilt from the grid with new
            // 1-based sorts.
            case 11://删除照片
                if (!"0".equals(action.getNickname())) {
                    deletedPhotoIds.append(action.getNickname()).append(",");
                }
                if(!StringUtils.isEmpty(action.getSignature()))
                {
                    //删除本地缓存资源
                    String deletePath = action.getSignature().replace("file://", "");
                    File file = new File(deletePath);
                    if(file.exists())
                    {
                        file.delete();
                    }
                }


                editInfo.setPhoto_del_ids(deletedPhotoIds.toString());
                if (photoList.size() == 1 && CONST_ADD.equals(photoList.get(0).getUrl())) {
                    ll_set_header.setVisibility(View.GONE);
                }
                editInfo.getPhotos().clear();
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity info = photoList.get(i);
                    if (CONST_ADD.equals(info.getUrl())) {
                        continue;
                    }
                    info.setSort(i + 1);
                    editInfo.getPhotos().add(info);
                }

                if(editInfo.getPhotos().size() == 12){
                    rl_photo_tips.setVisibility(View.GONE);
                }else{
                    rl_photo_tips.setVisibility(View.VISIBLE);
                }
                if(editInfo.getPhotos().size() == 0){
                    tv_fengmian.setVisibility(View.GONE);
                }else{
                    tv_fengmian.setVisibility(View.VISIBLE);
                }
                break;
            // An upload result: the tile with the same local path gets the server URL and key, and
            // id 0 marks it as new. Videos keep their compressed size.
            case 12: {
                editInfo.getPhotos().clear();

                PhotoInfoEntity newData = action.getPhotoInfo();
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity photoInfo = photoList.get(i);

                    if(!StringUtils.isEmpty(photoInfo.getLoaclUrl()) && photoInfo.getLoaclUrl().equals(newData.getLoaclUrl())){
                        photoInfo.setUrl(newData.getUrl());
                        photoInfo.setKey(newData.getKey());
                        photoInfo.setId(0);
                        if(!photoInfo.getLoaclUrl().endsWith(".mp4")){
                            photoInfo.setWidth(newData.getWidth());
                            photoInfo.setHeight(newData.getHeight());
                        }

                    }
                }

                // editInfo is rebuilt from the grid, leaving out a trailing ADD tile.
                if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl())) {
                    editInfo.getPhotos().addAll(photoList.subList(0, photoList.size() - 1));
                } else {
                    editInfo.getPhotos().addAll(photoList);
                }
            }
            break;
            // Rebuilds editInfo's photos in grid order with 1-based sorts, skipping the ADD tile.
            case 13:
                editInfo.getPhotos().clear();

                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity info = photoList.get(i);
                    if (CONST_ADD.equals(info.getUrl())) {
                        continue;
                    }
                    info.setSort(i + 1);
                    editInfo.getPhotos().add(info);
                }
                break;
            case 14:
                ll_set_header.setVisibility(View.GONE);
                break;
            case 15://录制语音完成，存放语音
                editInfo.setAudio(action.getAudioInfo());
                break;
            case 17:
                //性别
                tv_gender.setText(action.getNickname());
                editInfo.setGender(action.getAge());
                break;
            // Updates the header, signature, gender and birthday shown from the basic-info screen.
            case 18: {
                //基本信息重新调整布局
                BasicInfoEntity info = action.getBasicInfo();
                if (!StringUtils.isEmpty(info.getHeader())) {
                    ImageUtils.loadImage(context, img_head, "" + info.getHeader());
                }

                if (StringUtils.isEmpty(info.getSign())) {
                    tv_signature.setText("暂无签名");
                } else {
                    tv_signature.setText(info.getSign());
                }
                // The gender text and editInfo's gender code change here, and the snapshot takes
                // the same code.
                tv_gender.setText(info.getSex());
                if (ScreenUtil.getString(R.string.sex_one).equals(info.getSex())) {
                    editInfo.setGender(1);
                } else if (ScreenUtil.getString(R.string.sex_two).equals(info.getSex())) {
                    editInfo.setGender(2);
                }
                originalInfo.setGender(editInfo.getGender());
                if (!StringUtils.isEmpty(info.getBirthday()))
                {
                    // Only the snapshot gets the new birthday value, so hasUnsavedChanges, which
                    // reads the displayed text, does not count this as an edit.
                    String birthday = info.getBirthday().replace("-", "/");
                    tv_birthday.setText(birthday);
                    originalInfo.setBirthday(Double.valueOf(DateUtil.toBirthdayValue(birthday)));
                    tv_constellation.setText(DateUtil.getConstellation(birthday));
                }
            }
            break;
            // Upload failure: the toast is shown only if the progress dialog was still up.
            case 19:
                //上传失败提示错误
                if(uploadProgressDialog != null && uploadProgressDialog.isShowing()){
                    uploadProgressDialog.dismiss();
                    Toast.makeText(this, "上传交友照片失败", Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Reloads after a sign-in if the error view is showing. The tag strip is redrawn each time
     * from the app-wide list, so edits made in the tags screen appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (statusLayout != null && statusLayout.isFailedShowing()) {
            if (UserSession.getInstance().isLoggedIn())
            {
                statusLayout.hideLoading();
                loadUserInfo();
            }
        }

        if(MyApplication.mTags.size() > 0){
            lab_tags.setVisibility(View.VISIBLE);
            if(MyApplication.mTags.size() >= 10){
                tv_label.setVisibility(View.GONE);
                lab_tags.setLabels(MyApplication.mTags.subList(0,10), false);
            }else{
                lab_tags.setLabels(MyApplication.mTags, false);
                tv_label.setVisibility(View.VISIBLE);
            }
        }else{
            lab_tags.setVisibility(View.GONE);
        }
    }

    /* 系统按键 */
    @Override
    public void onBackPressed() {
        // Back goes through the same unsaved-changes check as the close button.
        confirmExit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shareImageList.clear();
    }

    private void confirmExit()
    {//退出时清除视频处理状态
        // The compressing flag is cleared only when the screen is actually left, not when the
        // user cancels the dialog.
        if (hasUnsavedChanges()) {

            // Left is cancel and only closes the dialog. Right discards: it empties the
            // compressed-video folder, deletes the saved recording path and clears the stored path
            // before closing.
            final ConfirmDialog3 dialog = new ConfirmDialog3(this);
            dialog.setContent("提示", "放弃编辑后，本次编辑的内容将会丢失，确定放弃？", "取消", "确定");
            dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try
                    {//清空视频文件下的所有视频
                        FileUtil.clearDirectory(AppConstants.editCompressVideosDir);
                        String videoPath = AppConfig.getInstance().getVideoPath();
                        if(!StringUtils.isEmpty(videoPath))
                        {
                            File videoFile = new File(videoPath);
                            if(videoFile.exists())
                            {
                               videoFile.delete();
                               AppConfig.getInstance().setVideoPath("");
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        finish();
                    }

                    MyApplication.getInstance().setComressing(false);
                    MyApplication.getmSeletedImg().clear();
                    finish();
                }
            });
        } else {
            MyApplication.getInstance().setComressing(false);
            finish();
        }
    }

    /* 是否需要提示 */
    private boolean hasUnsavedChanges()
    {
        boolean changed = false;
        List<PhotoInfoEntity> photos = this.originalInfo.getPhotos();
        List<PhotoInfoEntity> new_photos = this.editInfo.getPhotos();

        if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl()))
        {
            if (photos.size() != new_photos.size() || photos.size() != photoList.size() - 1)
            {
                changed = true;
            }
        }
        else
        {
            if (photos.size() != new_photos.size() || photos.size() != photoList.size())
            {
                changed = true;
            }
        }

        if (!changed)
        {
            for (int i = 0; i < photos.size(); i++)
            {
                PhotoInfoEntity oldPhoto = photos.get(i);
                PhotoInfoEntity newPhoto = new_photos.get(i);

                if (oldPhoto.getId() != newPhoto.getId())
                {
                    changed = true;
                }
            }
        }

        // A null declaration on either side is set to "" before comparing.
        if(editInfo.getDeclaration() == null){
            editInfo.setDeclaration("");
        }
        if(originalInfo.getDeclaration() == null){
            originalInfo.setDeclaration("");
        }
        if (!editInfo.getDeclaration().equals(originalInfo.getDeclaration()))
        {
            changed = true;
        }

        // The displayed birthday is converted and compared with the snapshot value; an empty
        // conversion counts as "0".
        if (!StringUtils.isEmpty(tv_birthday.getText().toString()))
        {
            String birthdayValue = DateUtil.toBirthdayValue(tv_birthday.getText().toString());
            if (StringUtils.isEmpty(birthdayValue))
            {
                birthdayValue = "0";
            }
            if (originalInfo.getBirthday() != Double.valueOf(birthdayValue))
            {
                changed = true;
            }
        }


        // With a snapshot audio, a different URL counts as a change; without one, any audio in
        // editInfo counts.
        if (originalInfo.getAudio() != null)
        {
            String originalAudioUrl = originalInfo.getAudio().getUrl();
            if (editInfo.getAudio() != null && !originalAudioUrl.equals(editInfo.getAudio().getUrl()))
            {
                changed = true;
            }
        }else
        {
            if (editInfo.getAudio() != null)
            {
                changed = true;
            }
        }


        if (editInfo.getGender() != originalInfo.getGender())
        {
            changed = true;
        }

        if (editInfo.getHeight() != originalInfo.getHeight())
        {
            changed = true;
        }

        if (editInfo.getWeight() != originalInfo.getWeight())
        {
            changed = true;
        }
        if (editInfo.getEducation() != originalInfo.getEducation())
        {
            changed = true;
        }
        if (editInfo.getJob() != originalInfo.getJob())
        {
            changed = true;
        }

        if (editInfo.getIncome() != originalInfo.getIncome())
        {
            changed = true;
        }
        if (editInfo.getHouse() != originalInfo.getHouse())
        {
            changed = true;
        }
        if (editInfo.getCar() != originalInfo.getCar())
        {
            changed = true;
        }
        if (editInfo.getMarital_status() != originalInfo.getMarital_status())
        {
            changed = true;
        }

        if (editInfo.getPrivacy_status() != originalInfo.getPrivacy_status())
        {
            changed = true;
        }

        if (editInfo.isBasicModify())
        {
            changed = true;
        }
        return changed;
    }

    /* 提交 */
    private void saveProfile()
    {
        if (photoList.size() == 1 && CONST_ADD.equals(photoList.get(0).getUrl()))
        {
            Toast.makeText(this, "交友照片没有上传哦！", Toast.LENGTH_LONG).show();
            return;
        }

        if (editInfo.getGender() == 0) {
            Toast.makeText(this, "性别没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }

        if (editInfo.getBirthday() == 0) {
            Toast.makeText(this, "生日没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }

        if (editInfo.getHeight() == 0) {
            Toast.makeText(this, "身高没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }
        uploadProgressDialog.show();

        if (editInfo.getSync_avatar() == 1)
        {//同步头像检测是否是gif,如果是gif不允许，如果是视频取得第一帧图片来上传
            final PhotoInfoEntity firstPhoto = photoList.get(0);
            final String localUrl = firstPhoto.getLoaclUrl();
            // A first tile without a big URL is a local file. GIFs are refused, videos are sent
            // through their first frame, and other images are compressed at quality 0.9 into the
            // temp folder before the service (type 7) uploads them.
            if(StringUtils.isEmpty(firstPhoto.getBig_url()) && !CONST_ADD.equals(firstPhoto.getUrl()))
            {
                //有可能是本地照片
                if (localUrl.endsWith(".gif"))
                {
                    uploadProgressDialog.dismiss();
                    Toast.makeText(context, "头像不能为动图", Toast.LENGTH_LONG).show();
                    return;
                }else if(localUrl.endsWith(".mp4"))
                {//说明为本地视频，
                    captureFirstFrame(localUrl);
                }else
                {//如果为正常图片
                    String path = ImageCompressUtils.compressImage(localUrl.contains("file://") ? localUrl.replace("file://", "") : localUrl, AppConstants.tempDir, ImageCompressUtils.parseQuality("0.9"));
                    MyApplication.setSync_avatar_path(path);

                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("from_type", "type_edit");
                    startService(intent);
                }

            }else if(firstPhoto.getBig_url().contains("http"))//网络图片
            {
                if (ImageUtils2.isGif(firstPhoto.getBig_url()))
                {
                    uploadProgressDialog.dismiss();
                    Toast.makeText(context, "头像不能为动图", Toast.LENGTH_LONG).show();
                    return;
                }
                ImageLoader.getInstance().download(firstPhoto.getBig_url(), AppConstants.imagesDir, new ResultCallback()
                {
                    @Override
                    public void onError(Request call, Exception e, int id)
                    {
                        if(uploadProgressDialog!= null)
                        {
                            uploadProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Object response)
                    {
                        String data = ((String) response);
                        MyApplication.setSync_avatar_path(data);

                        Intent intent = new Intent(context, UpLoadService.class);
                        intent.putExtra("type", 7);
                        intent.putExtra("from_type", "type_edit");
                        startService(intent);
                    }
                });
            }
        } else
        {
            uploadPhotos();
        }
    }

    /**
     * Grabs a frame with MediaMetadataRetriever, writes it as a JPEG at quality 80 under external
     * storage named by the current time, and starts the type-7 avatar upload. The path is kept so
     * the file can be deleted after the upload; the retriever is released in every case.
     */
    private void captureFirstFrame(String videoPath)
    {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try
        {
            String path = null;
            if(videoPath.contains("file://"))
            {
                path = videoPath.replace("file://", "");
            }
            File file = new File(path);
            if (file.exists())
            {

                media.setDataSource(file.getAbsolutePath());
                //获取视频第一帧
                Bitmap firstFrame = media.getFrameAtTime();
                if(firstFrame != null)
                {
                    String firstPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + "_crop.jpg";

                    FileOutputStream out;
                    try
                    {
                        out = new FileOutputStream(firstPath);
                        firstFrame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.close();
                    } catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                    File outFile = new File(firstPath);
                    if (outFile.exists())
                    {
                        LogUtils.logFormatted("第一帧图片文件存在");
                        MyApplication.setSync_avatar_path(firstPath);
                        firstFramePath = firstPath;
                        Intent intent = new Intent(context, UpLoadService.class);
                        intent.putExtra("type", 7);
                        intent.putExtra("from_type", "type_edit");
                        startService(intent);

                    } else
                    {
                        LogUtils.logFormatted("第一帧图片文件不存在");
                    }
                }

            } else
            {
                LogUtils.logFormatted("视频文件不存在");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                media.release();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /* 把未上传的照片交给上传服务，没有则直接提交资料 */
    private void uploadPhotos()
    {
        // Unuploaded items are those with id 0 and no key, excluding ADD. Their local paths are
        // collected in the shared selection list before the service is started with type 5.
        MyApplication.getmSeletedImg().clear();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoInfoEntity info = photoList.get(i);
            if (info.getId() == 0 && StringUtils.isEmpty(info.getKey())) {
                if (!CONST_ADD.equals(info.getUrl())) {
                    MyApplication.getmSeletedImg().add(info.getLoaclUrl());
                }
            }
        }
        if (MyApplication.getmSeletedImg().size() > 0) {
            // 开启服务自动上传到服务器
            Intent intent = new Intent(context, UpLoadService.class);
            intent.putExtra("type", 5);
            startService(intent);     //启动服务

            // Starts the polling loop; it ends in submitEditInfo once every photo has a key.
            checkPhotosUploaded();
        } else {
            submitEditInfo();
        }
    }

    /* 用来监听图片是否上传到服务器 */
    private void checkPhotosUploaded()
    {
        //ADD不算入
        int tempListSize = 0;
        if (photoList.size() > 0)
        {
            if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl()))
            {
                tempListSize = photoList.size() - 1;
            }else
            {
                tempListSize = photoList.size();
            }
        }

        boolean mIsPhotoUploadSuccess = true;
        for(int i = 0; i < editInfo.getPhotos().size(); i++)
        {
            String key = editInfo.getPhotos().get(i).getKey();
            if(StringUtils.isEmpty(key))
            {
                mIsPhotoUploadSuccess = false;
                break;
            }
        }

        //判读是否所有图片已经上传成功
        if (tempListSize == editInfo.getPhotos().size() && mIsPhotoUploadSuccess)
        {
            submitEditInfo();
        }else
        {
            messageHandler.sendEmptyMessage(1);
        }
    }

    /* 提交基本信息 */
    private void submitEditInfo()
    {
        // Both declarations are made non-empty strings so the equals call below cannot hit null.
        if(StringUtils.isEmpty(originalInfo.getDeclaration())){
            originalInfo.setDeclaration("");
        }
        if(StringUtils.isEmpty(editInfo.getDeclaration())){
            editInfo.setDeclaration("");
        }
        boolean declaration = originalInfo.getDeclaration().equals(editInfo.getDeclaration()) ? false : true;
        // The audio flag is set when audio appeared where there was none, disappeared, or changed
        // its URL; both missing means false.
        boolean recordAudio = originalInfo.getAudio() == null ? editInfo.getAudio() == null ? false : true :
                editInfo.getAudio() == null || !originalInfo.getAudio().getUrl().equals(editInfo.getAudio().getUrl()) ? true : false;
        saveRequest.saveEditInfo(declaration, recordAudio, editInfo, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                PhotoBackEntity entity = (PhotoBackEntity) response;
                onSaved(entity);
            }

            @Override
            public void onBefore(com.squareup.okhttp.Request responseBody) {
                super.onBefore(responseBody);
            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            public void onError(com.squareup.okhttp.Request call, Exception e, int id) {
                if(uploadProgressDialog != null){
                    uploadProgressDialog.dismiss();
                }
            }

            // On ret 0, saves the gender and displayed birthday to the session and database and
            // posts the update events. It then prepares share data and leaves per editType. The
            // progress dialog is dismissed whatever the ret.
            public void onSaved(final PhotoBackEntity entity) {

                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    //更新到数据库
                    UserSession.getInstance().getUser().setGender(editInfo.getGender());
                    new com.activeandroid.query.Update(UserDataEntity.class).set("gender = ? ", editInfo.getGender()).where("uid = ? ", userData.getUid()).execute();
                    MyApplication.getBus().post(new GenderUpdateEvent());
                    //更新到数据库
                    UserSession.getInstance().getUser().setBirthday(tv_birthday.getText().toString());
                    new com.activeandroid.query.Update(UserDataEntity.class).set("birthday = ? ", tv_birthday.getText().toString()).where("uid = ? ", userData.getUid()).execute();
                    MyApplication.getBus().post(new BirthdayUpdateEvent());
                    MyApplication.getBus().post(new ProfileUpdateEvent());

                    // Any photo with id 0 was added in this session, and only then is the share
                    // prompt offered.
                    boolean fragFour = false;
                    for(int i = 0; i < editInfo.getPhotos().size(); i++){
                        PhotoInfoEntity photo = editInfo.getPhotos().get(i);
                        if(photo.getId() == 0){
                            fragFour = true;
                            break;
                        }
                    }

                    //上传成功后重置分享数据
                    shareImageList.clear();
                    // Looks from the end for the last local .mp4 and keeps its plain path; a found
                    // clip makes the share a video share.
                    for(int i = photoList.size() - 1; i >= 0; i--){
                        PhotoInfoEntity info =  photoList.get(i);
                        if(!StringUtils.isEmpty(info.getLoaclUrl()) && info.getLoaclUrl().endsWith(".mp4")){
                            if(info.getLoaclUrl().startsWith("file://")){
                                shareVideoPath = info.getLoaclUrl().replace("file://", "");
                            }else{
                                shareVideoPath = info.getLoaclUrl();
                            }
                            break;
                        }
                    }

                    for(int i = entity.getData().getAll_photos().size() - 1; i >= 0; i--){
                        PhotoBackData data =  entity.getData().getAll_photos().get(i);
                        if(!StringUtils.isEmpty(data.getVideo_url())){
                            firstVideoPhoto = data;
                            break;
                        }
                    }

                    // Adds up to 9 images with their size appended to the big URL, continuing an
                    // existing "?" query or starting one, e.g. a URL without "?" and 300×400 gets
                    // "?width/300/height/400".
                    for(PhotoBackData data : entity.getData().getAll_photos()){
                        if(shareImageList.size() < 9){
                            //图片剪切
                            if(data.getBig_url().contains("?")){
                                shareImageList.add(data.getBig_url() + "/width/" + data.getWidth() + "/height/" + data.getHeight());
                            }else{
                                shareImageList.add(data.getBig_url() + "?width/" + data.getWidth() + "/height/" + data.getHeight());
                            }
                            LogUtils.logObject("shareList url:" + data.getBig_url() + "width/" + data.getWidth() + "/height/" + data.getHeight());
                        }
                    }

                    if (needRefresh) {
                        MyApplication.getBus().post(new UserBadgeInfo());
                        needRefresh = false;
                    }
                    LogUtils.logObject("edit flag:" + fragFour);
                    if (fragFour) {
                        final ConfirmDialog3 dialog = new ConfirmDialog3(context);
                        dialog.setContent("提示", "资料更新成功，是否分享动态到" + getResources().getString(R.string.pai_name) + "？", "分享", "取消");
                        dialog.setCanceledOnTouchOutside(false);
                        // Right is cancel: it empties the compressed-video folder and, for type 1,
                        // opens the friends screen; types 1 to 3 close this screen.
                        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                FileUtil.clearDirectory(AppConstants.editCompressVideosDir);
                                if(editType == 1){
                                    Intent intent = new Intent(context, PaiFriendActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else if(editType == 2){
                                    finish();
                                }else if(editType == 3){
                                    finish();
                                }
                            }
                        });
                        // Left shares: a found video goes to the publish screen with the returned
                        // cover and key, otherwise the image list goes. This screen then closes.
                        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if(!StringUtils.isEmpty(shareVideoPath)){
                                    //有视频
                                    Intent intent = new Intent(context, PaiPublishActivity.class);
                                    intent.putExtra("path",shareVideoPath);
                                    intent.putExtra("share_text",entity.getData().getShare_txt());
                                    intent.putExtra("path_cover",firstVideoPhoto.getUrl());
                                    intent.putExtra("share_video_key",firstVideoPhoto.getKey());
                                    intent.putExtra("width",firstVideoPhoto.getWidth());
                                    intent.putExtra("height",firstVideoPhoto.getHeight());
                                    intent.putExtra("share_from",true);
                                    intent.putExtra("need_start_photo_select_activity",false);
                                    startActivity(intent);
                                }else{
                                    //无视频
                                    Intent intent = new Intent(context, PaiPublishActivity.class);
                                    intent.putCharSequenceArrayListExtra("share_img_list",shareImageList);
                                    intent.putExtra("share_text",entity.getData().getShare_txt());
                                    intent.putExtra("share_from",true);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        });
                    } else {
                        // Without new photos the screen leaves at once: type 1 via the friends
                        // screen, types 2 and 3 simply close; type 0 stays open.
                        if(editType == 1){
                            Intent intent = new Intent(context, PaiFriendActivity.class);
                            startActivity(intent);
                            finish();
                        }else if(editType == 3){
                            finish();
                        }else if(editType == 2){
                            finish();
                        }

                    }

                    SettingsManager.getInstance().refresh();
                    // editInfo's photo list is emptied after a successful save.
                    editInfo.getPhotos().clear();
                }
                uploadProgressDialog.dismiss();
            }
        });
    }

    /**
     * Handles the avatar file upload result tagged "type_edit", which matches the from_type set in
     * saveProfile. A visible result sends the uploaded URL on as the new avatar; otherwise the
     * save stops with a failure toast.
     */
    public void onEvent(MediaInfo mediaInfo) {
        if ("type_edit".equals(mediaInfo.getTitle())) {
            if (mediaInfo.getVisible()) {
                avatarUploadRequest.uploadRemoteAvatar(1, mediaInfo.getUrl(), new BaseResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ResultUploadAvatarEntity entity = (ResultUploadAvatarEntity) response;
                        onAvatarUploaded(entity);
                    }

                    @Override
                    public void onBefore(com.squareup.okhttp.Request responseBody) {
                        super.onBefore(responseBody);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(com.squareup.okhttp.Request call, Exception e, int id) {
                        if(uploadProgressDialog != null){
                            uploadProgressDialog.dismiss();
                        }
                        Toast.makeText(EditPersonInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    // On success the old avatar is evicted from Fresco's memory and disk caches so
                    // the new icon loads fresh. The face URL is stored in the database and
                    // session, and the frame file is deleted. The save then continues with
                    // uploadPhotos.
                    public void onAvatarUploaded(ResultUploadAvatarEntity entity) {
                        super.onSuccess(entity);
                        if (entity.getRet() == 0) {
                            if (entity.getData() != null)
                            {
                                //更新配置
                                SettingsManager.getInstance().refresh();
                                Uri uri = Uri.parse(entity.getData().getIcon());
                                //清除旧头像的图片缓存
                                ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                                imagePipeline.evictFromMemoryCache(uri);
                                imagePipeline.evictFromDiskCache(uri);
                                imagePipeline.evictFromCache(uri);
                                ImageUtils.loadImageUri(img_head, uri);
                                img_head.setImageURI(uri);


                                //更新到数据库
                                new com.activeandroid.query.Update(UserDataEntity.class).set(" faceurl = ? ", entity.getData().getIcon()).where(" id = ? ",
                                        UserSession.getInstance().getId()).execute();
                                UserSession.getInstance().getUser().setFaceurl(entity.getData().getIcon());
                                LogUtils.logError("UploadUserAvatarEvent", "faceUrl===>" + entity.getData().getIcon());

                                Toast.makeText(EditPersonInfoActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();

                                //删除视频封面图片文件
                                if(!StringUtils.isEmpty(firstFramePath)){
                                    File file = new File(firstFramePath);
                                    if(file.exists()){
                                        file.delete();
                                        LogUtils.logFormatted("删除本地视频封面成功");
                                    }
                                }
                                MyApplication.getBus().post(new PublishDraft());
                                //上传照片
                                uploadPhotos();
                            } else
                            {
                                Toast.makeText(EditPersonInfoActivity.this, entity.getText(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // A non-zero ret only closes the progress dialog, which ends the save.
                            if(uploadProgressDialog != null && uploadProgressDialog.isShowing()){
                                uploadProgressDialog.dismiss();
                            }
                        }
                    }
                });
            } else
            {
                if(uploadProgressDialog != null){
                    uploadProgressDialog.dismiss();
                }
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The event's page number and page size are used as the picked video's width and height, and
     * the selection is then added to the grid.
     */
    public void onEvent(ForumPage forumPage) {
        computeVideoSize(forumPage.getPageNumber(), forumPage.getPageSize());


        handleSelectedPhotos();
    }

    /**
     * Fixes the height at 900 and scales the width, e.g. 1920×1080 gives 1600 wide and sets
     * orientation 2. A narrower clip leaves orientation unchanged, since it is never set back to 1
     * here.
     */
    private void computeVideoSize(int videoWidth, int videoHeight) {
        //以高为基准，宽按比例计算
        compressHeight = 900;
        compressWidth = (int)((float)videoWidth / videoHeight * 900.0F);

        if(compressWidth > compressHeight)
        {
            videoOrientation = 2;
        }
    }
}
