/*
 * Drives the folder photo preview screen under Robolectric, with three file names in the app-wide
 * image list, one photo already picked and a limit of two. It checks the 1-based page counter,
 * that ticking adds the shown photo, that a tick past the limit is refused with a toast, and the
 * result intent that commit sets before finishing. A second instance built from the same intent is
 * then checked for its top bar.
 */
package com.pelmevex.app89845.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Previewing a folder's photos to pick them: paging through three, the one shown is ticked and
 * added to the pick, a tick past the allowed number is refused, and commit hands the pick back to close
 * the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePhotoSeeSelectedTest {

    @Test
    public void photosAreTickedUpToTheLimitAndHandedBack() {
        MyApplication.getInstance().setImagPathInPhone(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("file:///sdcard/DCIM/a.jpg"));
        // Position 1 is the second of three photos, which the counter shows as 2/3. With a.jpg
        // already picked and max_size 2, exactly one more tick fits.
        Intent intent = new Intent().putExtra("position", 1).putExtra("dirpath", "/sdcard/DCIM")
                .putStringArrayListExtra("selectimage", picked).putExtra("max_size", 2);
        FilePhotoSeeSelectedActivity screen = Robolectric.buildActivity(FilePhotoSeeSelectedActivity.class, intent).setup().get();
        // Runs the tasks queued on the main looper, so any updates the screen posts are applied
        // before the counter is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", ((TextView) screen.findViewById(R.id.tv_current_select)).getText().toString());
        CheckBox tick = screen.findViewById(R.id.cb_seclect);
        assertTrue(!tick.isChecked());

        screen.findViewById(R.id.rel_select).performClick();
        assertTrue(tick.isChecked());
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", ((TextView) screen.findViewById(R.id.tv_current_select)).getText().toString());
        // The pick already holds a and b, so this tick on c.jpg is refused: a toast names the
        // limit of 2 and the box stays clear.
        screen.findViewById(R.id.rel_select).performClick();
        assertEquals("您最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        assertTrue(!tick.isChecked());

        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("close", false));
        // The order follows the picking: the preset a.jpg first, then b.jpg, ticked on the second
        // page.
        assertEquals(Arrays.asList("file:///sdcard/DCIM/a.jpg", "file:///sdcard/DCIM/b.jpg"), (List<?>) result.getSerializableExtra("simage"));
        // looked at again: 返回 and 完成 share the bar at the top, 完成 after 返回 at the bar's end; 返回 closes the screen
        FilePhotoSeeSelectedActivity again = Robolectric.buildActivity(FilePhotoSeeSelectedActivity.class, intent).setup().get();
        assertTrue(AccountSecurityTest.backAtTopCloses(again, R.id.rl_finish, R.id.btn_commit));
        android.view.View back = again.findViewById(R.id.rl_finish), done = again.findViewById(R.id.btn_commit);
        int[] start = new int[2], end = new int[2];
        back.getLocationInWindow(start);
        done.getLocationInWindow(end);
        // The done button must start at or after the back control's right edge, and its own right
        // edge must land exactly at x 1080.
        assertTrue(end[0] >= start[0] + back.getWidth() && end[0] + done.getWidth() == 1080);
    }
}
