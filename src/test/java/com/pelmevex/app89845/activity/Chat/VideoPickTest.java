/*
 * Drives the chat's video button through the picker and back: the Videos provider, registered
 * under the media store's authority before the chat is built, feeds the picker two rows that
 * follow its record tile. The test clicks the record tile, the oversized video and the small
 * video, in that order, and checks each outcome on the picker. It then hands the picker's result
 * intent back to the chat under the same request intent. Finally it checks the sent video message
 * in the conversation for uid 5 and the row that shows it.
 */
package com.pelmevex.app89845.activity.Chat;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.pelmevex.app89845.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat's video picker: the phone's videos follow the record tile; a picked one goes back with
 * its path and length, one over 10 MB is refused, and the record tile opens the recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPickTest {

    /** The phone's media store with two videos: a short one and one of 20 MB. */
    public static class Videos extends ContentProvider {
        /**
         * Returning true marks the provider as ready; it keeps no state, so there is nothing to
         * open.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and order, so any query returns the same two rows
         * in the same order. The picker therefore always sees beach at grid position 1 and concert
         * at position 2.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The column names are the media store's own (_id, title, _data, duration, _size).
            // Duration is in milliseconds and size in bytes.
            MatrixCursor videos = new MatrixCursor(new String[]{"_id", "title", "_data", "duration", "_size"});
            // 2,000,000 bytes is under the 10 MB limit the test relies on, so this row is the one
            // that can be picked.
            videos.addRow(new Object[]{1, "beach", "/sdcard/DCIM/beach.mp4", 15000, 2_000_000L});
            // 20,000,000 bytes is over 10 MB, so a click on this row is expected to be refused
            // with a toast.
            videos.addRow(new Object[]{2, "concert", "/sdcard/DCIM/concert.mp4", 600000, 20_000_000L});
            return videos;
        }

        /**
         * The remaining overrides are inert: no type, no inserts and zero rows changed, because
         * the picker only reads.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aVideoIsPickedOneTooBigIsRefusedAndTheTileRecords() throws Exception {
        Robolectric.setupContentProvider(Videos.class, "media");
        // Grants camera and audio to the application up front; the record-tile click below is
        // expected to start the recorder directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("uid", "5").putExtra("nickname", "eve")).setup().get();
        chat.findViewById(R.id.btn_video).performClick();
        // The picker intent is kept: it builds the picker here and later serves as the request key
        // in receiveResult.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        await(() -> picker.findViewById(R.id.gridView) != null);
        GridView grid = picker.findViewById(R.id.gridView);
        // Three items: the record tile at position 0 plus the provider's two rows.
        assertEquals(3, grid.getAdapter().getCount());
        android.view.View record = GroupTest.layOut(picker.getWindow().getDecorView()).findViewById(R.id.imageView), last = grid.getChildAt(2);
        // A tolerance of 16 px allows for rounding when tiles are square; position 2 must share
        // the record tile's top, so all three sit in one row.
        assertTrue("the record tile and the videos side by side, each as wide as it is tall", GroupTest.onScreen(last) && last.getTop() == record.getTop()
                && Math.abs(last.getWidth() - last.getHeight()) < 16);

        android.widget.TextView word = grid.getChildAt(0).findViewById(R.id.chatting_size_iv);  // the record tile's white 拍摄视频 on a dark ground of its own
        assertTrue("拍摄视频".contentEquals(word.getText()) && word.isShown() && word.getBackground() != null);

        // Position 2 is concert (20 MB): a toast appears and the picker stays open.
        grid.performItemClick(null, 2, 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.temporary_does_not), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Position 0 is the record tile, which starts the recorder rather than returning a result.
        grid.performItemClick(null, 0, 0);
        assertEquals(RecorderVideoActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // Position 1 is beach (2 MB). It finishes the picker with RESULT_OK, its _data path and
        // its raw duration of 15000 ms.
        grid.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/sdcard/DCIM/beach.mp4", shadowOf(picker).getResultIntent().getStringExtra("path"));
        assertEquals(15000, shadowOf(picker).getResultIntent().getIntExtra("dur", 0));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("5", EMConversation.EMConversationType.Chat).getLastMessage();
        // The 15000 ms row arrives in the message body as 15, so the body's duration is in whole
        // seconds.
        assertEquals("/sdcard/DCIM/beach.mp4 15", ((EMVideoMessageBody) sent.getBody()).getLocalUrl() + " " + ((EMVideoMessageBody) sent.getBody()).getDuration());
        android.support.v7.widget.RecyclerView rows = GroupTest.layOut(chat.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        // The newest message is the last child of the chat's list after layout.
        android.view.View row = rows.getChildAt(rows.getChildCount() - 1);  // its row says 视频, and a tap plays it
        assertEquals("[视频]", ((android.widget.TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        assertTrue(row.performClick());
        // Tapping the row starts a player intent whose video_path is the picked file's path.
        assertEquals("/sdcard/DCIM/beach.mp4", shadowOf(chat).getNextStartedActivity().getStringExtra("video_path"));
    }
}
