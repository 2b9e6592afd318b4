package com.pelmevex.app89845.activity.Pai;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static com.pelmevex.app89845.activity.login.LoginSmsTest.above;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Chat.VideoPickTest;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.video.EditVideoActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.photo.FileEntity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Video upload: the upload screen lists my Pai posts whose recorded video waits to be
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

    /** demo (uid 1) signed in with the given session token. */
    private static void signIn(int token) throws Exception {
        BackendServer.shared().state.getJSONObject("sessions").put(String.valueOf(token), "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setLogin_token(token);
        UserSession.getInstance().setUser(user);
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
        signIn(4753);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_pai).performClick();
        PaiJobsTest.fragment(main, PaiCustomFragment.class).getView().findViewById(R.id.imv_pai).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("拍摄视频", ((TextView) sheet.findViewById(R.id.tv_first)).getText().toString());
        assertEquals("从相册选择", ((TextView) sheet.findViewById(R.id.tv_second)).getText().toString());
        android.graphics.drawable.Drawable panel = ((View) sheet.findViewById(R.id.tv_first).getParent()).getBackground();  // the choices on a light panel, not on the dimmed screen
        assertTrue(panel instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) panel).getColor()) > 0.8f);
        GroupTest.layOut(sheet.getWindow().getDecorView());  // the three rows down the panel, a sheet across the screen, not a narrow column
        assertTrue(com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(sheet.findViewById(R.id.tv_first), sheet.findViewById(R.id.tv_second), sheet.findViewById(R.id.tv_cancel)));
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
        signIn(4754);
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
        View poster = publish.findViewById(R.id.sdv_video_cover), mark = publish.findViewById(R.id.imv_play);
        int[] c = new int[2], m = new int[2];
        poster.getLocationInWindow(c);
        mark.getLocationInWindow(m);
        assertTrue("the cover shows, with its play mark inside it", GroupTest.onScreen(poster) && GroupTest.onScreen(mark) && m[0] >= c[0] && m[1] >= c[1]
                && m[0] + mark.getWidth() <= c[0] + poster.getWidth() && m[1] + mark.getHeight() <= c[1] + poster.getHeight());
        poster.performClick();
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
        // a finger held on the video past the long-press time and lifted: the menu offers 分享 above 取消, on a solid panel over the video, and the player stays open
        PaiJobsTest.longPress(uploaded.findViewById(R.id.videoview_display));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing() && !uploaded.isFinishing());
        View share = GroupTest.layOut(menu.getWindow().getDecorView()).findViewById(R.id.tv_share), cancel = menu.findViewById(R.id.tv_cancel);
        assertTrue(GroupTest.onScreen(share) && GroupTest.onScreen(cancel) && GroupTest.onPanel(share) && GroupTest.onPanel(cancel) && above(share, cancel));
        share.performClick();  // the chosen app gets the video through the app's file provider: its stream opens to the video's bytes
        Intent handed = shadowOf(uploaded).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (java.io.InputStream in = uploaded.getContentResolver().openInputStream(handed.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(new File(sent).toPath()), in.readAllBytes()));
        }
        // 我的动态 marks the post as a video, without a photo count
        com.pelmevex.app89845.activity.My.mypai.MyPaiActivity mine = com.pelmevex.app89845.fragment.my.MineTabTest.openLink("pelmevex://mypai", com.pelmevex.app89845.activity.My.mypai.MyPaiActivity.class);
        RecyclerView posts = PaiJobsTest.fragment(mine, com.pelmevex.app89845.activity.My.mypai.MyPublishPaiFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> PaiJobsTest.texts(posts).contains("Waves at noon"));
        GroupTest.layOut(mine.getWindow().getDecorView());
        View row = posts.findViewHolderForAdapterPosition(1).itemView;  // below today's row
        assertTrue(GroupTest.onScreen(row.findViewById(R.id.imv_video)) && !row.findViewById(R.id.photo_num).isShown());
    }

    private static void drag(View bar, float from, float to) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 50, 0));
    }

    /** The phone's media store: the gallery's video (its id and length, looked up by its path) and its thumbnail. */
    public static class Gallery extends VideoPickTest.Videos {
        static File video, thumbnail;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor videos = new MatrixCursor(new String[]{"_id", "duration"});
            if (args != null && video.getPath().equals(args[0])) {
                videos.addRow(new Object[]{7L, 9000});
            }
            return videos;
        }

        @Override
        public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
            return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, thumbnail.length());
        }
    }

    /** A DCIM video picked in the publish screen's album goes through the cutter; its cut comes back to the screen and is sent as the post's video. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the covers load
    public void aVideoPickedFromTheAlbumIsCutAndSent() throws Exception {
        signIn(4755);
        MyApplication.removemSeletedImg();
        // the gallery's video: its file and samples, as the phone's media store and decoder read it
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Gallery.video = new File(dcim, "trip.mp4");
        byte[] samples = new byte[4096];
        new java.util.Random(5).nextBytes(samples);
        try (FileOutputStream out = new FileOutputStream(Gallery.video)) {
            out.write(samples);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(Gallery.video.getPath()), MediaFormat.createVideoFormat("video/avc", 360, 640), samples);
        ShadowMediaMetadataRetriever.addMetadata(Gallery.video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(30, 120, 200));
        Gallery.thumbnail = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip_thumb.jpg");
        try (FileOutputStream out = new FileOutputStream(Gallery.thumbnail)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        for (int s = 0; s < 12; s++) {  // the frames the cutter's strip takes, one a second
            ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(Gallery.video.getPath()), s * 1000000L, 100, 100, frame);
        }

        // the Pai tab's publish button, 从相册选择: the publish screen opens the album
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_pai).performClick();
        PaiJobsTest.fragment(main, PaiCustomFragment.class).getView().findViewById(R.id.imv_pai).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        ActivityController<PaiPublishActivity> publishing = Robolectric.buildActivity(PaiPublishActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PaiPublishActivity publish = publishing.get();
        await(() -> shadowOf(publish).peekNextStartedActivity() != null);
        Intent album = shadowOf(publish).getNextStartedActivity();
        assertTrue(album.getBooleanExtra("SHOW_VIDEO", false));
        Activity picker = Robolectric.buildActivity(PhotoActivity.class, album).setup().get();
        RecyclerView grid = GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.rv_photo);
        assertEquals(1, grid.getChildCount());
        assertTrue(GroupTest.onScreen(grid.getChildAt(0)));
        grid.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        // the cutter takes the video, and its 完成 hands the cut to the running publish screen
        Intent cutting = shadowOf(picker).getNextStartedActivity();
        FileEntity picked = cutting.getParcelableExtra("video");  // with its length from the media store
        assertEquals(Gallery.video.getPath() + " 9000", picked.getPath() + " " + picked.getDuration());
        EditVideoActivity cutter = Robolectric.buildActivity(EditVideoActivity.class, cutting).setup().visible().get();
        await(() -> cutter.findViewById(R.id.btn_commit).hasOnClickListeners());
        assertTrue(GroupTest.onScreen(GroupTest.layOut(cutter.getWindow().getDecorView()).findViewById(R.id.btn_commit)));
        RecyclerView strip = cutter.findViewById(R.id.recyclerView);  // ten seconds' frames across the screen
        await(() -> GroupTest.layOut(cutter.getWindow().getDecorView()) != null && strip.getChildCount() == 10);
        assertTrue(GroupTest.onScreen(strip.getChildAt(9)) && GroupTest.onScreen(cutter.findViewById(R.id.videoView)));
        View bar = cutter.findViewById(R.id.seekBar);  // the ends dragged in: the cut starts at the cell under the left end, as long as the ends lie apart
        drag(bar, bar.getWidth() - 5, 700);
        drag(bar, 5, 300);
        cutter.findViewById(R.id.btn_commit).performClick();
        await(cutter::isFinishing);
        assertTrue(ShadowLog.getLogsForTag("shellout").toString().contains(" from 1000 ms for 3333 ms "));
        Intent cut = shadowOf(cutter).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, publish.getPackageManager().getActivityInfo(cut.getComponent(), 0).launchMode);  // NEW_TASK reaches the running screen
        String path = cut.getStringExtra("path");
        assertTrue(new File(path).length() > 0);
        assertEquals("360x640", cut.getIntExtra("width", 0) + "x" + cut.getIntExtra("height", 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");  // the decoder reads the cut
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame);
        publishing.newIntent(cut);
        await(() -> new File(path.replace(".mp4", ".jpg")).exists());
        View cover = GroupTest.layOut(publish.getWindow().getDecorView()).findViewById(R.id.sdv_video_cover);
        assertTrue(GroupTest.onScreen(cover) && GroupTest.onScreen(publish.findViewById(R.id.bt_pai_publish)));

        // 发布: UpLoadService sends the cut as the post's video
        ((EditText) publish.findViewById(R.id.pai_publish_et_input)).setText("Trip cut");
        publish.findViewById(R.id.bt_pai_publish).performClick();
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(publish).getNextStartedService()).create().handleIntent();
        for (File sent : new File(AppConstants.videoLocalDir).listFiles()) {  // the decoder reads the copy it sends
            ShadowMediaMetadataRetriever.addFrame(sent.getPath(), 1, frame);
        }
        JSONArray sides = BackendServer.shared().state.getJSONArray("sides");
        await(() -> sides.toString().contains("Trip cut"));
        JSONObject video = sides.getJSONObject(sides.size() - 1).getJSONObject("video");
        assertEquals("506x900", video.getString("width") + "x" + video.getString("height"));
        String key = video.getString("url").replace("{base}upload/", "");  // its address: the upload's
        assertTrue(key.endsWith(".mp4") && java.util.Arrays.equals(samples, BackendServer.shared().state.getJSONObject("uploads").getJSONObject(key).getObject("bytes", byte[].class)));
    }
}
