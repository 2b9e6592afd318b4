package com.pelmevex.app89845;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app in Robolectric as a launcher would — the backend stand-in, the
 * Application (the manifest's MyApplication, as the tests' TestMyApplication that starts the stand-in first), then the launcher intent — follows each screen it opens, saves a PNG of each under target/screens/
 * and prints what it opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void launch() throws Exception {
        System.out.println("[start] backend stand-in at " + server.BackendServer.shared().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        for (int step = 1; intent != null && step <= 5; step++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle(6);
            System.out.println("[start] opened " + screen.getName() + " -> " + snapshot(activity, step));
            intent = shadowOf(app).getNextStartedActivity();
            View guide = activity.findViewById(R.id.surfaceview);
            if (intent == null && guide != null) {  // the host's part, as StartTest plays it: the player told the video's length, the window's surface, the video to its end
                org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));  // guide_video.mp4, two seconds
                org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder surface = ((org.robolectric.shadows.ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(guide)).getFakeSurfaceHolder();
                for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(surface.getCallbacks())) {
                    callback.surfaceCreated(surface);
                }
                settle(3);
                com.pelmevex.app89845.activity.Forum.ThreadPageTest.tap(guide); // then a user's tap on the guide
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (activity instanceof MainTabActivity) {
                int[] tabs = {R.id.ll_home, R.id.ll_forum, R.id.ll_pai, R.id.ll_chat, R.id.ll_discovery};
                for (int i = 1; i < tabs.length; i++) {
                    activity.findViewById(tabs[i]).performClick();
                    settle(2);
                    System.out.println("[start] tab " + (i + 1) + " -> " + snapshot(activity, step * 10 + i + 1));
                }
                activity.findViewById(R.id.ll_home).performClick();
                for (android.support.v4.app.Fragment f : ((MainTabActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f instanceof com.pelmevex.app89845.fragment.HomeFragment) {
                        f.getView().findViewById(R.id.sdv_icon).performClick(); // the home tab's avatar opens the Mine drawer
                    }
                }
                settle(2);
                System.out.println("[start] mine drawer -> " + snapshot(activity, step * 10 + 6));
            }
        }
    }

    /** Lets the app's clock run for the given seconds while the backend's answers arrive on their threads. */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static File snapshot(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));  // a first frame starts the pictures' fade-in (Fresco's 300ms); nothing else draws here, so the saved frame is the one after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
