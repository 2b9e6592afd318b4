package com.pelmevex.app89845.activity.Setting;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.SettingActivity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Job 42: change my password from settings, account security; the stand-in checks the old one. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private static void submit(Activity screen, String old, String pwd) {
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password_new)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(pwd);
        screen.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void theOldPasswordIsCheckedBeforeTheChange() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4805", "1");
        JSONObject me = server.state.getJSONArray("users").getJSONObject(0);
        me.put("password", "abc123");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(4805);
        UserSession.getInstance().setUser(demo);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_account).performClick();
        Activity account = Robolectric.buildActivity(SettingAccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.ll_change_password).performClick();
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();

        submit(change, "abc999", "new456x");
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertEquals("abc123", me.getString("password"));
        assertSame(progress, ShadowDialog.getLatestDialog());

        submit(change, "abc123", "new456x");
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog3);
        assertEquals("new456x", me.getString("password"));
    }
}
