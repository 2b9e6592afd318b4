/*
 * Checks the photo editor's output: open writes a 40x30 blue JPEG, registers a callback that
 * records the edited file's path, and starts EditPicActivity on that file. Each test clicks the
 * pen (tuya), picks a colour with redPen, draws with stroke, and finish taps 完成, waits for the
 * callback and decodes the file it names. Native graphics mode makes the drawn pixels real, so the
 * tests read colours out of the result.
 */
package com.pelmevex.app89845.activity.photo;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.editpic.EditPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import picedit.PicEditCallbackManager;

/**
 * Editing a picked photo: a red stroke drawn across the picture, the picture turned in the crop bar,
 * and "完成" hands the edited file to the caller's callback; an undo outside the pen mode takes back nothing,
 * one in the pen mode takes back the last stroke (a red one over a white one).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPicTest {

    /**
     * One-slot array so the callback lambda can store the path; finish resets it to null before
     * each wait.
     */
    private final String[] edited = new String[1];

    private EditPicActivity open() throws Exception {
        // JPEG at quality 100 still shifts colours a little, which is why the colour checks use
        // thresholds.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The callback is set before the activity is built, so it is in place when 完成 fires.
        PicEditCallbackManager.Holder.INSTANCE.setCallback(path -> edited[0] = path);
        return Robolectric.buildActivity(EditPicActivity.class, new Intent().putExtra("path", photo.getPath())).setup().get();
    }

    /** A stroke across the middle of the picture, from its left to its right. */
    private static void stroke(View doodle) {
        // All three events share the down time t and are stamped t, t+10 and t+20, running from x
        // 0 through half the width to the full width along the middle row.
        long t = SystemClock.uptimeMillis();
        float y = doodle.getHeight() / 2f;
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, doodle.getWidth() / 2f, y, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, doodle.getWidth(), y, 0));
    }

    private Bitmap finish(EditPicActivity screen) throws Exception {
        edited[0] = null;
        screen.findViewById(R.id.tv_last_finish).performClick();
        await(() -> edited[0] != null);
        assertTrue(screen.isFinishing());
        try (FileInputStream in = new FileInputStream(edited[0])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Loose bounds accept a red that JPEG has shifted, while the blue picture fails the blue test.
     */
    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 100;
    }

    @Test
    public void aRedStrokeAndATurnGiveTheEditedFileBack() throws Exception {
        EditPicActivity screen = open();
        screen.findViewById(R.id.tuya).performClick();
        redPen(screen);
        stroke(screen.findViewById(R.id.doodle));

        screen.findViewById(R.id.tv_club).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_is_clip).getVisibility());
        screen.findViewById(R.id.iv_rotate).performClick();
        screen.findViewById(R.id.iv_club_finish).performClick();

        Bitmap out = finish(screen);
        // A quarter turn swaps the sides: the 40x30 picture comes back 30x40.
        assertEquals(30, out.getWidth());
        assertEquals(40, out.getHeight());
        // (15, 20) is the centre of the 30x40 result; the horizontal stroke through the middle
        // still crosses it after the turn.
        assertTrue(red(out.getPixel(15, 20)));
    }

    @Test
    public void undoTakesBackAStrokeOnlyInThePenMode() throws Exception {
        // The first stroke uses the pen's default colour; the undo after leaving the pen mode
        // removes nothing, and the undo after the red stroke removes only that one.
        EditPicActivity screen = open();
        screen.findViewById(R.id.tuya).performClick();
        stroke(screen.findViewById(R.id.doodle));
        screen.findViewById(R.id.tuya).performClick();
        screen.findViewById(R.id.btn_undo).performClick();
        screen.findViewById(R.id.tuya).performClick();
        redPen(screen);
        stroke(screen.findViewById(R.id.doodle));
        screen.findViewById(R.id.btn_undo).performClick();

        Bitmap out = finish(screen);
        int middle = out.getPixel(20, 15);
        // The centre (20, 15) of the 40x30 picture must be white, so the default stroke stayed and
        // the red one went.
        assertTrue(Color.red(middle) > 200 && Color.green(middle) > 200 && Color.blue(middle) > 200);
    }

    private static void redPen(EditPicActivity screen) {
        RadioGroup colours = screen.findViewById(R.id.doodle_pen_size);
        // Checks the group's second child, which these tests use as red.
        colours.check(colours.getChildAt(1).getId());
    }
}
