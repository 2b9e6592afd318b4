/*
 * Runs the launch flow against the shared backend. On the first launch, StartActivity plays a
 * guide video on a SurfaceView, and a tap after it ends starts MainTabActivity. The main screen
 * fetches the start ad into AppConfig, so a second StartActivity shows the ad picture in place of
 * the guide and moves on to the main screen after its delay. Another test leaves and resumes the
 * main screen to get the pop-up AdDialog, then checks its layout, its drawn pixel, its close
 * button, its link and the click report on the server. A third checks that a view intent with the
 * ride link makes the main screen request a permission.
 */
package com.pelmevex.app89845.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.wedgit.AdDialog;
import com.pelmevex.app89845.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;

/** The launcher's screen: the guide on first launch, then the start ad that the main screen cached, its picture on the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a window shows, so the ad's picture loads
    public void theGuideComesFirstThenTheCachedStartAd() throws Exception {
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Every data source gets a default MediaInfo, so the player can prepare without a real
        // file.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());  // the guide's video, a second long
        StartActivity first = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        View guide = first.findViewById(R.id.surfaceview);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder surface = ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(guide)).getFakeSurfaceHolder();
        // Iterates over a copy, so the loop stays valid if a callback adds or removes callbacks
        // while it runs.
        for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);  // the window's surface for the video, as a phone gives it
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // the video plays to its end
        com.pelmevex.app89845.activity.Forum.ThreadPageTest.tap(guide);  // then a finger's tap goes on
        Intent main = shadowOf(app).getNextStartedActivity();
        assertTrue("the guide's video plays and a tap after it opens the main screen", main != null && MainTabActivity.class.getName().equals(main.getComponent().getClassName()));
        // The start screen must finish once it hands over to the main screen.
        assertTrue(first.isFinishing());

        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);  // notifications off, last asked two weeks ago: the main screen asks again
        // 1209600000 ms is 14 × 86,400,000, so the saved ask time lies exactly fourteen days back.
        AppConfig.getInstance().putLong("notificationTime", System.currentTimeMillis() - 1209600000L);
        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        View cancel = GroupTest.layOut(ask.getWindow().getDecorView()).findViewById(R.id.btn_cancel);  // what it asks, above its answers, on a panel
        assertTrue(com.pelmevex.app89845.activity.Forum.ThreadPageTest.readDown(((android.view.ViewGroup) cancel.getParent()).getChildAt(0), cancel, ask.findViewById(R.id.btn_confirm)));
        cancel.performClick();
        // Cancelling the notification prompt lets the main screen go on. The wait holds, for up to
        // 500 idle rounds, until AppConfig has an ad attachment URL.
        for (int i = 0; i < 500 && AppConfig.getInstance().getAdAttachUrl().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Drains the intents from the first run, so the timing checks below see only what the
        // second StartActivity starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        StartActivity second = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // The same launch intent now gives a layout without the guide's surface.
        assertNull(second.findViewById(R.id.surfaceview));
        assertEquals(View.VISIBLE, second.findViewById(R.id.sdv_start_ad).getVisibility());
        // Waits until the ad URL is in Fresco's bitmap memory cache, so the frames drawn below can
        // show the picture.
        for (int i = 0; i < 500 && !Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(AppConfig.getInstance().getAdAttachUrl())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View screen = second.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(frame));  // the phone's frames: the first starts the picture's fade-in, the one after it shows the picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        screen.draw(new Canvas(frame));
        assertEquals("the ad's picture fills the screen", 0xff2e7d32, frame.getPixel(540, 960));
        assertTrue(GroupTest.onScreen(second.findViewById(R.id.tv_start_skip)));
        // Counting from the first frame, 400 + 1600 ms of looper time pass with nothing started.
        // After 2 more seconds, at 4000 ms, the main screen must be the next intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull("the ad shows for its 3 seconds", shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the dialog's window shows, so the ad's picture loads
    public void theGlobalAdPopsUpWhenTheAppComesBack() throws Exception {
        BackendServer.shared();  // its box_ad runs until 2100
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Here the guide is clicked straight away with no surface callbacks, and the next intent
        // is still taken as the main screen's.
        Robolectric.buildActivity(StartActivity.class, launch).setup().get().findViewById(R.id.surfaceview).performClick();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));  // 再按一次退出, then back in the app
        // Pausing and resuming after one back press stands for leaving the app and coming back,
        // which is what brings up the pop-up.
        main.pause().resume();
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof AdDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("the pop-up ad comes", ShadowDialog.getLatestDialog() instanceof AdDialog);
        AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
        View screen = ad.getWindow().getDecorView();
        int[] at = new int[2];
        GroupTest.layOut(screen).findViewById(R.id.sdv_ad).getLocationInWindow(at);
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Each round draws the dialog and then advances the looper, sampling a pixel 100 px inside
        // the ad image's top-left corner until it reaches the expected colour.
        for (int i = 0; i < 300 && frame.getPixel(at[0] + 100, at[1] + 100) != 0xff2e7d32; i++) {  // frames until the picture faded in
            screen.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("the ad's picture shows", 0xff2e7d32, frame.getPixel(at[0] + 100, at[1] + 100));
        assertTrue(GroupTest.onScreen(ad.getAdImage()) && GroupTest.onScreen(ad.getCloseButton()));
        View mark = ad.findViewById(R.id.tv_ad_mark);
        int[] close = new int[2], marked = new int[2];
        ad.getCloseButton().getLocationInWindow(close);
        mark.getLocationInWindow(marked);
        // The close button's right edge and top must line up with the image's right edge and top.
        // The mark must lie fully inside the image's vertical span and start at or after its left
        // edge.
        assertTrue("✕ at the picture's top-right corner, the 广告 mark on the picture on its own background", close[0] + ad.getCloseButton().getWidth() == at[0] + ad.getAdImage().getWidth() && close[1] == at[1]
                && GroupTest.onScreen(mark) && GroupTest.onPanel(mark) && marked[0] >= at[0] && marked[1] >= at[1] && marked[1] + mark.getHeight() <= at[1] + ad.getAdImage().getHeight());
        // Drains the queue, so the null check after closing sees only what the close click
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        ad.getCloseButton().performClick();
        assertNull("the close button only closes the ad", shadowOf(app).getNextStartedActivity());
        assertFalse(ad.isShowing());
        // Showing the same dialog again reuses its views, so the picture's click handler is still
        // attached.
        ad.show();  // the ad again: a tap on its picture follows its link
        ad.getAdImage().performClick();
        assertEquals("the picture follows the ad's link", ForumPlateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ad.isShowing());
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> !BackendServer.shared().state.getJSONArray("advert_log").isEmpty());  // the tap reported for the site's ad statistics
        com.alibaba.fastjson.JSONObject report = BackendServer.shared().state.getJSONArray("advert_log").getJSONObject(0);  // the ad, a tap, in the pop-up
        // Joins id, action and source into one string, so a single assertEquals compares all three
        // fields of the first report.
        assertEquals("1 2 33", report.getIntValue("id") + " " + report.getIntValue("action") + " " + report.getIntValue("source"));
    }

    /** A ride link (pelmevex://didi, as the manifest takes it) opens the main screen, which asks for the location the ride page needs. */
    @Test
    public void aRideLinkAsksForTheLocationTheRidePageNeeds() throws Exception {
        BackendServer.shared();
        // A VIEW intent with the ride link is given straight to MainTabActivity, and setup() runs
        // it through resume before the permission request is read.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://didi"))).setup().get();
        assertEquals(128, shadowOf(main).getLastRequestedPermission().requestCode);
    }
}
