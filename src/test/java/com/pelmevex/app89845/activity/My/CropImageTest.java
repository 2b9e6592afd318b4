/*
 * Drives the group-cover and Pai-post picture flows under Robolectric with native graphics, so
 * bitmaps are really encoded and decoded. Before each test, signIn registers a token for uid 1 on
 * the shared BackendServer, waits for settings, writes a 300x200 JPEG into DCIM and clears earlier
 * picture state. The helper pick is the shared step: it waits for the screen to start the photo
 * picker, taps the first grid cell, commits and hands the picker's result back to the screen. The
 * tests then check what the server recorded in its groups, uploads and sides.
 */
package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Chat.NewGroupActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.photo.SeeSelectedPhotoActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.OperateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import server.BackendServer;

/**
 * In the start's native graphics: a group's cover picked from the gallery is cropped (CropImageActivity)
 * and uploaded as the group is created; a Pai post's picture is compressed and sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /**
     * The shared server whose state the tests seed beforehand and read afterwards; it is fetched
     * again in every signIn.
     */
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        // Maps token 77 to uid 1 in the server's sessions, matching the login token set on the
        // user below.
        server.state.getJSONObject("sessions").put("77", "1");
        UserDataEntity me = new UserDataEntity();
        me.setUid(1);
        me.setLogin_token(77);
        me.setUsername("demo");
        UserSession.getInstance().setUser(me);
        SettingsManager.getInstance().requestSettings();
        // Settings are requested asynchronously, so await polls until the entity exists before any
        // screen is built.
        await(() -> SettingsManager.getInstance().getSettingsEntity() != null);
        // The picture written here is the one pick is expected to select; its 300x200 size is what
        // the Pai test expects back and what the rotated-cover test expects to become 200x300.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "hills.jpg"))) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clears the selected images and the stored temporary group avatar, so picks and avatars
        // from an earlier test do not carry over.
        MyApplication.removemSeletedImg();
        AppConfig.getInstance().putString("tempGroupAvatar", "");
    }

    @Test
    public void aGroupCoverIsPickedCroppedAndUploaded() throws Exception {
        // Emptied so that the group created below makes size() equal 1 and sits at index 0.
        server.state.getJSONArray("groups").clear();
        NewGroupActivity form = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        form.findViewById(R.id.simpleDraweeView).performClick();
        ((OperateDialog) ShadowDialog.getLatestDialog()).getGalleryButton().performClick();
        pick(form);
        // After the pick, the form is expected to start the cropper for a result; this intent is
        // reused below as the request when the result is delivered.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // layOut measures and places the cropper's views, so onScreen can check the confirm
        // button's bounds.
        assertTrue(GroupTest.onScreen(GroupTest.layOut(cropper.getWindow().getDecorView()).findViewById(R.id.btn_ok)));
        android.widget.Button cancel = cropper.findViewById(R.id.rl_finish);  // 取消 shows whole on one line
        // The cancel text must take one line, and that line's width must fit inside the button's
        // width minus its left and right padding.
        assertTrue(cancel.getLayout().getLineCount() == 1 && cancel.getLayout().getLineWidth(0) <= cancel.getWidth() - cancel.getTotalPaddingLeft() - cancel.getTotalPaddingRight());
        cropper.findViewById(R.id.btn_ok).performClick();
        // Activities built separately are not linked, so the cropper's result code is handed to
        // the form by hand, with the crop intent as the request.
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), null);
        assertTrue(AccountSecurityTest.backAtTopCloses(cropper, R.id.rl_finish));  // 取消 and 确定 in the bar at the top

        ((EditText) form.findViewById(R.id.et_group_name)).setText("hikers");
        ((EditText) form.findViewById(R.id.et_group_description)).setText("weekend walks");
        form.findViewById(R.id.btn_commit).performClick();
        // The commit starts UpLoadService; building the service from that intent and calling
        // handleIntent runs its work inside the test.
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(form).getNextStartedService()).create().handleIntent();
        await(() -> server.state.getJSONArray("groups").size() == 1);
        // The group's cover value is the key into uploads, which ties the new group to the bytes
        // that were uploaded.
        JSONObject cover = server.state.getJSONObject("uploads").getJSONObject(server.state.getJSONArray("groups").getJSONObject(0).getString("cover"));
        // ImageIO.read returns null for bytes it cannot decode, so a non-image upload fails on
        // getWidth here.
        assertTrue(ImageIO.read(new ByteArrayInputStream((byte[]) cover.get("bytes"))).getWidth() > 0);  // the cropped picture
    }

    @Test
    public void aPortraitPhotoPickedAsACoverIsLeftAsItWas() throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "hills.jpg");
        // The EXIF tag marks the 300x200 file as rotated 90 degrees, so an upright copy should
        // measure 200x300.
        android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());  // taken with the phone held upright
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Snapshot taken after the EXIF edit, compared after the pick to show the source file is
        // not rewritten.
        byte[] before = java.nio.file.Files.readAllBytes(photo.toPath());
        NewGroupActivity form = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        assertTrue(GroupTest.onScreen(GroupTest.layOut(form.getWindow().getDecorView()).findViewById(R.id.simpleDraweeView)));
        form.findViewById(R.id.simpleDraweeView).performClick();
        OperateDialog from = (OperateDialog) ShadowDialog.getLatestDialog();
        GroupTest.layOut(from.getWindow().getDecorView());
        // performClick returns true only when a click listener ran, so this also checks the
        // gallery button is wired.
        assertTrue(GroupTest.onScreen(from.getGalleryButton()) && from.getGalleryButton().performClick());
        pick(form);
        // The path extra of the cropper's intent names the file it receives, which is checked
        // apart from the gallery file.
        String upright = shadowOf(form).getNextStartedActivityForResult().intent.getStringExtra("path");
        assertTrue(java.util.Arrays.equals(before, java.nio.file.Files.readAllBytes(photo.toPath())));  // the gallery's photo keeps its size and its bytes
        assertEquals("200x300", android.graphics.BitmapFactory.decodeFile(upright).getWidth() + "x" + android.graphics.BitmapFactory.decodeFile(upright).getHeight());  // the cropper gets it upright
    }

    @Test
    public void aPaiPictureIsCompressedAndSent() throws Exception {
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class).setup().get();
        pick(publish);
        android.widget.GridView grid = GroupTest.layOut(publish.getWindow().getDecorView()).findViewById(R.id.photo_grid_view);
        // Clicking position 0 of the photo grid opens the preview of the picked picture for a
        // result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);  // the picked picture opens its preview: back and 选择 at the top
        // The preview is built from the intent the publish screen started, so it shows the picked
        // photo.
        Activity see = Robolectric.buildActivity(SeeSelectedPhotoActivity.class, shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(AccountSecurityTest.backAtTopCloses(see, R.id.rl_finish, R.id.tv_select));
        ((EditText) publish.findViewById(R.id.pai_publish_et_input)).setText("Hills at dawn");
        publish.findViewById(R.id.bt_pai_publish).performClick();
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(publish).getNextStartedService()).create().handleIntent();
        // The post is stored only after the upload, so the serialized sides array is polled for
        // the text.
        await(() -> server.state.getJSONArray("sides").toString().contains("Hills at dawn"));
        // The last entry of sides is taken as the new post.
        JSONObject post = server.state.getJSONArray("sides").getJSONObject(server.state.getJSONArray("sides").size() - 1);
        // Text and first attachment size are joined into one string; the 300x200 comes from the
        // JPEG written in signIn, not shrunk by the compression.
        assertEquals("Hills at dawn 300x200", post.getString("content") + " " + post.getJSONArray("attaches").getJSONObject(0).getIntValue("w")
                + "x" + post.getJSONArray("attaches").getJSONObject(0).getIntValue("h"));
    }

    /** Picks the gallery's picture in the picker the screen opened and hands it back. */
    private static void pick(Activity screen) throws Exception {
        // The picker may start later, so peek polls without taking the intent; the get below then
        // takes it.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, picker).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rv_photo);
        // The picker fills its grid asynchronously, so the first child is clicked only once one
        // exists.
        await(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        photos.findViewById(R.id.btn_commit).performClick();
        // The picker's own result code and data are passed back as if it had returned to the
        // screen.
        shadowOf(screen).receiveResult(picker, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
    }
}
