package com.pelmevex.app89845.activity.login;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Job 5: a first third-party login fills in a profile; the account is then bound to that sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void aFirstThirdPartyLoginCreatesABoundAccount() throws Exception {
        BackendServer server = BackendServer.shared();
        UserSession.getInstance().clearUser();
        // what LoginActivity hands on when the stand-in answers 1008 to user/third-login
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdLoginFillUserInfoActivity.class)
                .putExtra("third_login_open_id", "wx-openid-1").putExtra("third_login_type", "Wechat")
                .putExtra("third_login_username", "wxuser").putExtra("third_login_unionId", "wx-union-1");
        ThirdLoginFillUserInfoActivity fill = Robolectric.buildActivity(ThirdLoginFillUserInfoActivity.class, intent).setup().get();
        ((EditText) fill.findViewById(R.id.et_username)).setText("wxuser");
        fill.findViewById(R.id.icon_regist_male).performClick();
        fill.findViewById(R.id.btn_next).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        JSONObject user = server.state.getJSONArray("users").getJSONObject(UserSession.getInstance().getUid() - 1);
        assertEquals("wxuser", user.getString("username"));
        assertEquals("Wechat:wx-openid-1", user.getString("open_id"));
    }
}
