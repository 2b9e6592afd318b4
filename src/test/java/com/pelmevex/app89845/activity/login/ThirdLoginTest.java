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
    private static ActivityController<LoginActivity> signIn() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        MyApplication.getBus().post(new ThirdLoginEvent("from_login", "Wechat", "wx-openid-1", "wx-union-1", "wxuser"));
        return login;
    }

    @Test
    public void aFirstThirdPartyLoginCreatesABoundAccount() throws Exception {
        BackendServer server = BackendServer.shared();
        UserSession.getInstance().clearUser();
        ActivityController<LoginActivity> screen = signIn();
        LoginActivity login = screen.get();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), next.getComponent().getClassName());

        ThirdLoginFillUserInfoActivity fill = Robolectric.buildActivity(ThirdLoginFillUserInfoActivity.class, next).setup().get();
        ((EditText) fill.findViewById(R.id.et_username)).setText("wxuser");
        fill.findViewById(R.id.icon_regist_male).performClick();
        fill.findViewById(R.id.btn_next).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        int uid = UserSession.getInstance().getUid();
        JSONObject user = server.state.getJSONArray("users").getJSONObject(uid - 1);
        assertEquals("wxuser", user.getString("username"));
        assertEquals("Wechat:wx-openid-1", user.getString("open_id"));

        // the next sign-in with the same WeChat account logs straight in
        screen.pause().stop().destroy();
        UserSession.getInstance().clearUser();
        screen = signIn();
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals(uid, UserSession.getInstance().getUid());
        screen.pause().stop().destroy();
    }
}
