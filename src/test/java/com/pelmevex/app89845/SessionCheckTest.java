/*
 * Two Robolectric tests run MainTabActivity against the shared BackendServer. The first saves a
 * signed-in user the server no longer accepts, waits until the session is signed out, and checks
 * the notice and that the login screen still fills in the saved password. The second seeds the
 * server's version entry, waits for the activity's private hasNewVersion flag, presses back, and
 * checks the update dialog's text and layout before following its button to the download. It then
 * stores an apk and checks that a new start offers installing it through the app's file provider.
 * at gives a view's position in its window.
 */
package com.pelmevex.app89845;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** The main screen asks the backend whether the saved sign-in still holds, as it does on every start. */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest {

    @Test
    public void aSignInTheServerNoLongerKnowsIsSignedOutWithANotice() throws Exception {
        // Starts the shared server before any request is made.
        BackendServer.shared();
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        // The saved row and the session both hold this user, so MainTabActivity starts signed in.
        user.setLogin_token(4242);
        user.save();
        UserSession.getInstance().setUser(user);
        // Stored so the login screen can later fill in this password.
        com.pelmevex.app89845.util.AccountManager.savePasswordLogin(user, "demo123");

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Pumps the main looper up to 500 times, sleeping 10 ms each time so answers arriving on
        // other threads get posted. The loop stops as soon as the session is signed out, after
        // about five seconds at most.
        for (int i = 0; i < 500 && UserSession.getInstance().isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The latest alert dialog must be the sign-out notice carrying the token_conflict text.
        ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.token_conflict), notice.getMessage().toString());
        // signed out just now, not 90 days ago: the login screen fills in the saved password
        android.widget.EditText password = Robolectric.buildActivity(com.pelmevex.app89845.activity.LoginActivity.class).setup().get().findViewById(R.id.password);
        assertEquals("demo123", password.getText().toString());
    }

    /**
     * The qualifiers give a 360 dp wide xxhdpi screen, 1080 px, which the width checks below rely
     * on.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aNewerVersionIsOfferedOnBackAndItsButtonOpensItsDownload() throws Exception {
        BackendServer server = BackendServer.shared();
        String url = "http://example.com/app_2.0.apk";
        // Fills the server's version entry with a code, a name, the download URL and release
        // notes.
        server.state.getJSONObject("version").fluentPut("version_code", "400").fluentPut("version_name", "2.0").fluentPut("url", url).fluentPut("content", "修复若干问题");
        android.content.Intent download = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Registers a browser for the download URL so the button's ACTION_VIEW intent can resolve.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(download, browser);
        // Read by reflection because the field is private; await polls until it becomes true.
        java.lang.reflect.Field offered = MainTabActivity.class.getDeclaredField("hasNewVersion");
        offered.setAccessible(true);
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> offered.getBoolean(main));
        // Pressing back is what brings up the update dialog.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.app.Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView open = update.findViewById(R.id.btn_open);
        // Lays out the dialog's decor view so positions and sizes exist before the geometry
        // checks.
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(update.getWindow().getDecorView());
        // The notes and the button label are joined with a space and checked as one string.
        assertEquals("修复若干问题 下载更新", ((android.widget.TextView) update.findViewById(R.id.tv_content)).getText() + " " + open.getText());
        android.view.View text = update.findViewById(R.id.tv_content), close = update.findViewById(R.id.iv_close), panel = text;
        // Walks up from the text to the first ancestor with an opaque background; panel ends as
        // null if there is none.
        while (panel != null && (panel.getBackground() == null || panel.getBackground().getOpacity() != android.graphics.PixelFormat.OPAQUE)) {
            panel = panel.getParent() instanceof android.view.View ? (android.view.View) panel.getParent() : null;
        }
        assertTrue("a solid panel behind the version text", panel != null);
        int[] p = at(panel), c = at(close);
        // Vertical order: the top image above the text, and the text above the button.
        assertTrue(at(update.findViewById(R.id.iv_top))[1] < at(text)[1] && at(text)[1] < at(open)[1]);
        // The close icon must lie inside the panel's left, right and top edges, start less than
        // one icon height below the panel's top, and sit within one icon width of either side,
        // that is, in a top corner.
        assertTrue(c[0] >= p[0] && c[1] >= p[1] && c[0] + close.getWidth() <= p[0] + panel.getWidth() && c[1] - p[1] < close.getHeight()
                && (c[0] - p[0] < close.getWidth() || p[0] + panel.getWidth() - c[0] - close.getWidth() < close.getWidth()));
        for (android.view.View v : new android.view.View[] {close, open, text}) {
            // Each view must be on screen and lie within the 1080 px width.
            assertTrue(com.pelmevex.app89845.activity.Chat.GroupTest.onScreen(v) && at(v)[0] >= 0 && at(v)[0] + v.getWidth() <= 1080);
        }
        open.performClick();
        android.content.Intent started = shadowOf(main).getNextStartedActivity();
        // The button must start an activity whose data is the download URL.
        assertEquals(url, started == null ? null : started.getDataString());
        // the version downloaded on Wi-Fi is offered the next day: 去安装 hands it to the installer through the app's file provider, readable by it
        java.io.File apk = new java.io.File(com.pelmevex.app89845.callback.AppConstants.apkDir, "pelmevex_2.0.apk");
        apk.getParentFile().mkdirs();
        // Writes the apk into apkDir under a name built from the version name.
        java.nio.file.Files.write(apk.toPath(), "PK".getBytes());
        // Clearing the stored prompt time lets the next start offer the install again.
        com.pelmevex.app89845.util.AppConfig.getInstance().putString("key_time_download_show", "");
        MainTabActivity next = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        android.content.ComponentName installer = new android.content.ComponentName("com.example.installer", "Install");
        android.content.IntentFilter packages = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        packages.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        // Registers an installer for the apk MIME type so the install intent can resolve.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(installer, packages);
        com.pelmevex.app89845.activity.login.FindPasswordTest.await(() -> offered.getBoolean(next));
        next.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.widget.TextView install = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_open);
        assertEquals("去安装", install.getText().toString());
        install.performClick();
        android.content.Intent handed = shadowOf(next).getNextStartedActivity();
        // The intent must carry a content URI under the app's file provider and grant read
        // permission.
        assertTrue(String.valueOf(handed), handed != null && handed.getDataString().startsWith("content://com.pelmevex.app89845.fileprovider/")
                && (handed.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the provider returns the bytes written above, so the URI maps to that
        // file.
        try (java.io.InputStream in = next.getContentResolver().openInputStream(handed.getData())) {
            assertEquals("PK", new String(in.readAllBytes()));
        }
        assertTrue(java.util.Arrays.asList(next.getPackageManager().getPackageInfo(next.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(android.Manifest.permission.REQUEST_INSTALL_PACKAGES));  // an installer on Android 8+ refuses an app that does not ask for it
        // Removed so later tests do not find a downloaded apk.
        apk.delete();
    }

    /**
     * Returns the view's x and y in window coordinates, as a two-element array.
     */
    private static int[] at(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }
}
