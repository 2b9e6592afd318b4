package com.pelmevex.app89845.activity.Pai;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.video.EditVideoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.entity.photo.FileEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.pai.PublishVideoEntity;
import com.pelmevex.app89845.fragment.PaiCustomFragment;
import com.pelmevex.app89845.fragment.pai.click.DetailClickListener;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Job 53, video upload: the upload screen lists my Pai posts whose recorded video waits to be
 * compressed (state 1) or is uploading (state 2), each with its length; one whose file is gone
 * and one already sent are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoTest {

    /** A recorded clip as the recorder leaves it: a file, and its length as the decoder reads it. */
    private static String clip(String name, int bytes, String millis) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        return file.getPath();
    }

    /** A post saved as PaiPublishActivity saves one with a video. */
    private static void post(String path, int state) {
        PublishVideoEntity video = new PublishVideoEntity();
        video.setUrl(path);
        video.save();
        Pai_PublishEntity post = new Pai_PublishEntity();
        post.setUid("1");
        post.setContent("视频");
        post.setState(state);
        post.setVideo(video);
        post.save();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pendingVideosAreListed() throws Exception {
        BackendServer.shared();
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        UserSession.getInstance().setUser(user);
        post(clip("a_comp.mp4", 2048, "65000"), 2);
        post(clip("b.mp4", 1024, "5000"), 1);
        post(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath(), 1);
        post(clip("c.mp4", 1024, "7000"), 3);

        // The system binds the screen to the running upload service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UpLoadService.class),
                Robolectric.buildService(UpLoadService.class).create().get().onBind(new Intent()));
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        List<String> rows = new ArrayList<>();
        GroupTest.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue("row " + i + "'s cover lies on the screen", GroupTest.onScreen(list.getChildAt(i).findViewById(R.id.sdv_cover)));
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_duration)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_state)).getText());
        }
        assertEquals("[0:05 压缩中..., 1:05 上传中...]", rows.toString());
        assertTrue(AccountSecurityTest.oneBarAtTop(screen, R.id.btn_finish));  // the back at the top's start, not a full-width strip
    }

    /** The Pai tab's publish button: its sheet names both choices, and the video one opens the recorder. */
    @Test
    public void theVideoChoiceStartsTheRecorder() throws Exception {
        BackendServer.shared().state.getJSONObject("sessions").put("4753", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setLogin_token(4753);
        UserSession.getInstance().setUser(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_pai).performClick();
        PaiJobsTest.fragment(main, PaiCustomFragment.class).getView().findViewById(R.id.imv_pai).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("拍摄视频", ((TextView) sheet.findViewById(R.id.tv_first)).getText().toString());
        assertEquals("从相册选择", ((TextView) sheet.findViewById(R.id.tv_second)).getText().toString());
        android.graphics.drawable.Drawable panel = ((View) sheet.findViewById(R.id.tv_first).getParent()).getBackground();  // the choices on a light panel, not on the dimmed screen
        assertTrue(panel instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) panel).getColor()) > 0.8f);
        sheet.findViewById(R.id.tv_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recorder = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), recorder.getComponent().getClassName());
        // the recorder opens its camera (its view sits in the RelativeLayout its code sizes it in) and shows its record button
        RecordVideoActivity screen = Robolectric.buildActivity(RecordVideoActivity.class, recorder).setup().get();
        await(() -> screen.findViewById(R.id.rl_back).hasOnClickListeners());
        assertFalse(screen.isFinishing());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(R.id.rl_record)));
    }

    /** A recorded video goes to the publish screen (as the recorder hands it on): its cover shows under the bar, and a tap plays it on the screen; 我的动态 marks the sent post as a video. */
    @Test
    public void aRecordedVideosCoverShowsAndPlaysOnTheScreen() throws Exception {
        BackendServer.shared().state.getJSONObject("sessions").put("4754", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setLogin_token(4754);
        UserSession.getInstance().setUser(user);
        String rec = clip("rec.mp4", 1024, "6000");
        ShadowMediaMetadataRetriever.addMetadata(rec, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(rec, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(rec, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Intent recorded = new Intent().putExtra("origin_path", rec).putExtra("orientation", 1)
                .putExtra("need_start_photo_select_activity", false);
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class, recorded).setup().get();
        await(() -> publish.findViewById(R.id.sdv_video_cover).hasOnClickListeners());
        GroupTest.layOut(publish.getWindow().getDecorView());
        int[] back = new int[2], send = new int[2];
        publish.findViewById(R.id.btn_back).getLocationInWindow(back);
        publish.findViewById(R.id.bt_pai_publish).getLocationInWindow(send);
        assertTrue(back[1] < 250 && send[1] == back[1] && GroupTest.onScreen(publish.findViewById(R.id.btn_back)) && GroupTest.onScreen(publish.findViewById(R.id.bt_pai_publish)));
        assertTrue(GroupTest.onScreen(publish.findViewById(R.id.sdv_video_cover)));
        publish.findViewById(R.id.sdv_video_cover).performClick();
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        View video = GroupTest.layOut(play.getWindow().getDecorView()).findViewById(R.id.videoview_display);
        assertTrue(GroupTest.onScreen(video) && play.findViewById(R.id.rl_root).getHeight() >= 1800);
        // sent, UpLoadService uploads it: a tap on the cover in the post's page fetches the video from its address and plays it
        String sent = rec.replace(".mp4", "comp.mp4");  // the compressed copy the screen sends
        ShadowMediaMetadataRetriever.addMetadata(sent, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaMetadataRetriever.addFrame(sent, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));  // the frame its cover is made of
        ((EditText) publish.findViewById(R.id.pai_publish_et_input)).setText("Waves at noon");
        publish.findViewById(R.id.bt_pai_publish).performClick();
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(publish).getNextStartedService()).create().handleIntent();
        JSONArray sides = BackendServer.shared().state.getJSONArray("sides");
        await(() -> sides.toString().contains("Waves at noon"));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        new DetailClickListener(feed, sides.getJSONObject(sides.size() - 1).getString("id")).onClick(null);
        PaiDetailActivity detail = Robolectric.buildActivity(PaiDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        await(() -> detail.recyclerView.getAdapter().getItemCount() == 1);
        View cover = GroupTest.layOut(detail.getWindow().getDecorView()).findViewById(R.id.sdv_video_cover);
        assertTrue(GroupTest.onScreen(cover));
        cover.performClick();
        VideoPlayActivity uploaded = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> uploaded.isFinishing() || !uploaded.findViewById(R.id.circleProgressView).isShown());
        assertFalse(uploaded.isFinishing());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(uploaded.getWindow().getDecorView()).findViewById(R.id.videoview_display)));
        // 我的动态 marks the post as a video, without a photo count
        com.pelmevex.app89845.activity.My.mypai.MyPaiActivity mine = com.pelmevex.app89845.fragment.my.MineTabTest.openLink("pelmevex://mypai", com.pelmevex.app89845.activity.My.mypai.MyPaiActivity.class);
        RecyclerView posts = PaiJobsTest.fragment(mine, com.pelmevex.app89845.activity.My.mypai.MyPublishPaiFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> PaiJobsTest.texts(posts).contains("Waves at noon"));
        GroupTest.layOut(mine.getWindow().getDecorView());
        View row = posts.findViewHolderForAdapterPosition(1).itemView;  // below today's row
        assertTrue(GroupTest.onScreen(row.findViewById(R.id.imv_video)) && !row.findViewById(R.id.photo_num).isShown());
    }

    /** The video editor takes the video handed to it (a FileEntity, as the extra "video") and sets about it. */
    @Test
    public void theVideoEditorTakesItsVideo() {
        FileEntity video = new FileEntity();
        video.setPath("/sdcard/DCIM/trip.mp4");
        EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class, new Intent().putExtra("video", video)).setup().get();
        assertFalse(edit.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
