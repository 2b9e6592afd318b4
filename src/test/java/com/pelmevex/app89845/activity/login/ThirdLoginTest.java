package com.pelmevex.app89845.activity.login;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.event.webview.login.ThirdLoginEvent;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** Job 5: a first third-party login fills in a profile; the account is then bound to that sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    /** The login screen gets a WeChat sign-in result (the sign-in stand-in itself only cancels). */
    private static ActivityController<LoginActivity> signIn(String openId) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        MyApplication.getBus().post(new ThirdLoginEvent("from_login", "Wechat", openId, "", "wxuser"));
        return login;
    }

    /** Signs in with an account that has none bound yet and opens the screen the login screen opens. */
    private static ThirdLoginFillUserInfoActivity firstSignIn(String openId) throws Exception {
        UserSession.getInstance().clearUser();
        ActivityController<LoginActivity> screen = signIn(openId);
        await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), next.getComponent().getClassName());
        screen.pause().stop().destroy();
        return Robolectric.buildActivity(ThirdLoginFillUserInfoActivity.class, next).setup().get();
    }

    @Test
    public void aFirstThirdPartyLoginCreatesABoundAccount() throws Exception {
        BackendServer server = BackendServer.shared();
        ThirdLoginFillUserInfoActivity fill = firstSignIn("wx-openid-1");
        ((EditText) fill.findViewById(R.id.et_username)).setText("wxuser");
        fill.findViewById(R.id.icon_regist_male).performClick();
        fill.findViewById(R.id.btn_next).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        int uid = UserSession.getInstance().getUid();
        JSONObject user = server.state.getJSONArray("users").getJSONObject(uid - 1);
        assertEquals("wxuser", user.getString("username"));
        assertEquals("Wechat:wx-openid-1", user.getString("open_id"));

        // the next sign-in with the same WeChat account logs straight in
        UserSession.getInstance().clearUser();
        ActivityController<LoginActivity> screen = signIn("wx-openid-1");
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(uid, UserSession.getInstance().getUid());
        screen.pause().stop().destroy();
    }

    @Test
    public void aFirstThirdPartyLoginCanBeBoundToAnExistingAccount() throws Exception {
        BackendServer server = BackendServer.shared();
        ThirdLoginFillUserInfoActivity fill = firstSignIn("wx-openid-2");
        fill.findViewById(R.id.tv_bind_account).performClick();
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, shadowOf(fill).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.edit_username)).setText("demo");
        ((EditText) bind.findViewById(R.id.edit_password)).setText("demo123");
        bind.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(1, UserSession.getInstance().getUid());
        assertEquals("Wechat:wx-openid-2", server.state.getJSONArray("users").getJSONObject(0).getString("open_id"));
    }
}
