/*
 * Drives the Pai post detail screen in Robolectric against BackendServer. Posts are created
 * through ForumApi3.publishSide, their entries in the server's state JSON are edited, and the page
 * is opened from the Intent that DetailClickListener starts. Each test signs in as user 1 first
 * and waits on the main looper with until. Each test then checks what is laid out on the screen,
 * through the GroupTest and ForumTabTest helpers, and what the server state records for likes,
 * replies and deletion. The helpers build on each other: publish returns the new post's id, open
 * turns that id into a running PaiDetailActivity, and row reads one bound list row as text.
 */
package com.pelmevex.app89845.activity.Pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app89845.activity.weather.WeatherTest;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.wedgit.dialog.PaiMenuDialog;
import com.pelmevex.app89845.wedgit.share.ShareDialog;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishSuccessEntity;
import com.pelmevex.app89845.fragment.pai.click.DetailClickListener;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * A Pai post published as UpLoadService posts it opens from its item (DetailClickListener)
 * in PaiDetailActivity, takes a like and two replies, shares and copies a reply from its menu, all on a
 * phone's screen; a video post's cover plays its video; an empty reply is refused on the screen; the
 * author's share sheet deletes the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PaiDetailTest {

    /**
     * The backend whose state JSON the tests read and edit directly. signIn sets it before each
     * test.
     */
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        // Registers login token 4711 as a session of user "1" in the server state. The user built
        // below carries the same uid and token, so the app-side user and the server's session
        // entry agree.
        server.state.getJSONObject("sessions").put("4711", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4711);
        // Every test acts as user 1, whose username the detail page shows beside the post and the
        // replies.
        UserSession.getInstance().setUser(user);
    }

    /**
     * Polls done up to 500 times. Each pass runs the main looper's pending work and then sleeps 10
     * ms, so a condition gets about five seconds of sleep plus the looper work. The final
     * assertTrue evaluates done once more: a condition that turns true only on the last pass still
     * passes, and one still false fails the test.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling the main looper runs the callbacks posted to the main thread; sleeping alone
            // would leave them queued and the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Publishes a text post as user 1, waits for the server's answer and returns the id it
     * reports. The anonymous callback can only capture effectively final locals, so the result is
     * passed out through a one-element array. until waits for that slot to be filled; if onSuccess
     * never runs, until fails the test once its time is up.
     */
    private int publish(String content) throws Exception {
        Pai_PublishSuccessEntity[] box = new Pai_PublishSuccessEntity[1];
        // Only the content varies here. The place strings are empty, and the other arguments are
        // fixed values that this file never reads back.
        new ForumApi3<Pai_PublishSuccessEntity>().publishSide(content, "", "", "Mill St", new JSONArray(), null, new int[0], 0,
                "", "", "", "", "", "331", new BaseResultCallback<Pai_PublishSuccessEntity>() {
                    @Override
                    public void onSuccess(Pai_PublishSuccessEntity result) {
                        box[0] = result;
                    }
                });
        until(() -> box[0] != null);
        return box[0].getData().getId();
    }

    /**
     * Opens a post the way a feed item does. A bare Activity built through setup is the caller,
     * and DetailClickListener is clicked with a null view. The Intent it started is taken from the
     * caller's shadow and used to build PaiDetailActivity through its full lifecycle. If onClick
     * started nothing, getNextStartedActivity would return null.
     */
    private PaiDetailActivity open(int id) {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        new DetailClickListener(feed, String.valueOf(id)).onClick(null);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        return Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().get();
    }

    /**
     * Creates and binds a fresh ViewHolder for one adapter position, outside the laid-out list,
     * and returns its text. The holder is never attached, so the rows on the screen are untouched.
     * The cast holds only where the row's item view is itself a TextView, as it is for the reply
     * rows this file reads.
     */
    private static String row(PaiDetailActivity detail, int position) {
        RecyclerView.Adapter adapter = detail.recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(detail.recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a window shows, so the post's photos load
    public void aPostOpensFromItsItemAndTakesALikeAndReplies() throws Exception {
        // Two posts are made, and the code treats the last entry of sides as the post just
        // published with id. The attaches below are written onto that entry, so they belong to the
        // second post.
        publish("Snow on the hills");
        int id = publish("Market opens at 8");
        String[] photos = {"start_ad.png", "default_avatar.png"};  // the post's two photos, served by the stand-in
        JSONArray attaches = new JSONArray();
        // Each photo entry is a {base}static/ URL at 100 by 100. The same file names are decoded
        // from stubs/server/static further down to find the colour each photo must show.
        for (String photo : photos) {
            attaches.add(new JSONObject().fluentPut("url", "{base}static/" + photo).fluentPut("w", 100).fluentPut("h", 100));
        }
        server.state.getJSONArray("sides").getJSONObject(server.state.getJSONArray("sides").size() - 1).put("attaches", attaches);
        PaiDetailActivity detail = open(id);
        // One item means only the post's head row is listed, before any reply exists.
        until(() -> detail.recyclerView.getAdapter().getItemCount() == 1);
        // on the phone's screen the post heads its page as in the feed: its author, its text and each photo drawn
        ViewGroup grid = GroupTest.layOut(detail.getWindow().getDecorView()).findViewById(R.id.imageLayout);
        assertTrue(GroupTest.onScreen(detail.findViewById(R.id.sdv_avatar)) && GroupTest.onScreen(detail.findViewById(R.id.tv_name))
                && GroupTest.onScreen(detail.findViewById(R.id.expandable_text)) && grid.getChildCount() == 2);
        assertFalse("one share/like/reply bar: the page's own", detail.findViewById(R.id.share_layout).isShown());
        assertEquals("demo Market opens at 8", ((TextView) detail.findViewById(R.id.tv_name)).getText() + " " + ((TextView) detail.findViewById(R.id.expandable_text)).getText());
        // The long press must bring up a dialog whose copy row reads above its cancel row. Cancel
        // closes it before the photos are checked.
        detail.findViewById(R.id.expandable_text).performLongClick();  // a long press on its text: the copy menu on a panel
        android.app.Dialog copy = ShadowDialog.getLatestDialog();
        GroupTest.layOut(copy.getWindow().getDecorView());
        assertTrue(com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(copy.findViewById(R.id.tv_copy), copy.findViewById(R.id.tv_cancel)));
        copy.findViewById(R.id.tv_cancel).performClick();
        for (int i = 0; i < 2; i++) {
            View photo = grid.getChildAt(i);
            // The expected colour is the source file's centre pixel. The view's centre pixel
            // equals it only once the image is fully drawn, since during the fade-in the
            // placeholder and the image are blended.
            Bitmap picture = BitmapFactory.decodeFile("stubs/server/static/" + photos[i]);
            int colour = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
            until(() -> ((SimpleDraweeView) GroupTest.layOut(photo)).getHierarchy().hasImage() && WeatherTest.middle(photo) == colour);  // past the picture's fade-in
            assertTrue(GroupTest.onScreen(photo));
        }
        // Only the class of the started activity is checked; tapping the second photo must start
        // PhotoSeeAndSaveActivity.
        grid.getChildAt(1).performClick();  // a tap on a photo opens the photo viewer at it
        assertEquals(PhotoSeeAndSaveActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The like is sent to the server and the count text is awaited. Then side_likes, keyed by
        // the post id as a string, must list uid 1.
        detail.imvLike.performClick();
        until(() -> "1".equals(detail.paiZanNum.getText().toString()));
        assertTrue(server.state.getJSONObject("side_likes").getJSONArray(String.valueOf(id)).contains(1));
        // the post's like line shows the liker's avatar beside the count, drawn on the screen
        Bitmap face = BitmapFactory.decodeFile("stubs/server/static/default_avatar.png");
        int faceColour = face.getPixel(face.getWidth() / 2, face.getHeight() / 2);
        // Child 0 of the list is the post's head row, which holds the row of liker avatars.
        ViewGroup likers = detail.recyclerView.getChildAt(0).findViewById(R.id.ll_like_avatars);
        // Waits for exactly one avatar, the single liker's, whose drawn centre matches the centre
        // pixel of default_avatar.png.
        until(() -> likers.getChildCount() == 1 && ((SimpleDraweeView) GroupTest.layOut(likers.getChildAt(0))).getHierarchy().hasImage()
                && WeatherTest.middle(likers.getChildAt(0)) == faceColour);
        assertTrue(GroupTest.onScreen(likers.getChildAt(0)));
        ((View) likers.getParent()).performClick();  // a tap on the like line lists who liked
        // The like list is built from the Intent that the tap on the like line started. Its
        // visible texts, gathered by PaiJobsTest.texts, must come to include the username demo.
        PaiLikeListActivity likes = Robolectric.buildActivity(PaiLikeListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        until(() -> PaiJobsTest.texts(likes.recyclerView).contains("demo"));

        // The replies are sent one after the other. rows is read before each send, so the wait is
        // for exactly one new row and the second send starts only after the first reply is listed.
        for (String reply : new String[]{"See you there", "Bring cash"}) {
            int rows = detail.recyclerView.getAdapter().getItemCount();
            detail.etReplay.setText(reply);
            detail.btnReplay.performClick();
            until(() -> detail.recyclerView.getAdapter().getItemCount() == rows + 1);
        }
        // Position 0 is the post, 1 the first reply and 2 the second. A reply row's text is the
        // author's name, a colon and the reply.
        assertEquals("demo: Bring cash", row(detail, 2));
        // After both sends the reply counter on the bar reads 2.
        assertEquals("2", detail.paiCommentNum.getText().toString());

        // on the phone's screen: the list fills its refresh area, and like, reply, send and share show
        GroupTest.layOut(detail.getWindow().getDecorView());
        // fillsRefresh checks the list against its refresh container. Each of the five controls
        // after it must then lie on the screen.
        assertTrue(ForumTabTest.fillsRefresh(detail.getWindow().getDecorView(), R.id.recyclerView, R.id.swiperefreshlayout));
        for (View control : new View[]{detail.imvLike, detail.etReplay, detail.btnReplay, detail.rlShare, detail.relativeShare}) {
            assertTrue(GroupTest.onScreen(control));
        }
        assertEquals("发送", detail.btnReplay.getText().toString());
        // Both positions are in screen coordinates. The icon's left plus its width must equal the
        // count's left exactly, and both tops must match, so the mark touches the count on the
        // same line.
        int[] mark = new int[2], count = new int[2];  // the reply count has its mark just left of it
        detail.imvComment.getLocationOnScreen(mark);
        detail.paiCommentNum.getLocationOnScreen(count);
        assertTrue(GroupTest.onScreen(detail.imvComment) && detail.imvComment.getDrawable() != null
                && mark[0] + detail.imvComment.getWidth() == count[0] && mark[1] == count[1]);
        detail.rlShare.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // the share sheet's items sit side by side on the screen, each icon above its word
        RecyclerView shares = GroupTest.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.recyclerView);
        // A bound child for every adapter item means all share items are laid out at once, with
        // none left off the screen. More than one item is required.
        assertTrue(shares.getAdapter().getItemCount() > 1 && shares.getChildCount() == shares.getAdapter().getItemCount());
        android.graphics.drawable.Drawable sheet = ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).getBackground();  // on a light panel
        // The sheet's root must have a plain ColorDrawable background. Color.luminance runs from 0
        // for black to 1 for white, so above 0.8 lets only near-white panels pass.
        assertTrue(sheet instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) sheet).getColor()) > 0.8f);
        for (int i = 0; i < shares.getChildCount(); i++) {
            View icon = shares.getChildAt(i).findViewById(R.id.icon_share), word = shares.getChildAt(i).findViewById(R.id.text_title);
            int[] at = new int[2], wordAt = new int[2];
            icon.getLocationOnScreen(at);
            word.getLocationOnScreen(wordAt);
            assertTrue("share item " + i + " lies on the screen, its icon above its word", GroupTest.onScreen(icon)
                    && at[0] >= 0 && at[0] + icon.getWidth() <= 1080 && word.getHeight() >= 16 && wordAt[1] >= at[1] + icon.getHeight());
        }
        // a reply's menu (a long press on it) copies it
        detail.recyclerView.getChildAt(2).performLongClick();
        PaiMenuDialog menu = (PaiMenuDialog) ShadowDialog.getLatestDialog();  // 复制, 举报, then 取消, rows 40dp tall at least
        GroupTest.layOut(menu.getWindow().getDecorView());
        View[] items = {menu.findViewById(R.id.copy), menu.findViewById(R.id.report), menu.findViewById(R.id.cancel)};
        // readDown checks that the three rows come top to bottom. 120 px is the 40dp of the
        // comment above at 3 px per dp, the same density as the 1080 px width.
        assertTrue(com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(items) && Math.min(items[0].getHeight(), Math.min(items[1].getHeight(), items[2].getHeight())) >= 120);
        android.graphics.drawable.Drawable panel = ((View) menu.findViewById(R.id.copy).getParent()).getBackground();  // on a light panel, not on the dimmed screen
        assertTrue(panel instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) panel).getColor()) > 0.8f);
        menu.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the reply's text alone on the clipboard, without the "demo: " prefix the row
        // shows, and then closes the menu.
        assertEquals("Bring cash", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu.isShowing());
        // a tap on a reply answers it: the box names whom it answers, the reply sent names that reply
        View first = detail.recyclerView.getChildAt(1);  // a row a finger taps: 40dp tall at least, across the page
        // The row must span the list's full width and be at least 120 px tall.
        assertTrue(GroupTest.onScreen(first) && first.getHeight() >= 120 && first.getWidth() == detail.recyclerView.getWidth());
        first.performClick();
        // Tapping a reply retargets the input box: its hint now names the author being answered.
        assertEquals("回复demo", String.valueOf(detail.etReplay.getHint()));
        detail.etReplay.setText("Noon works");
        detail.btnReplay.performClick();
        // Four items: the post and three replies.
        until(() -> detail.recyclerView.getAdapter().getItemCount() == 4);
        // Index 2 is the third reply stored for the post. Its reply_nickname and reply_user_id
        // must name the author of the tapped reply, user 1 with username demo.
        JSONObject answer = server.state.getJSONObject("side_replies").getJSONArray(String.valueOf(id)).getJSONObject(2);
        assertEquals("Noon works demo 1", answer.getString("content") + " " + answer.getString("reply_nickname") + " " + answer.getIntValue("reply_user_id"));
        assertEquals("the answer's row names whom it answers, as the feed's does", "demo 回复 demo: Noon works", row(detail, 3));
    }

    @Test
    public void aVideoPostsCoverPlaysItsVideo() throws Exception {
        // A new post gets one picture as its cover and a video whose url is a local file path.
        int id = publish("Waves at noon");
        java.io.File clip = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "waves.mp4");
        // The clip is 1024 zero bytes in the app cache. Only its path matters, because the check
        // is that the player receives that path unchanged.
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        server.state.getJSONArray("sides").getJSONObject(server.state.getJSONArray("sides").size() - 1)
                .fluentPut("attaches", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", "{base}static/start_ad.png")))
                .put("video", new JSONObject().fluentPut("url", clip.getPath()).fluentPut("width", "1280").fluentPut("height", "720"));
        PaiDetailActivity detail = open(id);
        // The page has loaded the post once its head row is the one item.
        until(() -> detail.recyclerView.getAdapter().getItemCount() == 1);
        View cover = GroupTest.layOut(detail.getWindow().getDecorView()).findViewById(R.id.sdv_video_cover);
        assertTrue(GroupTest.onScreen(cover));
        cover.performClick();  // a tap on the cover plays the video full screen
        // The player is built from the Intent that the tap on the cover started. Its VIDEO_PATH
        // extra and its video view on the screen are checked.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(clip.getPath(), player.getIntent().getStringExtra(VideoPlayActivity.VIDEO_PATH));
        assertTrue(GroupTest.onScreen(GroupTest.layOut(player.getWindow().getDecorView()).findViewById(R.id.videoview_display)));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        int id = publish("Lost keys near the park");
        PaiDetailActivity detail = open(id);
        until(() -> detail.recyclerView.getAdapter().getItemCount() == 1);
        // Two spaces count as no content.
        detail.etReplay.setText("  ");
        detail.btnReplay.performClick();
        // The refusal shows the toast and sends nothing.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // The post's reply list must exist and still be empty, so the whitespace-only text never
        // reached the server.
        assertTrue(server.state.getJSONObject("side_replies").getJSONArray(String.valueOf(id)).isEmpty());
        detail.rlShare.performClick();  // the author's share sheet: its 删除 deletes the post after the confirm, and the page closes
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        View delete = GroupTest.layOut(share.getWindow().getDecorView()).findViewById(R.id.ll_delete);
        assertTrue(GroupTest.onScreen(delete));
        // Delete opens a ConfirmDialog2, and its confirm button performs the deletion.
        delete.performClick();
        ((com.pelmevex.app89845.wedgit.ConfirmDialog2) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // The page finishing is the sign that the delete answer came back.
        until(detail::isFinishing);
        // Both must hold: the share sheet is closed, and no entry left in sides contains the
        // post's text.
        assertFalse(share.isShowing() || server.state.getJSONArray("sides").toString().contains("Lost keys near the park"));
    }
}
