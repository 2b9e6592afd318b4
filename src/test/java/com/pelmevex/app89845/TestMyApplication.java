package com.pelmevex.app89845;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.UserSession;

import org.robolectric.TestLifecycleApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;
import server.BackendServer;

/**
 * The app as each test starts it (robolectric.properties names it), as a new process: the backend
 * stand-in goes back to its seed, no signed-in user is held in memory from an earlier test and no screen
 * of an earlier test listens on the event bus, no picture is left picked; when a test ends, the answers its screens still wait for
 * are taken in before the next test starts. So no test reads what another one left, in whatever order
 * they run.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    private static java.nio.file.Path storage;  // the phone's storage, one for the run: AppConstants reads its folders once, in whichever test loads it
    private static int run;

    @Override
    protected void attachBaseContext(android.content.Context base) {
        if (storage == null) {
            storage = android.os.Environment.getExternalStorageDirectory().toPath();
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage.resolve("public" + run++));  // each test's Pictures and DCIM empty, inside the storage as on a phone
        try {
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");  // its file provider reads its folders anew, before it starts
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            BackendServer.shared().reset();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");  // a new process's bus
            bus.setAccessible(true);
            bus.set(null, null);
            Field config = AppConfig.class.getDeclaredField("instance");  // its preferences, not an earlier test's
            config.setAccessible(true);
            config.set(null, null);
            Field cache = com.pelmevex.app89845.util.CacheManager.class.getDeclaredField("instance");  // its memory, not an earlier test's
            cache.setAccessible(true);
            cache.set(null, null);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserSession.getInstance().setUser(null);
        removemSeletedImg();  // a new process has no pictures picked
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            BackendServer.shared().awaitQuiet(300);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception | AssertionError e) {
            // a late answer to a screen this test no longer reads
        }
    }
}
