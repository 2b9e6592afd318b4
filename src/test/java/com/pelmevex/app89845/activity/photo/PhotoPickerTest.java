package com.pelmevex.app89845.activity.photo;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.wallet.PayOrderTest;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo picker as the avatar screens open it (one photo): of the pictures on the
 * device one is ticked and handed back in MyApplication.getmSeletedImg(); a second tick and an
 * empty commit are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    public static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lays the screen out through its window: whether its back lies on the screen at the start of its bar (within 48dp), no app name before it. */
    public static boolean backFirst(Activity screen) {
        View back = GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(R.id.rl_finish);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        return GroupTest.onScreen(back) && at[0] < 144;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the bars' texts are measured as drawn
    public void onePictureIsPickedAndHandedBack() throws Exception {
        picture("a.png");
        picture("b.png");
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent().putExtra("show_take_photo", false).putExtra("PHOTO_NUM", 1);
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        await(() -> grid.getChildCount() == 2);

        picker.btn_commit.performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals("最多只能选择1张", ShadowToast.getTextOfLatestToast());
        View look = GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.tv_yulan);  // 预览, a row a finger hits (40dp tall at least)
        assertTrue(GroupTest.onScreen(look) && look.getHeight() >= 120 && look.performClick());  // the preview of the picked one: its back and 选择 in the bar at the top
        Activity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertTrue(backFirst(picker) && backFirst(preview));
        View del = preview.findViewById(R.id.btn_del), photo = preview.findViewById(R.id.viewpager);  // 删除 at the foot, under the photo, as in SeeSelectedPhotoActivity
        assertTrue(GroupTest.onScreen(del) && GroupTest.onScreen(photo) && del.getTop() >= photo.getBottom());
        assertTrue(AccountSecurityTest.backAtTopCloses(preview, R.id.rl_finish, R.id.tv_select));
        picker.btn_commit.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, MyApplication.getmSeletedImg().size());
        assertTrue(new File(MyApplication.getmSeletedImg().get(0).substring("file://".length())).isFile());
        assertTrue(AccountSecurityTest.backAtTopCloses(picker, R.id.rl_finish) && GroupTest.onScreen(picker.findViewById(R.id.btn_commit)));
    }

    /** A video whose name ends in capitals, listed where videos are offered, goes to the cutter when tapped, not ticked as a picture. */
    @Test
    public void aVideoNamedInCapitalsGoesToTheCutter() throws Exception {
        new FileOutputStream(new File(picture("a.png").getParentFile(), "TRIP.MP4")).close();
        MyApplication.getmSeletedImg().clear();
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("SHOW_VIDEO", true)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        await(() -> grid.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).performClick();  // the picture is ticked, the video handed on
        }
        Intent cutting = shadowOf(picker).getNextStartedActivity();
        assertEquals(com.pelmevex.app89845.activity.video.EditVideoActivity.class.getName(), cutting == null ? null : cutting.getComponent().getClassName());
    }

    /** The picked picture shows in the preview that a tap on it in the Pai publish screen opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // picture files decode as on a phone
    public void aPickedPictureShowsInThePreview() throws Exception {
        PayOrderTest.signIn(1, 4530);
        picture("a.png");
        MyApplication.getmSeletedImg().clear();
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("show_take_photo", false)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        picker.btn_commit.performClick();
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class).setup().get();
        GridView photos = publish.findViewById(R.id.photo_grid_view);
        await(() -> photos.getAdapter() != null);  // the screen fills its photos once the site's settings are in
        GroupTest.layOut(publish.getWindow().getDecorView());
        assertTrue(GroupTest.onScreen(photos.getChildAt(0)));
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        SeeSelectedPhotoActivity preview = Robolectric.buildActivity(SeeSelectedPhotoActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        ViewPager pages = preview.findViewById(R.id.viewpager);
        assertTrue(backFirst(preview) && GroupTest.onScreen(pages.getChildAt(0)));
        assertTrue(((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    /** Of three pictures picked for a Pai post, the two whose ✕ are tapped one after the other go, the third stays for the post. */
    @Test
    public void twoPicturesDroppedOneAfterTheOtherLeaveTheThird() throws Exception {
        PayOrderTest.signIn(1, 4531);
        MyApplication.getmSeletedImg().clear();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            MyApplication.getmSeletedImg().add(picture(name).getPath());
        }
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class).setup().get();
        GridView photos = publish.findViewById(R.id.photo_grid_view);
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 4);  // the three and the add cell
        GroupTest.layOut(publish.getWindow().getDecorView());
        View first = photos.getChildAt(0).findViewById(R.id.sdv_del), second = photos.getChildAt(1).findViewById(R.id.sdv_del);
        assertTrue(GroupTest.onScreen(first) && GroupTest.onScreen(second));
        first.performClick();
        second.performClick();  // before the first one's cell is gone
        await(() -> MyApplication.getmSeletedImg().size() == 1);
        assertTrue(MyApplication.getmSeletedImg().get(0).endsWith("c.png"));
    }
}
