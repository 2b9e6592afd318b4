/*
 * Robolectric tests for the paid-video detail page, run against the shared BackendServer whose
 * JSON state each test seeds and then checks. Each test starts a plain Activity, lets
 * naveToActivity start the page from it, and builds the page from the intent that was started, so
 * the page gets the same extras a real caller would send. The page's own loads finish
 * asynchronously, so each check waits through await before asserting. The page field holds the
 * controller so close() can tear it down after each test.
 */
package com.pelmevex.app89845.activity.video;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.SpecialTopicTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.fragment.forum.ForumTabTest;
import com.pelmevex.app89845.fragment.video.PayContentVideoDetailActivity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.BackendServer;

/** Paid video: its page shows the video, the hot and all comments, and a like and a comment are stored; a saved place is played on from. */
@RunWith(RobolectricTestRunner.class)
public class PayContentVideoTest {

    /**
     * Stays null when a test fails before building the page, which is why close() checks it first.
     */
    private ActivityController<PayContentVideoDetailActivity> page;

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
            // Unregisters the page from the application-wide bus after destroy, so later tests'
            // events do not reach this destroyed activity.
            MyApplication.getBus().unregister(page.get());
        }
    }

    @Test
    public void thePageShowsTheCommentsAndStoresALike() throws Exception {
        BackendServer server = BackendServer.shared();
        // Registers token 4955 for user "1" in the server's sessions, the same token and uid given
        // to the session user below.
        server.state.getJSONObject("sessions").put("4955", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4955);
        UserSession.getInstance().setUser(user);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayContentVideoDetailActivity.naveToActivity(caller, "1");
        // Uses the intent that naveToActivity started from caller, so the page is built with its
        // video id extra.
        page = Robolectric.buildActivity(PayContentVideoDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        PayContentVideoDetailActivity screen = page.get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        StringBuilder rows = new StringBuilder();
        // Repeats until at least one row has text: each pass lays out the list again and clears
        // rows first, so text from an earlier, partly loaded pass is not kept.
        await(() -> {
            ForumTabTest.layout(list);
            rows.setLength(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows are joined with '|'; the cast assumes every child of the list is a
                // TextView.
                rows.append(((TextView) list.getChildAt(i)).getText()).append('|');
            }
            return rows.length() > 0;
        });
        assertEquals("城市夜跑路线推荐", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The hot header comes first, then the hot comment with its nested reply and reply count,
        // then the all-comments header and its rows.
        assertTrue(rows.toString(), rows.toString().startsWith("热门评论|lucy：第二条路线很舒服\n    tom：周末一起跑\n    1条回复|全部评论|lucy：")
                && rows.toString().contains("|tom：求配速建议|"));

        screen.findViewById(R.id.ll_praise).performClick();
        TextView praised = screen.findViewById(R.id.tv_praise_number);
        // Waits for the on-screen count before reading the server, so the like request has
        // finished.
        await(() -> "1".equals(praised.getText().toString()));
        // The first paid video's likes hold exactly the signed-in uid 1.
        assertEquals("[1]", server.state.getJSONArray("paid_videos").getJSONObject(0).getJSONArray("likes").toString());
        // the bar at the foot, which says what it is for, opens the reply box: a comment sent there is stored on the video and counted on the page
        View say = GroupTest.layOut(screen.getWindow().getDecorView()).findViewById(R.id.rl_comment);
        assertTrue(GroupTest.onScreen(say) && SpecialTopicTest.texts(say).contains(screen.getString(R.string.video_comment_hint)));
        say.performClick();
        // Runs the pending fragment commit so the reply box can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment box = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("VideoCommentView");
        // The dialog content's first child is the input bar: child 0 is the text field and child 1
        // is the send button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) box.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) bar.getChildAt(0)).setText("好路线");
        bar.getChildAt(1).performClick();
        // The box leaving the fragment manager means the send has completed.
        await(() -> !box.isAdded());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_comment_number)).getText().toString());
        assertEquals("好路线", server.state.getJSONArray("paid_videos").getJSONObject(0).getJSONArray("replies").getJSONObject(0).getString("content"));
    }

    /** Opened with a saved place, the video plays on from there once its player is ready, not from the start. */
    @Test
    public void theVideoPlaysOnFromItsSavedPlace() throws Exception {
        BackendServer.shared();
        // Each source reports 60000 ms with no preparation delay, so a 5000 ms start place lies
        // inside the video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A one-element array lets the lambda hand out the player that the page creates, since a
        // lambda can only capture effectively final locals.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 5000 is the saved place that the player should resume from.
        PayContentVideoDetailActivity.naveToActivity(caller, "1", 5000, false, null);
        page = Robolectric.buildActivity(PayContentVideoDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ViewGroup video = page.get().findViewById(R.id.play_video);
        await(video::isShown);
        assertTrue(GroupTest.onScreen(GroupTest.layOut(page.get().getWindow().getDecorView()).findViewById(R.id.play_video)));
        // the host's part: the video's surface is ready (a window with hardware drawing hands it over)
        ((TextureView) video.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 630);
        await(() -> player[0] != null && player[0].isPlaying());
        // The position is exactly the 5000 passed to naveToActivity, not 0.
        assertEquals(5000, player[0].getCurrentPosition());
    }

    /** A video the stand-in does not have: the page shows the failure instead of loading on. */
    @Test
    public void aMissingVideoShowsTheFailure() throws Exception {
        BackendServer.shared();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayContentVideoDetailActivity.naveToActivity(caller, "404");
        page = Robolectric.buildActivity(PayContentVideoDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // This wait is the test's only check: it passes once the failure text appears anywhere in
        // the window.
        await(() -> SpecialTopicTest.texts(page.get().getWindow().getDecorView()).contains("无法请求到数据，休息一会再试试(1)"));
    }
}
