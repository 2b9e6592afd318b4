/*
 * Drives third-party login flows in Robolectric against the shared BackendServer, with a
 * ThirdLoginEvent posted on the app bus while LoginActivity is up acting as the WeChat sign-in
 * result. The helpers chain: signIn builds the login screen and posts the event, and firstSignIn
 * clears the session, waits for the screen the login screen starts, checks its class and builds it
 * from that intent. Each test then fills in forms and checks the server's users and codes and the
 * UserSession. Tests that swap an endpoint or change a setting put it back in a finally block, so
 * later tests see the server as before.
 */
package com.pelmevex.app89845.activity.login;

import static com.pelmevex.app89845.activity.Chat.GroupTest.onScreen;
import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.event.webview.login.ThirdLoginEvent;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** A first third-party login fills in a profile; the account is then bound to that sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    /** The login screen gets a WeChat sign-in result (the sign-in stand-in itself only cancels). */
    private static ActivityController<LoginActivity> signIn(String openId) {
        // setup() takes the screen through create, start and resume before the event is posted, so
        // it is up to react to it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The platform name and openId come back joined as "Wechat:<openId>" in the server's user
        // record, as the tests assert.
        MyApplication.getBus().post(new ThirdLoginEvent("from_login", "Wechat", openId, "", "wxuser"));
        return login;
    }

    /** Signs in with an account that has none bound yet and opens the screen the login screen opens. */
    private static ThirdLoginFillUserInfoActivity firstSignIn(String openId) throws Exception {
        // Without a bind_mode in the site's settings, the login screen goes to the profile-fill
        // screen.
        return firstSignIn(openId, ThirdLoginFillUserInfoActivity.class);
    }

    private static <A extends android.app.Activity> A firstSignIn(String openId, Class<A> opened) throws Exception {
        // Each test passes its own openId, so the sign-in is unbound on the shared server;
        // clearing the session keeps an earlier test's login from carrying over.
        UserSession.getInstance().clearUser();
        ActivityController<LoginActivity> screen = signIn(openId);
        // peek waits without taking the intent; the get below takes it.
        await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(opened.getName(), next.getComponent().getClassName());
        // The login screen is torn down before the next one is built.
        screen.pause().stop().destroy();
        A shown = Robolectric.buildActivity(opened, next).setup().get();
        // Runs the main looper's queued tasks so the new screen's start-up work is done before the
        // caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shown;
    }

    /** Where the site asks a first sign-in for a phone (bind_mode 1), its code is checked before the profile step. */
    @Test
    public void aFirstThirdPartyLoginBindsAPhoneWithItsCode() throws Exception {
        BackendServer server = BackendServer.shared();
        JSONObject settings = server.state.getJSONObject("base_setting");
        await(() -> SettingsManager.getInstance().getBaseSetting() != null); // the start's request answered first: one asked while it is under way is dropped
        // This changes only the server's stored settings; the app sees it after the
        // requestSettings call below.
        settings.put("bind_mode", 1);
        try {
            SettingsManager.getInstance().requestSettings();
            await(() -> SettingsManager.getInstance().getBindMode() == 1);
            // With bind_mode 1 the first sign-in opens the phone-binding screen rather than the
            // profile step.
            ThirdLoginBindPhoneActivity bind = firstSignIn("wx-openid-3", ThirdLoginBindPhoneActivity.class);
            for (int id : new int[]{R.id.et_phone, R.id.tv_get_message, R.id.et_check_sms, R.id.btn_next}) {
                assertTrue(onScreen(bind.findViewById(id)));
            }
            assertTrue(AccountSecurityTest.oneBarAtTop(bind, R.id.rl_finish));
            assertTrue(AccountSecurityTest.sendBesideField(bind, R.id.et_check_sms, R.id.tv_get_message, R.id.btn_next) && bind.findViewById(R.id.tv_get_message).getWidth() >= 264);  // 获取验证码 a finger's width beside the code's field, which says what goes in it
            assertEquals("请输入验证码", String.valueOf(((EditText) bind.findViewById(R.id.et_check_sms)).getHint()));
            ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000000");  // demo's phone: the new account can't take it
            bind.findViewById(R.id.tv_get_message).performClick();
            // The refusal for a taken number comes as an AlertTipDialog.
            await(() -> ShadowDialog.getLatestDialog() instanceof com.pelmevex.app89845.wedgit.AlertTipDialog);
            android.app.Dialog taken = ShadowDialog.getLatestDialog();
            assertTrue("refused, no code sent", "该手机已被注册".contentEquals(((android.widget.TextView) taken.findViewById(R.id.tv_content)).getText()) && !server.state.getJSONObject("codes").containsKey("13800000000"));
            taken.findViewById(R.id.btn_confirm).performClick();
            // Confirming the refusal empties the phone field.
            assertEquals("", ((EditText) bind.findViewById(R.id.et_phone)).getText().toString());
            ((EditText) bind.findViewById(R.id.et_phone)).setText("13600000000");
            bind.findViewById(R.id.tv_get_message).performClick();
            // The server keeps codes keyed by phone number, so the test reads the sent code back
            // from there to type it.
            await(() -> server.state.getJSONObject("codes").containsKey("13600000000"));
            ((EditText) bind.findViewById(R.id.et_check_sms)).setText(server.state.getJSONObject("codes").getString("13600000000"));
            bind.findViewById(R.id.btn_next).performClick();
            await(() -> shadowOf(bind).peekNextStartedActivity() != null);
            Intent next = shadowOf(bind).getNextStartedActivity();
            assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), next.getComponent().getClassName());
            // Once checked, the server replaces the stored code with "verified".
            assertEquals("verified", server.state.getJSONObject("codes").getString("13600000000"));
            assertFalse(Robolectric.buildActivity(ThirdLoginFillUserInfoActivity.class, next).setup().get().findViewById(R.id.tv_service).isShown());  // phone bound: no terms row
        } finally {
            // Removing the key and re-requesting brings the app back to bind mode 0, which the
            // await confirms before other tests run.
            settings.remove("bind_mode");
            SettingsManager.getInstance().requestSettings();
            await(() -> SettingsManager.getInstance().getBindMode() == 0);
        }
    }

    /** Whether the screen's loading view, laid over its content, still shows. */
    public static boolean loadingShown(android.app.Activity screen) {
        // Only direct children of the content frame are scanned, so a LoadingView nested deeper is
        // not seen; with none found the result is false.
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof com.pelmevex.app89845.wedgit.LoadingView && content.getChildAt(i).isShown()) {
                return true;
            }
        }
        return false;
    }

    /** A picture-code setting answered without its data still lets the phone be bound: the loading view goes. */
    @Test
    public void aCodeSettingWithoutDataLeavesTheBindPageUsable() throws Exception {
        BackendServer server = BackendServer.shared();
        // server.on returns the endpoint it replaces, kept so finally can put it back; this
        // handler answers with no data.
        BackendServer.Endpoint setting = server.on("user/allow-open-image-verifycode", c -> null);
        try {
            ThirdLoginBindPhoneActivity bind = Robolectric.buildActivity(ThirdLoginBindPhoneActivity.class).setup().get();
            await(() -> !loadingShown(bind));
            assertTrue(onScreen(bind.findViewById(R.id.et_phone)));
        } finally {
            server.on("user/allow-open-image-verifycode", setting);
        }
    }

    /**
     * A first sign-in that fills the profile creates a user bound to "Wechat:wx-openid-1", and a
     * second sign-in with the same openId logs straight into that user.
     */
    @Test
    public void aFirstThirdPartyLoginCreatesABoundAccount() throws Exception {
        BackendServer server = BackendServer.shared();
        ThirdLoginFillUserInfoActivity fill = firstSignIn("wx-openid-1");
        EditText name = fill.findViewById(R.id.et_username);
        name.setText("");  // emptied, the name's field says what it takes
        // Lays the window out so onScreen and the positions below have real sizes.
        com.pelmevex.app89845.activity.Chat.GroupTest.layOut(fill.getWindow().getDecorView());
        assertTrue("请输入用户名".equals(String.valueOf(name.getHint())) && onScreen(name));
        name.setText("wxuser");
        for (int[] pair : new int[][]{{R.id.icon_regist_male, R.id.tv_male_label}, {R.id.icon_regist_female, R.id.tv_female_label}}) {
            android.view.View mark = fill.findViewById(pair[0]), word = fill.findViewById(pair[1]);
            // The word must start exactly at the mark's right edge and overlap it vertically.
            assertTrue("each gender's mark has its word beside it", onScreen(mark) && word.getLeft() == mark.getRight() && word.getTop() < mark.getBottom() && word.getBottom() > mark.getTop());
        }
        fill.findViewById(R.id.icon_regist_male).performClick();
        fill.findViewById(R.id.btn_next).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        int uid = UserSession.getInstance().getUid();
        // Server uids are 1-based positions in its users array, so uid 3 reads index 2.
        JSONObject user = server.state.getJSONArray("users").getJSONObject(uid - 1);
        assertEquals("wxuser", user.getString("username"));
        assertEquals("Wechat:wx-openid-1", user.getString("open_id"));

        // the next sign-in with the same WeChat account logs straight in
        UserSession.getInstance().clearUser();
        // No screen is awaited here: the bound openId logs in directly from the login screen.
        ActivityController<LoginActivity> screen = signIn("wx-openid-1");
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(uid, UserSession.getInstance().getUid());
        screen.pause().stop().destroy();
    }

    /**
     * Binding the first sign-in to the existing demo account, the server's first user, stores the
     * openId on that record instead of creating one.
     */
    @Test
    public void aFirstThirdPartyLoginCanBeBoundToAnExistingAccount() throws Exception {
        BackendServer server = BackendServer.shared();
        ThirdLoginFillUserInfoActivity fill = firstSignIn("wx-openid-2");
        fill.findViewById(R.id.tv_bind_account).performClick();
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, shadowOf(fill).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.edit_username, R.id.edit_password, R.id.btn_login}) {
            assertTrue(onScreen(bind.findViewById(id)));
        }
        assertEquals("请输入用户名/手机号 请输入密码", ((EditText) bind.findViewById(R.id.edit_username)).getHint() + " " + ((EditText) bind.findViewById(R.id.edit_password)).getHint());
        ((EditText) bind.findViewById(R.id.edit_username)).setText("demo");
        ((EditText) bind.findViewById(R.id.edit_password)).setText("demo123");
        bind.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        // demo/demo123 is the server's first user, uid 1, index 0 below.
        assertEquals(1, UserSession.getInstance().getUid());
        assertEquals("Wechat:wx-openid-2", server.state.getJSONArray("users").getJSONObject(0).getString("open_id"));
        // Both the bind screen's and the profile screen's back buttons at the top must close them.
        assertTrue(AccountSecurityTest.backAtTopCloses(bind, R.id.btn_finish) && AccountSecurityTest.backAtTopCloses(fill, R.id.rl_finish));
    }

    /** A third-party login whose request fails says so, rather than closing its dialog silently. */
    @Test
    public void aFailedThirdPartyLoginSaysSo() throws Exception {
        BackendServer server = BackendServer.shared();
        // Kept so finally can restore the real third-login handler after the throwing one below.
        BackendServer.Endpoint login = server.on("user/third-login", null);
        server.on("user/third-login", c -> {
            throw new IllegalStateException("down");
        });
        try {
            UserSession.getInstance().clearUser();
            signIn("wx-openid-4");
            // The failure must surface as this toast, and no login may happen.
            await(() -> "登录失败，请检查网络后重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertFalse(UserSession.getInstance().isLoggedIn());
        } finally {
            server.on("user/third-login", login);
        }
    }
}
